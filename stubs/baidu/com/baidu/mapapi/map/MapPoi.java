// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** A point of interest of the base map. */
public class MapPoi {
	public String strText;
	public GeoPoint geoPt;
}
