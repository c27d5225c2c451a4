package com.hikvision.GISDemo;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;

/**
 * The item layer of BMapActivity.itemizedOverlay: the items added to it, drawn with the given
 * marker.
 */
public class OverlayTest extends ItemizedOverlay<OverlayItem> {

	public OverlayTest(Drawable marker, MapView mapView) {
		super(marker, mapView);
	}
}
