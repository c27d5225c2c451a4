/*
 * Bridges a broadcast to RefreshManager: each received intent's int extra under
 * GlobalData.REFRESH_PARAMS, or 0 when it is absent, goes to every registered listener. The add
 * and remove methods forward to RefreshManager's shared static list, so they affect every
 * receiver.
 */
package com.zalrivo.dhscs.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalrivo.dhscs.GlobalData;

public class RefreshReceiver extends BroadcastReceiver {
	public RefreshReceiver() {
		RefreshManager.getInstance();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int params = intent.getIntExtra(GlobalData.REFRESH_PARAMS,0);
		RefreshManager.notifyListener(params);
	}
	
	/**
	 * 增加刷新Listener
	 * @param listener RefreshListener
	 */
	public void addListener(RefreshListener listener){
		RefreshManager.addListener(listener);
	}
	/**
	 * 移除所有监听者
	 */
	public void removeListener(){
		RefreshManager.removeListener();
	}
}
