// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** A route from start to end. */
public class MKRoute {
	public GeoPoint start;
	public GeoPoint end;
}
