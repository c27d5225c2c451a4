package com.zalrivo.aframework.view.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that keeps the section header of the rows on screen pinned at its top. Section
 * headers are the rows whose view type the adapter, a {@link PinnedSectionListAdapter}, reports as
 * pinned; the next header pushes the pinned one up as it arrives. A tap on the pinned header is an
 * item click on that header's position when the adapter has it enabled. With any other adapter
 * it is a plain ListView.
 */
public class PinnedSectionListView extends ListView {

	/** An adapter that tells which view types are section headers. */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private View pinnedView;
	private int pinnedPosition = INVALID_POSITION;
	private int pinnedTranslate;
	private boolean shadowVisible = true;
	private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
			new int[] { 0x40000000, 0x00000000 });
	private final int shadowHeight;
	private boolean touchOnPinned;
	private ListAdapter observed;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			clearPinned();
		}

		@Override
		public void onInvalidated() {
			clearPinned();
		}
	};

	public PinnedSectionListView(Context context) {
		this(context, null);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		shadowHeight = (int) (4 * getResources().getDisplayMetrics().density);
	}

	/** Whether a short shadow is drawn under the pinned header (drawn by default). */
	public void setShadowVisible(boolean visible) {
		shadowVisible = visible;
		invalidate();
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
		clearPinned();
		super.setAdapter(adapter);
	}

	private void clearPinned() {
		pinnedView = null;
		pinnedPosition = INVALID_POSITION;
		invalidate();
	}

	private PinnedSectionListAdapter pinnedAdapter() {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
	}

	private boolean isSection(PinnedSectionListAdapter adapter, int position) {
		return adapter.isItemViewTypePinned(adapter.getItemViewType(position));
	}

	/** Finds the header to pin for the rows now on screen, builds its view and works out its push. */
	private void updatePinned() {
		PinnedSectionListAdapter adapter = pinnedAdapter();
		int headers = getHeaderViewsCount();
		int first = getFirstVisiblePosition() - headers;
		if (adapter == null || getChildCount() == 0 || first < 0 || first >= adapter.getCount()) {
			pinnedView = null;
			pinnedPosition = INVALID_POSITION;
			return;
		}
		int section = first;
		while (section >= 0 && !isSection(adapter, section)) {
			section--;
		}
		if (section < 0) {
			pinnedView = null;
			pinnedPosition = INVALID_POSITION;
			return;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (section != pinnedPosition || pinnedView == null || pinnedView.getWidth() != width) {
			View view = adapter.getView(section, pinnedView, this);
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			int heightSpec = lp != null && lp.height > 0
					? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			pinnedView = view;
			pinnedPosition = section;
		}
		// the next section header on screen pushes the pinned one up
		pinnedTranslate = 0;
		int pinnedHeight = pinnedView.getHeight();
		for (int i = 1; i < getChildCount(); i++) {
			int position = first + i;
			if (position >= adapter.getCount()) {
				break;
			}
			if (isSection(adapter, position)) {
				int top = getChildAt(i).getTop() - getPaddingTop();
				if (top < pinnedHeight) {
					pinnedTranslate = top - pinnedHeight;
				}
				break;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		updatePinned();
		if (pinnedView == null) {
			return;
		}
		int save = canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedTranslate);
		canvas.clipRect(0, 0, pinnedView.getWidth(), pinnedView.getHeight() + shadowHeight);
		pinnedView.draw(canvas);
		if (shadowVisible && pinnedTranslate == 0) {
			shadow.setBounds(0, pinnedView.getHeight(), pinnedView.getWidth(),
					pinnedView.getHeight() + shadowHeight);
			shadow.draw(canvas);
		}
		canvas.restoreToCount(save);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touchOnPinned = isOnPinned(ev);
		}
		if (!touchOnPinned) {
			return super.dispatchTouchEvent(ev);
		}
		// the pinned header takes the whole gesture, so the row under it gets nothing
		int position = pinnedPosition + getHeaderViewsCount();
		if (action == MotionEvent.ACTION_UP && isOnPinned(ev) && getAdapter().isEnabled(position)) {
			performItemClick(pinnedView, position, getItemIdAtPosition(position));
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touchOnPinned = false;
		}
		return true;
	}

	private boolean isOnPinned(MotionEvent ev) {
		if (pinnedView == null) {
			return false;
		}
		float y = ev.getY() - getPaddingTop() - pinnedTranslate;
		float x = ev.getX() - getPaddingLeft();
		return y >= 0 && y < pinnedView.getHeight() && x >= 0 && x < pinnedView.getWidth();
	}
}
