// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi;

import android.content.Context;

/** The map engine, initialised with the app key before map views are made. No network: any key is taken. */
public class BMapManager {
	public BMapManager(Context context) {
	}

	public boolean init(String strKey, MKGeneralListener listener) {
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public void destroy() {
	}
}
