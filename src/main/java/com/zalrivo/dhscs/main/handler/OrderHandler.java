/*
 * Loads one page of bills matching a keyword, choosing between the user's own bills and bank bills
 * by the global user type. The DAO call runs inside runBack, and the list is passed to the
 * Context's UICallback via runFront.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.BaseParamsIn;

import java.util.List;

public class OrderHandler extends BaseHandler{
	
	private UICallback callback;
	
	private MainDao dao;

	public OrderHandler(Context context) {
		super(context);
		dao = new MainDao(context);
		callback = (UICallback) context;
	}

	public void onLoad(int pageIndex,String keyWord,int mode){
		final BaseParamsIn params=new BaseParamsIn();
		params.setKeyword(keyWord);
		params.setPageIndex(pageIndex);
		runBack(mode, new Runnable() {
			@Override
			public void run() {
				List<?> list = null;
				// GlobalData.userType is read when the task runs, not when onLoad is called. Any
				// value other than NORMAL_USER or BANK_USER leaves list null, and the callback
				// receives null.
				switch(GlobalData.userType){
					case GlobalData.UserType.NORMAL_USER:
						list = dao.getMyBills(params);
						break;
					case GlobalData.UserType.BANK_USER:
						list = dao.getBankBills(params);
						break;
				}
				final List<?> result = list;
				runFront(new Runnable() {
					@Override
					public void run() {
						callback.onLoadCompleted(result);
					}
				});
			}
		});
	}
	
	public interface UICallback{
		public void onLoadCompleted(List<?> list);
	}
}
