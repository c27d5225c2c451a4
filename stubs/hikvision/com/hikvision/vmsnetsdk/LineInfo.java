// Stand-in for the Hikvision SDK (VMSNetSDK), which no package registry serves.
package com.hikvision.vmsnetsdk;

/**
 * A network line of the platform, chosen at login.
 */
public class LineInfo {
	public int lineID;
	public String lineName;
}
