/*
 * Fetches pledge orders for a PledgeOrderIn query from MainDao inside runBack and delivers the
 * list through runFront to the Context's UICallback, using the caller's mode.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.PledgeOrderIn;
import com.zalrivo.dhscs.main.bean.PledgeOrderOut;

import java.util.List;

public class PledgeOrderHandler extends BaseHandler{
	
	private UICallback callback;
	
	private MainDao dao;

	public PledgeOrderHandler(Context context) {
		super(context);
		dao = new MainDao(context);
		callback = (UICallback) context;
	}

	/**
	 * The list reaches onLoadCompleted unchanged, null included, and pledgeIn is read by the DAO
	 * only when the task runs.
	 */
	public void onLoad(final PledgeOrderIn pledgeIn,int mode){
		runBack(mode, new Runnable() {
			@Override
			public void run() {
				final List<PledgeOrderOut> list = dao.getPledgeOrders(pledgeIn);
				runFront(new Runnable() {
					@Override
					public void run() {
						callback.onLoadCompleted(list);
					}
				});
			}
		});
	}
	
	public interface UICallback{
		public void onLoadCompleted(List<PledgeOrderOut> list);
	}
}
