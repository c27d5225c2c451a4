package com.zalrivo.dhscs.main;

/**
 * Receives the int extra that RefreshReceiver passes along through RefreshManager.
 */
public interface RefreshListener {
	/**
	 * 刷新事件
	 * @param params 附加参数
	 */
	void onRefresh(int params);
}
