/*
 * Fetches the pledge-free records for a PledgeFreeIn query from MainDao inside runBack and
 * delivers the list to the Context's UICallback through runFront, with the caller's mode passed to
 * runBack.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.PledgeFreeIn;
import com.zalrivo.dhscs.main.bean.PledgeFreeOut;

import java.util.List;

public class PledgeFreeHandler extends BaseHandler{
	
	private UICallback callback;
	
	private MainDao dao;

	public PledgeFreeHandler(Context context) {
		super(context);
		dao = new MainDao(context);
		callback = (UICallback) context;
	}

	/**
	 * pledgeIn is captured by reference, so changes the caller makes to it before the task runs
	 * reach the DAO call.
	 */
	public void onLoad(final PledgeFreeIn pledgeIn,int mode){
		runBack(mode, new Runnable() {
			@Override
			public void run() {
				final List<PledgeFreeOut> list = dao.getPledgeFrees(pledgeIn);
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
		public void onLoadCompleted(List<PledgeFreeOut> list);
	}
}
