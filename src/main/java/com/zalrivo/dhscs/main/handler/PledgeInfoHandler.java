/*
 * Loads the detail of one bank bill by a string key and passes whatever the DAO returns to the
 * Context's UICallback. The fetch runs inside runBack and the callback inside runFront.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.BankBillInfoOut;

public class PledgeInfoHandler extends BaseHandler{
	
	private UICallback callback;
	
	private MainDao dao;

	public PledgeInfoHandler(Context context) {
		super(context);
		dao = new MainDao(context);
		callback = (UICallback) context;
	}

	public void onLoad(final String params){
		// Mode is fixed at SHOW_HIDE here, while the list loaders take it from the caller.
		runBack(SHOW_HIDE, new Runnable() {
			@Override
			public void run() {
				// params reaches getBankBillInfo as given, with no check for null or empty.
				final BankBillInfoOut billInfo = dao.getBankBillInfo(params);
				runFront(new Runnable() {
					@Override
					public void run() {
						callback.onLoadCompleted(billInfo);
					}
				});
			}
		});
	}
	
	public interface UICallback{
		public void onLoadCompleted(BankBillInfoOut billInfo);
	}
}
