// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** A shape on the map; here only a circle (centre, radius in metres). */
public class Geometry {
	public GeoPoint center;
	public int radius;

	public void setCircle(GeoPoint center, int radius) {
		this.center = center;
		this.radius = radius;
	}
}
