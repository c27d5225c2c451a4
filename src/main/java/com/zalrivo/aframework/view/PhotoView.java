package com.zalrivo.aframework.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that shows its image fitted and centred, and lets the user zoom it with two fingers
 * (1x to 4x), toggle 1x / 2.5x by double tap, and drag it while zoomed. The image never leaves a gap
 * on a side it covers. While zoomed the parent (e.g. a ViewPager) only gets the touch once the image
 * cannot move further sideways.
 */
public class PhotoView extends ImageView {

	private static final float MAX_SCALE = 4f;
	private static final float DOUBLE_TAP_SCALE = 2.5f;

	private Matrix matrix;
	private float baseScale = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		matrix = new Matrix();
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (!scaleDetector.isInProgress()) {
					dragBy(-distanceX, -distanceY);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (getScale() > 1.01f) {
					fit();
				} else {
					zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
				}
				return true;
			}
		});
		fit();
	}

	/** The zoom relative to the fitted image: 1 when fitted. */
	public float getScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X] / baseScale;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	/** Shows the whole image centred at 1x. */
	protected void fit() {
		if (matrix == null) {
			return; // called from ImageView's constructor
		}
		matrix.reset();
		baseScale = 1f;
		Drawable d = getDrawable();
		int aw = availableWidth(), ah = availableHeight();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && aw > 0 && ah > 0) {
			baseScale = Math.min(aw / (float) d.getIntrinsicWidth(), ah / (float) d.getIntrinsicHeight());
			matrix.setScale(baseScale, baseScale);
			matrix.postTranslate((aw - d.getIntrinsicWidth() * baseScale) / 2f,
					(ah - d.getIntrinsicHeight() * baseScale) / 2f);
		}
		setImageMatrix(matrix);
	}

	private int availableWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	private int availableHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	private void zoomBy(float factor, float focusX, float focusY) {
		float scale = getScale();
		factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, factor));
		matrix.postScale(factor, factor, focusX - getPaddingLeft(), focusY - getPaddingTop());
		keepInBounds();
	}

	private void dragBy(float dx, float dy) {
		float before = displayRect().left;
		matrix.postTranslate(dx, dy);
		keepInBounds();
		// at a side edge the parent may page instead
		if (getParent() != null && Math.abs(dx) > Math.abs(dy)
				&& Math.abs(displayRect().left - before) < 1f) {
			getParent().requestDisallowInterceptTouchEvent(false);
		}
	}

	/** The image's bounds in the content area. */
	private RectF displayRect() {
		Drawable d = getDrawable();
		RectF rect = new RectF(0, 0, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
		matrix.mapRect(rect);
		return rect;
	}

	/** Centres a side the image is smaller than; closes any gap on a side it covers. */
	private void keepInBounds() {
		RectF r = displayRect();
		int aw = availableWidth(), ah = availableHeight();
		float dx = r.width() <= aw ? (aw - r.width()) / 2f - r.left
				: r.left > 0 ? -r.left : r.right < aw ? aw - r.right : 0;
		float dy = r.height() <= ah ? (ah - r.height()) / 2f - r.top
				: r.top > 0 ? -r.top : r.bottom < ah ? ah - r.bottom : 0;
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f);
		}
		if (event.getPointerCount() > 1 && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}
}
