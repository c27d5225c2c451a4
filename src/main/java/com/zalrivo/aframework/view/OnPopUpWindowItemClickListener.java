/*
 * Callback receiving the text and list index of the item tapped in a popup list.
 */
package com.zalrivo.aframework.view;

public interface OnPopUpWindowItemClickListener {
	public void onClick(String item, int position);
}
