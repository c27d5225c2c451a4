// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** An address and its point. */
public class MKAddrInfo {
	public GeoPoint geoPt;
	public String strAddr;
}
