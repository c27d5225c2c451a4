/*
 * Loads the customer video list from MainDao inside a runBack task and hands it to the Context's
 * UICallback through runFront, passing the caller's mode straight to runBack.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.CustVideoOut;

import java.util.List;

public class MonitorHandler extends BaseHandler{
	
	private MainDao dao;
	
	private UICallback callback;

	public MonitorHandler(Context context) {
		super(context);
		dao = new MainDao(context);
		callback = (UICallback) context;
	}

	/**
	 * Whatever the DAO returns, null included, goes to onGetVideosCompleted unchecked.
	 */
	public void getCustVideos(int mode) {
		runBack(mode, new Runnable() {
			@Override
			public void run() {
				final List<CustVideoOut> videos = dao.getCustVideos();
				runFront(new Runnable() {
					@Override
					public void run() {
						callback.onGetVideosCompleted(videos);
					}
				});
			}
		});
	}
	
	public interface UICallback{
		public void onGetVideosCompleted(List<CustVideoOut> videos);
	}
}
