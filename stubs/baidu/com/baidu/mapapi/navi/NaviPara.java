// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.navi;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** Start and end of a navigation in the Baidu Maps app. */
public class NaviPara {
	public GeoPoint startPoint;
	public String startName;
	public GeoPoint endPoint;
	public String endName;
}
