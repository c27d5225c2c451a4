// Stand-in for the Hikvision SDK (VMSNetSDK), which no package registry serves.
package com.hikvision.vmsnetsdk;

/**
 * An alarm of the platform (bulletin): its camera, type, time (epoch milliseconds) and text.
 */
public class AlarmInfo {
	public String alarmID;
	public String cameraID;
	public String alarmType;
	public long time;
	public String description;
}
