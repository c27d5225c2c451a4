/*
 * Loads one page of inventory matching a keyword, choosing between the user's own inventory and
 * bank inventory by the global user type. The list and the DAO's message go to the Context's
 * UICallback via runFront.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.BaseParamsIn;

import java.util.List;

public class StockHandler extends BaseHandler{
	
	private UICallback callback;
	
	private MainDao dao;

	public StockHandler(Context context) {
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
				List<?> list=null;
				// The user type is read when the task runs. Any value other than NORMAL_USER or
				// BANK_USER leaves list null, which the callback then receives.
				switch(GlobalData.userType){
					case GlobalData.UserType.NORMAL_USER:
						list = dao.getMyInventories(params);
						break;
					case GlobalData.UserType.BANK_USER:
						list = dao.getBankInventories(params);
						break;
				}
				
				final List<?> result=list;
				runFront(new Runnable() {
					@Override
					public void run() {
						// getMessage is called inside the runFront task, so it is read only after
						// the inventory fetch has returned.
						callback.onLoadCompleted(result,dao.getMessage());
					}
				});
			}
		});
	}
	
	public interface UICallback{
		public void onLoadCompleted(List<?> list,String message);
	}
}
