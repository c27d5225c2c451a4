// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * A bubble over the map: the bitmaps side by side; a click on bitmap i is reported as
 * onClickedPopup(i).
 */
public class PopupOverlay extends Overlay {
	private final MapView mapView;
	private final PopupClickListener listener;
	private LinearLayout popup;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
		if (popup != null) {
			mapView.removeView(popup);
		}
		popup = new LinearLayout(mapView.getContext());
		for (int i = 0; i < bitmaps.length; i++) {
			final int index = i;
			ImageView part = new ImageView(mapView.getContext());
			part.setImageBitmap(bitmaps[i]);
			part.setOnClickListener(v -> listener.onClickedPopup(index));
			popup.addView(part);
		}
		mapView.addView(popup, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, point, Gravity.CENTER));
	}
}
