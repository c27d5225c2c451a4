// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

/** What a MapView reports to the listener given to regMapViewListener. */
public interface MKMapViewListener {
	void onMapMoveFinish();

	void onClickMapPoi(MapPoi mapPoi);

	void onGetCurrentMap(Bitmap b);

	void onMapAnimationFinish();
}
