// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.map;

/** Told which part (bitmap index) of a PopupOverlay was clicked. */
public interface PopupClickListener {
	void onClickedPopup(int index);
}
