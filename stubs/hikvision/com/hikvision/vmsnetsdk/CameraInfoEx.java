// Stand-in for the Hikvision SDK (VMSNetSDK), which no package registry serves.
package com.hikvision.vmsnetsdk;

/**
 * A camera with its place on the map (GIS), in degrees.
 */
public class CameraInfoEx extends CameraInfo {
	public double longitude;
	public double latitude;
}
