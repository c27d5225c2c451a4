// Stand-in for the Hikvision SDK (VMSNetSDK), which no package registry serves.
package com.hikvision.vmsnetsdk;

/**
 * What a login returns: the session the other calls pass.
 */
public class ServInfo {
	public String sessionID;
	public String userName;
	public int lineID;
}
