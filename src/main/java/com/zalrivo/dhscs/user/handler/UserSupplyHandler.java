/*
 * Fetches one page of the user's own supply entries through UserDao.getMySupply inside runBack,
 * then gives the list to the context's UICallback.onLoadCompleted from runFront. The context must
 * implement UICallback, because the constructor casts it.
 */
package com.zalrivo.dhscs.user.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.UserDao;
import com.zalrivo.dhscs.main.bean.BaseParamsIn;
import com.zalrivo.dhscs.main.bean.SupplyOut;
import com.zalrivo.dhscs.main.handler.BaseHandler;

import java.util.List;

/**
 * 用户供求业务类
 * 
 * 
 */
public class UserSupplyHandler extends BaseHandler {
	private UICallback callback;
	private UserDao dao;
	
	public UserSupplyHandler(Context context) {
		super(context);
		dao = new UserDao(context);
		callback = (UICallback) context;
	}

	
	/**
	 * 我的供求信息
	 * @param pageIndex
	 * @param mode
	 */
	public void onLoad(int pageIndex,int mode){
		// Arguments are page index then mode, and only the page index is set on the request;
		// unlike UserDemandHandler, no page size is given here.
		final BaseParamsIn params = new BaseParamsIn();
		params.setPageIndex(pageIndex);
		runBack(mode, new Runnable() {
			@Override
			public void run() {
				final List<SupplyOut> result=dao.getMySupply(params);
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
		 * @param supplys
		 */
		void onLoadCompleted(List<SupplyOut> supplys);
	}
}
