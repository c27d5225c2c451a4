/*
 * Reads one supply record by id and posts replies to supplies through MainDao, both with
 * SHOW_HIDE. Each DAO call runs inside runBack, and its result goes through runFront to the
 * Context's UICallback, which has one method per operation.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.SupplyOut;
import com.zalrivo.dhscs.main.bean.SupplyReplyIn;

public class SupplyInfoHandler extends BaseHandler {

	private UICallback callback;
	
	private MainDao dao;

	public SupplyInfoHandler(Context context) {
		super(context);
		dao = new MainDao(context);
		callback = (UICallback) context;
	}

	/**
	 * The SupplyOut, or null if the DAO returns null, goes to onGetSupplyCompleted unchecked.
	 */
	public void onGetSupply(final String supplyId){
		runBack(SHOW_HIDE, new Runnable() {
			@Override
			public void run() {
				final SupplyOut supply = dao.getSupplyInfo(supplyId);
				runFront(new Runnable() {
					@Override
					public void run() {
						callback.onGetSupplyCompleted(supply);
					}
				});
			}
		});
	}
	
	/**
	 * Only a success flag comes back. The supply is not fetched again, so a shown SupplyOut stays
	 * as it was until onGetSupply runs again.
	 */
	public void onAdd(final SupplyReplyIn params){
		runBack(SHOW_HIDE, new Runnable() {
			@Override
			public void run() {
				final boolean isSuccess = dao.addReply(params);
				runFront(new Runnable() {
					@Override
					public void run() {
						callback.onAddCompleted(isSuccess);
					}
				});
			}
		});
	}
	
	public interface UICallback{
		public void onGetSupplyCompleted(SupplyOut supply);
		public void onAddCompleted(boolean isSuccess);
	}
}
