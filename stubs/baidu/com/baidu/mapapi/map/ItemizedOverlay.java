// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/** A layer of marked items drawn with a default marker. */
public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
	}

	public void addItem(Item item) {
		items.add(item);
	}

	protected Item createItem(int i) {
		return items.get(i);
	}

	public Item getItem(int i) {
		return createItem(i);
	}

	public int size() {
		return items.size();
	}

	/** A tap on the map away from the items: not handled. */
	public boolean onTap(GeoPoint gp, MapView mapView) {
		return false;
	}
}
