/*
 * Reads one supervision record by id from MainDao inside runBack and passes the result, or
 * whatever the DAO returns, to the Context's UICallback through runFront.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.SuperviseOut;

public class SuperviseInfoHandler extends BaseHandler{

	private UICallback callback;
	
	private MainDao dao;

	public SuperviseInfoHandler(Context context) {
		super(context);
		dao = new MainDao(context);
		callback = (UICallback) context;
	}

	/**
	 * The mode is always SHOW_HIDE, and superviseId goes to the DAO unchecked.
	 */
	public void onLoad(final String superviseId){
		runBack(SHOW_HIDE, new Runnable() {
			@Override
			public void run() {
				final SuperviseOut supervise = dao.getSuperviseInfo(superviseId);
				runFront(new Runnable() {
					@Override
					public void run() {
						callback.onLoadCompleted(supervise);
					}
				});
			}
		});
	}
	
	public interface UICallback{
		public void onLoadCompleted(SuperviseOut supervise);
	}
}
