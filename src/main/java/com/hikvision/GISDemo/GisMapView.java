package com.hikvision.GISDemo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;

/**
 * The map view of BMapActivity's layout; touches go to the gesture detector set by
 * setGestureDector first.
 */
public class GisMapView extends MapView {
	private GestureDetector mGestureDetector = null;

	public GisMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGestureDector(GestureDetector detector) {
		mGestureDetector = detector;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mGestureDetector != null && mGestureDetector.onTouchEvent(event)) {
			return true;
		}
		return super.onTouchEvent(event);
	}
}
