package com.zalrivo.aframework.view.wheelview;

import com.zalrivo.aframework.view.WheelView;

/**
 * Wheel items taken from an array; each item shows as String.valueOf(item).
 */
public class ArrayWheelAdapter<T> implements WheelView.WheelAdapter {

	private final T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return String.valueOf(items[index]);
	}
}
