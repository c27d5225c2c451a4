package com.zalrivo.aframework.view.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows can be swiped left to show a back view behind the front view.
 * <p>
 * A row takes part when it holds a front view lying over a back view, e.g. a FrameLayout with the
 * back view first. They are found by tag ({@link #TAG_FRONT} "front", {@link #TAG_BACK} "back") or
 * by the app's ids named front and back (R.id.front, R.id.back). Other rows are plain rows. An opened row's front view is moved left by (row width - offsetLeft),
 * or by the back view's width when no offset is set. One row is open at a time; while one is open,
 * a tap on its uncovered back view calls {@link BaseSwipeListViewListener#onClickBackView(int)},
 * and any other touch only closes it. A data change closes it too.
 */
public class SwipeListView extends ListView {

	public static final String TAG_FRONT = "front";
	public static final String TAG_BACK = "back";

	private static final int MODE_NONE = 0;
	private static final int MODE_SWIPING = 1;
	/** A row is open: the gesture is kept from the list and only closes the row or taps its back. */
	private static final int MODE_OPENED = 2;

	private float offsetLeft;
	private BaseSwipeListViewListener listener;
	private int openedPosition = INVALID_POSITION;
	private int touchSlop;
	private int mode = MODE_NONE;
	private float downX, downY;
	private int downPosition;
	private boolean moved;
	private View swipeFront;
	private float swipeStart;
	private float swipeMax;
	private ListAdapter observed;
	private final int frontId;
	private final int backId;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			openedPosition = INVALID_POSITION;
		}

		@Override
		public void onInvalidated() {
			openedPosition = INVALID_POSITION;
		}
	};

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// the framework has no resources: the row ids are the app's, looked up by name
		frontId = getResources().getIdentifier("front", "id", context.getPackageName());
		backId = getResources().getIdentifier("back", "id", context.getPackageName());
	}

	private View find(View row, String tag, int id) {
		View v = row.findViewWithTag(tag);
		return v == null && id != 0 ? row.findViewById(id) : v;
	}

	/**
	 * Sets where the front view's left edge stops when a row is opened, in px from the row's left.
	 */
	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (observed != null) {
			observed.unregisterDataSetObserver(observer);
		}
		observed = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		openedPosition = INVALID_POSITION;
		super.setAdapter(adapter);
	}

	/** Closes the opened row, if any. */
	public void closeOpenedItems() {
		openedPosition = INVALID_POSITION;
		for (int i = 0; i < getChildCount(); i++) {
			View front = find(getChildAt(i), TAG_FRONT, frontId);
			if (front != null) {
				front.setTranslationX(0);
			}
		}
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Rows are recycled: put every front view where its position's state says.
		int first = getFirstVisiblePosition();
		for (int i = 0; i < getChildCount(); i++) {
			View row = getChildAt(i);
			View front = find(row, TAG_FRONT, frontId);
			if (front != null && front != swipeFront) {
				front.setTranslationX(first + i == openedPosition ? -openDistance(row) : 0);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mode = MODE_NONE;
				moved = false;
				swipeFront = null;
				downX = ev.getX();
				downY = ev.getY();
				downPosition = pointToPosition((int) downX, (int) downY);
				if (openedPosition != INVALID_POSITION) {
					mode = MODE_OPENED;
					return true;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (mode == MODE_NONE && startSwipe(ev)) {
					return true;
				}
				break;
			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mode == MODE_NONE && ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
			// the list stops its own scroll / click / long click handling of this gesture
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (mode == MODE_NONE) {
			return super.onTouchEvent(ev);
		}
		float dx = ev.getX() - downX;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (mode == MODE_OPENED && downPosition == openedPosition) {
					startSwipe(ev);
				}
				if (Math.abs(dx) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
					moved = true;
				}
				if (mode == MODE_SWIPING) {
					swipeFront.setTranslationX(Math.max(-swipeMax, Math.min(0, swipeStart + dx)));
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mode == MODE_SWIPING) {
					int position = downPosition;
					boolean open = swipeFront.getTranslationX() < -swipeMax / 2;
					swipeFront.setTranslationX(open ? -swipeMax : 0);
					swipeFront = null;
					openedPosition = open ? position : INVALID_POSITION;
				} else if (!moved && downPosition == openedPosition && onOpenedBack(ev)) {
					if (listener != null) {
						listener.onClickBackView(downPosition - getHeaderViewsCount());
					}
				} else {
					closeOpenedItems();
				}
				mode = MODE_NONE;
				break;
			case MotionEvent.ACTION_CANCEL:
				if (swipeFront != null) {
					swipeFront.setTranslationX(openedPosition == downPosition ? -swipeMax : 0);
					swipeFront = null;
				}
				mode = MODE_NONE;
				break;
			default:
				break;
		}
		return true;
	}

	/** Starts swiping the touched row when the finger moved sideways past the slop. */
	private boolean startSwipe(MotionEvent ev) {
		float dx = ev.getX() - downX;
		if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
			return false;
		}
		if (downPosition < getHeaderViewsCount()
				|| downPosition >= getCount() - getFooterViewsCount()) {
			return false;
		}
		View row = getChildAt(downPosition - getFirstVisiblePosition());
		View front = row == null ? null : find(row, TAG_FRONT, frontId);
		if (front == null || find(row, TAG_BACK, backId) == null) {
			return false;
		}
		swipeMax = openDistance(row);
		if (swipeMax <= 0) {
			return false;
		}
		swipeFront = front;
		swipeStart = front.getTranslationX();
		downX = ev.getX();
		mode = MODE_SWIPING;
		moved = true;
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return true;
	}

	/** True when the event lies in the opened row, on the part of its back view the front leaves bare. */
	private boolean onOpenedBack(MotionEvent ev) {
		View row = getChildAt(openedPosition - getFirstVisiblePosition());
		if (row == null) {
			return false;
		}
		float x = ev.getX() - row.getLeft();
		return x >= row.getWidth() - openDistance(row) && find(row, TAG_BACK, backId) != null;
	}

	/** How far an opened row's front view is moved left. */
	private float openDistance(View row) {
		if (offsetLeft > 0) {
			return Math.max(0, row.getWidth() - offsetLeft);
		}
		View back = find(row, TAG_BACK, backId);
		return back == null ? 0 : back.getWidth();
	}
}
