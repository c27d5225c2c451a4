// Stand-in for the Hikvision SDK (VMSNetSDK), which no package registry serves.
package com.hikvision.vmsnetsdk;

/**
 * A region of a control unit; parentID is the parent region, 0 for one directly under the unit.
 */
public class RegionInfo {
	public int regionID;
	public String name;
	public int controlUnitID;
	public int parentID;
}
