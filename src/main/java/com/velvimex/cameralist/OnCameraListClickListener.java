/*
 * Callback interface that hands an implementer the index of the clicked view.
 */
package com.velvimex.cameralist;

public interface OnCameraListClickListener {
	public abstract void onClick(int viewIndex);
}
