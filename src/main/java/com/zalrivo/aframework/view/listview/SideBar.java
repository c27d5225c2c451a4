/*
 * Maps a touch's height to one of 26 equal letter bands and keeps that index in choose, which
 * onDraw reads to colour and bold the letter and tint the whole strip. Drawing and touch handling
 * both use letterHeight, so each letter's band is the same area that selects it. onTouchEvent
 * calls the listener and updates the text view only when the band changes, and up or cancel resets
 * choose to -1 and hides the text view.
 */
package com.zalrivo.aframework.view.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A vertical A-Z letter strip for fast scrolling. Touching or sliding over it reports each new
 * letter to the listener, highlights it and shows it in the given TextView, which is hidden again
 * on release.
 */
public class SideBar extends View {

	/** Told the letter under the finger each time it changes. */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}

	public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
			"L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	private static final int TEXT_COLOR = 0xFF666666;
	private static final int CHOSEN_COLOR = 0xFFFF8800;
	private static final int TOUCHED_BACKGROUND = 0x22000000;

	private OnTouchingLetterChangedListener listener;
	private TextView textView;
	/**
	 * -1 while no finger is down; otherwise the index into LETTERS under the finger.
	 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
				getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	/** The view that shows the touched letter large while the finger is down; may be null. */
	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) (paint.getTextSize() * 2) + getPaddingLeft() + getPaddingRight();
		// The default measure settles the height from its spec; only the width is replaced, e.g. a
		// 36 px text size with no padding asks for 72 px.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), getMeasuredHeight());
	}

	private float letterHeight() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float h = letterHeight();
		float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		if (choose >= 0) {
			canvas.drawColor(TOUCHED_BACKGROUND);
		}
		Paint.FontMetrics fm = paint.getFontMetrics();
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? CHOSEN_COLOR : TEXT_COLOR);
			paint.setFakeBoldText(i == choose);
			// Centres the glyph in band i: half of ascent plus descent (ascent is negative) moves
			// the baseline down from the band's middle.
			float y = getPaddingTop() + h * i + h / 2f - (fm.ascent + fm.descent) / 2f;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			invalidate();
			return true;
		}
		float h = letterHeight();
		// Example: a padded height of 520 gives h = 20, so y = 45 with no top padding falls in
		// band 2, "C". Before layout h is 0 and the index is -1.
		int index = h <= 0 ? -1 : (int) ((event.getY() - getPaddingTop()) / h);
		// Clamps to A or Z, including the -1 above and a finger dragged past either end.
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		// Sliding within one band sends nothing more to the listener or the text view.
		if (index != choose) {
			choose = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(LETTERS[index]);
			}
			if (textView != null) {
				textView.setText(LETTERS[index]);
				textView.setVisibility(View.VISIBLE);
			}
			invalidate();
		}
		return true;
	}
}
