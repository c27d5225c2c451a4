/*
 * Loads one page of pledge summaries from MainDao inside runBack and hands the list to the
 * Context's UICallback through runFront, with the caller's mode passed to runBack.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.BaseParamsIn;
import com.zalrivo.dhscs.main.bean.PledgeSummaryOut;

import java.util.List;

public class PledgeSuperviseHandler extends BaseHandler {

	private UICallback callback;
	
	private MainDao dao;

	public PledgeSuperviseHandler(Context context) {
		super(context);
		dao = new MainDao(context);
		callback = (UICallback) context;
	}
	
	/**
	 * Only the page index is set on params. Keyword and page size keep whatever values a new
	 * BaseParamsIn starts with.
	 */
	public void onLoad(int pageIndex,int mode){
		final BaseParamsIn params = new BaseParamsIn();
		params.setPageIndex(pageIndex);
		runBack(mode, new Runnable() {
			@Override
			public void run() {
				final List<PledgeSummaryOut> list = dao.getPledgeSummaries(params);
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
		public void onLoadCompleted(List<PledgeSummaryOut> list);
	}
}
