// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/** A layer of Graphics; setData adds one and returns its id. */
public class GraphicsOverlay extends Overlay {
	public final List<Graphic> graphics = new ArrayList<Graphic>();

	public GraphicsOverlay(MapView mapView) {
	}

	public long setData(Graphic graphic) {
		graphics.add(graphic);
		return graphics.size();
	}
}
