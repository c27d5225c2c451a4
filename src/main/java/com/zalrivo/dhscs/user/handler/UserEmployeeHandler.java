/*
 * Lists the user's employees and removes one by user id, both through UserDao. Each call runs in
 * runBack with SHOW_HIDE and reports back from runFront through UICallback. The context given to
 * the constructor must implement UICallback, because it is cast to that type.
 */
package com.zalrivo.dhscs.user.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.UserDao;
import com.zalrivo.dhscs.main.handler.BaseHandler;
import com.zalrivo.dhscs.user.bean.EmployeeOut;

import java.util.List;

/**
 * 用户雇员业务类
 * 
 * 
 */
public class UserEmployeeHandler extends BaseHandler {
	private UICallback callback;
	private UserDao dao;

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public UserEmployeeHandler(Context context) {
		super(context);
		dao = new UserDao(context);
		callback = (UICallback) context;
	}

	/**
	 * 加载雇员集合
	 */
	public void onLoad() {
		runBack(SHOW_HIDE, new Runnable() {
			@Override
			public void run() {
				final List<EmployeeOut> result = dao.getMyEmployees();
				runFront(new Runnable() {
					@Override
					public void run() {
						// The callback method shares the name onLoad with this method, but it
						// receives the fetched list.
						callback.onLoad(result);
					}
				});
			}
		});
	}

	/**
	 * 解除与雇员的关系
	 * 
	 * @param uid
	 *            --要操作的用户id
	 */
	public void onRemove(final String uid) {
		runBack(SHOW_HIDE, new Runnable() {
			@Override
			public void run() {
				// Only the boolean outcome comes back, not the updated list.
				final boolean isSuccess = dao.removeEmploy(uid);
				runFront(new Runnable() {
					@Override
					public void run() {
						callback.onRemoveCompleted(isSuccess);
					}
				});
			}
		});
	}

	/**
	 * 为Activity定义一个接口
	 */
	public interface UICallback {
		/**
		 * 加载雇员信息集合
		 */
		void onLoad(List<EmployeeOut> employees);

		/**
		 * 移除雇员
		 */
		void onRemoveCompleted(boolean isSuccess);
	}
}
