// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.map;

/** A location shown by MyLocationOverlay, in degrees. */
public class LocationData {
	public double latitude;
	public double longitude;
	public float direction;
}
