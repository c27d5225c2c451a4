// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi.navi;

import android.content.Context;

/** Hands a navigation to the Baidu Maps app, which this machine does not have. */
public class BaiduMapNavigation {
	public static void openBaiduMapNavi(NaviPara para, Context context)
			throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("no Baidu Maps app to navigate from "
				+ para.startName + " to " + para.endName);
	}
}
