// Stand-in for the Hikvision SDK (VMSNetSDK), which no package registry serves.
package com.hikvision.vmsnetsdk;

/**
 * An encoding device (NVR/DVR) and the account its streams are opened with.
 */
public class DeviceInfo {
	public String deviceID;
	public String deviceName;
	public String ipAddr;
	public int port;
	public String userName;
	public String password;
}
