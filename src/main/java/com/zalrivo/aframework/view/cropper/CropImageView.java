package com.zalrivo.aframework.view.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalrivo.aframework.view.PhotoView;

/**
 * The image to crop: a zoomable, movable {@link PhotoView} under a {@link CropperFrame}, which it
 * finds among its siblings. {@link #getCroppedImage()} cuts the part of the bitmap under the
 * frame's rectangle, at the bitmap's own resolution.
 */
public class CropImageView extends PhotoView {

	public CropImageView(Context context) {
		super(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A new bitmap (never the source itself, so the source may be recycled) holding the part of
	 * the image under the crop frame; the whole image when there is no frame or it misses the
	 * image. Null when no bitmap is set. Safe to call off the main thread.
	 */
	public Bitmap getCroppedImage() {
		Drawable d = getDrawable();
		if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() == null) {
			return null;
		}
		Bitmap src = ((BitmapDrawable) d).getBitmap();
		RectF area = null;
		CropperFrame frame = findFrame();
		if (frame != null && frame.getWidth() > 0) {
			area = frame.getCropRect();
			area.offset(frame.getLeft() - getLeft() - getPaddingLeft(), frame.getTop() - getTop() - getPaddingTop());
			Matrix inverse = new Matrix();
			if (new Matrix(getImageMatrix()).invert(inverse)) {
				inverse.mapRect(area);
			} else {
				area = null;
			}
		}
		Rect cut = new Rect(0, 0, src.getWidth(), src.getHeight());
		if (area != null) {
			Rect r = new Rect(Math.round(area.left), Math.round(area.top), Math.round(area.right),
					Math.round(area.bottom));
			if (r.intersect(cut) && r.width() > 0 && r.height() > 0) {
				cut = r;
			}
		}
		Bitmap out = Bitmap.createBitmap(cut.width(), cut.height(), Bitmap.Config.ARGB_8888);
		new Canvas(out).drawBitmap(src, cut, new Rect(0, 0, cut.width(), cut.height()),
				new Paint(Paint.FILTER_BITMAP_FLAG));
		return out;
	}

	private CropperFrame findFrame() {
		if (!(getParent() instanceof ViewGroup)) {
			return null;
		}
		ViewGroup parent = (ViewGroup) getParent();
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child instanceof CropperFrame) {
				return (CropperFrame) child;
			}
		}
		return null;
	}
}
