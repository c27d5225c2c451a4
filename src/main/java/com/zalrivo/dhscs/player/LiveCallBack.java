package com.zalrivo.dhscs.player;

/**
 * 实时播放的回调
 * 
 *
 */
public interface LiveCallBack {
	/**
	 * 消息返回
	 * 
	 * @param messageID
	 */
	public void onMessageCallback(int messageID);
}
