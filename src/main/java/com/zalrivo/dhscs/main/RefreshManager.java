/*
 * Keeps one static, app-wide list of RefreshListener objects and passes an int parameter to each
 * of them in the order they were added. Every listener method is static, so it works whether or
 * not getInstance was called.
 */
package com.zalrivo.dhscs.main;

import java.util.ArrayList;
import java.util.List;

public class RefreshManager {
	private static RefreshManager manager;
	private static List<RefreshListener> listeners =new ArrayList<RefreshListener>();
	/**
	 * 获得刷新管理器实例对象
	 * @return 刷新管理器实例对象
	 */
	public static RefreshManager getInstance(){
		if(manager==null){
			manager= new RefreshManager();
		}
		return manager;
	}
	/**
	 * 增加刷新Listener
	 * @param listener RefreshListener
	 */
	public static void addListener(RefreshListener listener){
		// Duplicates are not checked, so a listener added twice is notified twice.
		listeners.add(listener);
	}
	/**
	 * 移除所有监听者
	 */
	public static void removeListener(){
		// Clears every listener at once, not just one.
		listeners.clear();
	}
	/**
	 * 通知所有刷新Listener .
	 * @param params 附加参数
	 */
	public static void notifyListener(int params) {
		for(RefreshListener listener:listeners){
			listener.onRefresh(params);
		}
	} 
}
