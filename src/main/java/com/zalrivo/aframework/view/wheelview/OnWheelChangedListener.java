package com.zalrivo.aframework.view.wheelview;

import com.zalrivo.aframework.view.WheelView;

/**
 * Told whenever a {@link WheelView}'s current item changes.
 */
public interface OnWheelChangedListener {

	/**
	 * @param wheel the wheel whose item changed
	 * @param oldValue the index of the previous current item
	 * @param newValue the index of the new current item
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
