// Stand-in for the Hikvision SDK (VMSNetSDK), which no package registry serves.
package com.hikvision.vmsnetsdk;

/**
 * A camera; acsIP and acsPort address the PTZ control service.
 */
public class CameraInfo {
	public String cameraID;
	public String name;
	public String deviceID;
	public int controlUnitID;
	/** 0 when the camera hangs directly under its control unit. */
	public int regionID;
	public boolean isOnline;
	public boolean isPTZControl;
	public String acsIP;
	public int acsPort;
}
