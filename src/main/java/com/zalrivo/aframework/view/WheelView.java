package com.zalrivo.aframework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zalrivo.aframework.view.wheelview.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel. It shows visibleItems texts from its adapter with the current item in
 * the highlighted centre. Dragging moves the items; the item nearest the centre becomes current as
 * it passes, and on release the wheel settles on it. Tapping an item above or below the centre
 * selects it. A cyclic wheel wraps around at both ends.
 */
public class WheelView extends View {

	/** The items a wheel shows. */
	public interface WheelAdapter {
		int getItemsCount();

		/** The text of item index, or null when index is out of range. */
		String getItem(int index);
	}

	private static final int DEFAULT_VISIBLE_ITEMS = 5;
	private static final int TEXT_COLOR = 0xFF999999;
	private static final int CENTER_TEXT_COLOR = 0xFF333333;
	private static final int CENTER_BAND_COLOR = 0x11000000;
	private static final int LINE_COLOR = 0xFFDDDDDD;

	private WheelAdapter adapter;
	private int visibleItems = DEFAULT_VISIBLE_ITEMS;
	private boolean cyclic;
	private int currentItem = -1;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bandPaint = new Paint();
	private final int defaultItemHeight;
	private final int touchSlop;
	/** How far the items are drawn below their rest position while dragging, in px. */
	private float offset;
	private float lastY, downY;
	private boolean dragging;

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
				getResources().getDisplayMetrics());
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.CENTER);
		defaultItemHeight = (int) (textSize * 2.2f);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = getItemsCount();
		// keeps the current index where it still fits, e.g. day 31 becomes 28 in February
		if (count == 0) {
			currentItem = -1;
		} else if (currentItem < 0) {
			currentItem = 0;
		} else if (currentItem >= count) {
			currentItem = count - 1;
		}
		offset = 0;
		requestLayout();
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = Math.max(1, count);
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/** The current index, or -1 when the adapter is missing or empty. */
	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes index the current item and tells the changing listeners. A cyclic wheel wraps index
	 * into range; otherwise an index out of range is ignored.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (cyclic) {
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener l : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				l.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	/** The current item's text, or null when there is none. */
	public String getCurrentValue() {
		return adapter == null || currentItem < 0 ? null : adapter.getItem(currentItem);
	}

	/** Makes the first item whose text equals value current; an unknown value changes nothing. */
	public void setCurrentValue(String value) {
		int count = getItemsCount();
		for (int i = 0; i < count; i++) {
			String item = adapter.getItem(i);
			if (item != null && item.equals(value)) {
				setCurrentItem(i);
				return;
			}
		}
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int itemHeight() {
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		return h > 0 ? Math.max(1, h / visibleItems) : defaultItemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float textWidth = 0;
		int count = getItemsCount();
		for (int i = 0; i < count && i < 100; i++) {
			String s = adapter.getItem(i);
			if (s != null) {
				textWidth = Math.max(textWidth, textPaint.measureText(s));
			}
		}
		int width = (int) textWidth + defaultItemHeight + getPaddingLeft() + getPaddingRight();
		int height = defaultItemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int itemHeight = itemHeight();
		float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;

		// highlighted centre band
		float top = centerY - itemHeight / 2f;
		float bottom = centerY + itemHeight / 2f;
		bandPaint.setColor(CENTER_BAND_COLOR);
		canvas.drawRect(0, top, getWidth(), bottom, bandPaint);
		bandPaint.setColor(LINE_COLOR);
		canvas.drawRect(0, top, getWidth(), top + 2, bandPaint);
		canvas.drawRect(0, bottom - 2, getWidth(), bottom, bandPaint);

		int count = getItemsCount();
		if (count == 0 || currentItem < 0) {
			return;
		}
		Paint.FontMetrics fm = textPaint.getFontMetrics();
		float baseline = -(fm.ascent + fm.descent) / 2f;
		int half = visibleItems / 2 + 1;
		for (int k = -half; k <= half; k++) {
			int index = currentItem + k;
			if (cyclic) {
				index = ((index % count) + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			float y = centerY + k * itemHeight + offset;
			float distance = Math.abs(y - centerY) / itemHeight;
			if (distance < 0.5f) {
				textPaint.setColor(CENTER_TEXT_COLOR);
			} else {
				textPaint.setColor(TEXT_COLOR);
				textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / (half + 1))));
			}
			canvas.drawText(text, centerX, y + baseline, textPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		float y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = y;
				downY = y;
				dragging = false;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(y - downY) > touchSlop) {
					dragging = true;
				}
				offset += y - lastY;
				lastY = y;
				scrollByOffset();
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				if (!dragging) {
					float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
					int k = Math.round((y - centerY) / itemHeight());
					if (k != 0) {
						setCurrentItem(currentItem + k);
					}
				}
				offset = 0;
				invalidate();
				break;
			case MotionEvent.ACTION_CANCEL:
				offset = 0;
				invalidate();
				break;
			default:
				break;
		}
		return true;
	}

	/** Turns whole items of the drag offset into current item changes. */
	private void scrollByOffset() {
		int itemHeight = itemHeight();
		float half = itemHeight / 2f;
		int count = getItemsCount();
		while (offset > half && (cyclic || currentItem > 0)) {
			offset -= itemHeight;
			setCurrentItem(currentItem - 1);
		}
		while (offset < -half && (cyclic || currentItem < count - 1)) {
			offset += itemHeight;
			setCurrentItem(currentItem + 1);
		}
		offset = Math.max(-half, Math.min(half, offset));
	}
}
