// Stand-in for the Hikvision SDK (VMSNetSDK), which no package registry serves.
package com.hikvision.vmsnetsdk;

/**
 * A control unit (monitoring centre); parentID 0 is the top level.
 */
public class ControlUnitInfo {
	public int controlUnitID;
	public String name;
	public int parentID;
}
