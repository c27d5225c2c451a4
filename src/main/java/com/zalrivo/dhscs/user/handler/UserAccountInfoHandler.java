/*
 * Saves edited profile data through UserDao.UpdateUserInfo inside runBack, then reports success or
 * failure from runFront to the context, cast to UICallback.
 */
package com.zalrivo.dhscs.user.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.UserDao;
import com.zalrivo.dhscs.main.handler.BaseHandler;
import com.zalrivo.dhscs.user.bean.MyInfoIn;

/**
 * 个人帐户信息业务类
 * 
 * 
 */
public class UserAccountInfoHandler extends BaseHandler {
	private UICallback callback;
	private UserDao dao;

	public UserAccountInfoHandler(Context cont) {
		super(cont);
		dao = new UserDao(cont);
		// The context must implement UICallback, otherwise construction throws ClassCastException.
		callback = (UICallback) cont;
	}

	/***
	 * 更新用户信息
	 * @param user_info
	 */
	public void onUpdate(final MyInfoIn user_info) {
		runBack(SHOW_HIDE, new Runnable() {

			@Override
			public void run() {
				// Only this boolean reaches onUpdateCompleted; no other detail is returned.
				final boolean isSuccess = dao.UpdateUserInfo(user_info);
				runFront(new Runnable() {

					@Override
					public void run() {
						callback.onUpdateCompleted(isSuccess);
					}
				});

			}
		});
	}

	/**
	 * 接口
	 */
	public interface UICallback {
		void onUpdateCompleted(boolean isSuccess);
	}
}
