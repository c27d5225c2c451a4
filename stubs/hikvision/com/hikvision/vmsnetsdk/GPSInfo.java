// Stand-in for the Hikvision SDK (VMSNetSDK), which no package registry serves.
package com.hikvision.vmsnetsdk;

/**
 * One point of a device's GPS track: epoch milliseconds and degrees.
 */
public class GPSInfo {
	public long time;
	public double longitude;
	public double latitude;
}
