package com.zalrivo.aframework.view.wheelview;

import com.zalrivo.aframework.view.WheelView;

/**
 * Wheel items for the whole numbers from minValue to maxValue inclusive, shown unpadded
 * (1 shows as "1", not "01").
 */
public class NumericWheelAdapter implements WheelView.WheelAdapter {

	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return Math.max(0, maxValue - minValue + 1);
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return Integer.toString(minValue + index);
	}
}
