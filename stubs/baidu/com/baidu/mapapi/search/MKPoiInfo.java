// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** A point of interest; pt is null when its place is not known. */
public class MKPoiInfo {
	public String name;
	public String city;
	public GeoPoint pt;
}
