// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** A start or end of a route search. */
public class MKPlanNode {
	public GeoPoint pt;
}
