package com.velvimex.cameralist;

/**
 * One row of the camera list: dataType 1 control unit, 2 region, 3 camera; cameraType picks the
 * camera's icon; text is the row's name.
 */
public class CameraListItemData {
	public int dataType;
	public int cameraType;
	public String text;
}
