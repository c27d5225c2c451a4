// Stand-in for the Baidu map SDK (com.baidu.mapapi), which no package registry serves.
package com.baidu.mapapi;

/** What BMapManager reports: network and key (permission) errors. */
public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
