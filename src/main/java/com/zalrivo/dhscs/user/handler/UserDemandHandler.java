/*
 * Fetches one page of the user's demand entries through UserDao.getMyDemand and passes the
 * resulting list to the context through UICallback.onLoadCompleted. The context must implement
 * UICallback, since the constructor casts it.
 */
package com.zalrivo.dhscs.user.handler;

import android.content.Context;

import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.dao.UserDao;
import com.zalrivo.dhscs.main.bean.BaseParamsIn;
import com.zalrivo.dhscs.main.handler.BaseHandler;
import com.zalrivo.dhscs.user.bean.DemandOut;

import java.util.List;

/**
 * 用户需求业务类
 * 
 * 
 */
public class UserDemandHandler extends BaseHandler {
	private UICallback callback;
	private UserDao dao;

	public UserDemandHandler(Context context) {
		super(context);
		dao = new UserDao(context);
		callback = (UICallback) context;
	}

	/**
	 * 加载我的需求集合
	 * 
	 * @param isShowWaiting
	 *            --加载模式
	 * @param pageIndex
	 *            --请求页面索引
	 */
	public void onLoad(int isShowWaiting, int pageIndex) {
		final BaseParamsIn params = new BaseParamsIn();
		params.setPageIndex(pageIndex);
		// Page size always comes from GlobalData.DEFAULT_PAGE_SIZE; callers cannot change it.
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		// The first argument is the runBack mode and the second is the page index, the reverse of
		// the order in UserSupplyHandler.onLoad.
		runBack(isShowWaiting, new Runnable() {
			@Override
			public void run() {
				final List<DemandOut> result = dao.getMyDemand(params);
				runFront(new Runnable() {
					@Override
					public void run() {
						callback.onLoadCompleted(result);
					}
				});
			}
		});
	}

	/**
	 * 为Activity定义一个接口
	 * 
	 * 
	 */
	public interface UICallback {

		/**
		 * 数据加载完成
		 * 
		 * @param demands
		 */
		void onLoadCompleted(List<DemandOut> demands);
	}
}
