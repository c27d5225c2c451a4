// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.map;

import android.app.Activity;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.ArrayList;

/** The layer that marks the points of a POI search. */
public class PoiOverlay extends Overlay {
	public ArrayList<MKPoiInfo> pois;

	public PoiOverlay(Activity activity, MapView mapView) {
	}

	public void setData(ArrayList<MKPoiInfo> pois) {
		this.pois = pois;
	}
}
