/*
 * Marker overlay for the Baidu map built on ItemizedOverlay: the constructor passes the default
 * marker and map view to the superclass, size reports 0 items, and tap handling is left to the
 * superclass.
 */
package com.hikvision.GISDemo;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class CameraItemT extends ItemizedOverlay<OverlayItem>{

	public CameraItemT(Drawable marker, MapView mapView) {
		super(marker, mapView);
	}

	@Override
	protected OverlayItem createItem(int i) {
		return null;
	}

	@Override
	public int size() {
		return 0;
	}
	
	@Override
	public boolean onTap(GeoPoint gp, MapView mapView) {
		return super.onTap(gp, mapView);
	}

}
