// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/** Moves and zooms its MapView; moves are reported to the view's MKMapViewListener. */
public class MapController {
	private final MapView view;

	MapController(MapView view) {
		this.view = view;
	}

	public void setCenter(GeoPoint point) {
		view.center = point;
		view.invalidate();
		if (view.listener != null) {
			view.listener.onMapMoveFinish();
		}
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
		if (view.listener != null) {
			view.listener.onMapAnimationFinish();
		}
	}

	public void setZoom(int zoom) {
		view.zoom = zoom;
		view.invalidate();
	}
}
