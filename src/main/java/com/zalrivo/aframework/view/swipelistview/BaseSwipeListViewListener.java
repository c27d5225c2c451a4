package com.zalrivo.aframework.view.swipelistview;

/**
 * Callbacks of {@link SwipeListView}. Every method does nothing here, so a caller overrides only
 * what it needs.
 */
public class BaseSwipeListViewListener {

	/**
	 * The back view of an opened row was tapped.
	 *
	 * @param position the row's adapter position (headers not counted)
	 */
	public void onClickBackView(int position) {
	}
}
