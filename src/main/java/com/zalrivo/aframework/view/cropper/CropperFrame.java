package com.zalrivo.aframework.view.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop frame laid over a {@link CropImageView} (same parent, same bounds). It dims what lies
 * outside its rectangle, which starts as a centred square. In crop mode the rectangle can be moved
 * by dragging inside it and resized by its corners; out of crop mode, and outside the rectangle,
 * touches pass through to the image below, which can then be moved and zoomed.
 */
public class CropperFrame extends View {

	private static final int MASK_COLOR = 0x99000000;
	private static final int BORDER_COLOR = 0xFFFFFFFF;

	private final RectF cropRect = new RectF();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private boolean crop = true;
	/** -1 none, 0 move, 1..4 corners: left-top, right-top, left-bottom, right-bottom. */
	private int dragMode = -1;
	private float lastX, lastY;

	public CropperFrame(Context context) {
		this(context, null);
	}

	public CropperFrame(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CropperFrame(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = getResources().getDisplayMetrics().density;
	}

	/** Turns crop mode on (the frame takes touches) or off (the image below takes them). */
	public void setCrop(boolean crop) {
		this.crop = crop;
		dragMode = -1;
		invalidate();
	}

	public boolean isCrop() {
		return crop;
	}

	/** A copy of the crop rectangle in this view's coordinates. */
	public RectF getCropRect() {
		return new RectF(cropRect);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float side = Math.min(w, h) * 0.7f;
		cropRect.set((w - side) / 2f, (h - side) / 2f, (w + side) / 2f, (h + side) / 2f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth(), h = getHeight();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(MASK_COLOR);
		canvas.drawRect(0, 0, w, cropRect.top, paint);
		canvas.drawRect(0, cropRect.bottom, w, h, paint);
		canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, paint);
		canvas.drawRect(cropRect.right, cropRect.top, w, cropRect.bottom, paint);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(BORDER_COLOR);
		paint.setStrokeWidth(density);
		canvas.drawRect(cropRect, paint);
		if (crop) {
			paint.setStyle(Paint.Style.FILL);
			float r = 4 * density;
			canvas.drawRect(cropRect.left - r, cropRect.top - r, cropRect.left + r, cropRect.top + r, paint);
			canvas.drawRect(cropRect.right - r, cropRect.top - r, cropRect.right + r, cropRect.top + r, paint);
			canvas.drawRect(cropRect.left - r, cropRect.bottom - r, cropRect.left + r, cropRect.bottom + r, paint);
			canvas.drawRect(cropRect.right - r, cropRect.bottom - r, cropRect.right + r, cropRect.bottom + r, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!crop) {
			return false;
		}
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				dragMode = hitTest(x, y);
				if (dragMode < 0) {
					return false;
				}
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (dragMode == 0) {
					float dx = Math.max(-cropRect.left, Math.min(getWidth() - cropRect.right, x - lastX));
					float dy = Math.max(-cropRect.top, Math.min(getHeight() - cropRect.bottom, y - lastY));
					cropRect.offset(dx, dy);
				} else if (dragMode > 0) {
					moveCorner(x, y);
				}
				invalidate();
				break;
			default:
				dragMode = -1;
				break;
		}
		lastX = x;
		lastY = y;
		return true;
	}

	private int hitTest(float x, float y) {
		float slop = 24 * density;
		boolean left = Math.abs(x - cropRect.left) < slop, right = Math.abs(x - cropRect.right) < slop;
		boolean top = Math.abs(y - cropRect.top) < slop, bottom = Math.abs(y - cropRect.bottom) < slop;
		if (left && top) return 1;
		if (right && top) return 2;
		if (left && bottom) return 3;
		if (right && bottom) return 4;
		return cropRect.contains(x, y) ? 0 : -1;
	}

	private void moveCorner(float x, float y) {
		float min = 48 * density;
		x = Math.max(0, Math.min(getWidth(), x));
		y = Math.max(0, Math.min(getHeight(), y));
		if (dragMode == 1 || dragMode == 3) {
			cropRect.left = Math.min(x, cropRect.right - min);
		} else {
			cropRect.right = Math.max(x, cropRect.left + min);
		}
		if (dragMode == 1 || dragMode == 2) {
			cropRect.top = Math.min(y, cropRect.bottom - min);
		} else {
			cropRect.bottom = Math.max(y, cropRect.top + min);
		}
	}
}
