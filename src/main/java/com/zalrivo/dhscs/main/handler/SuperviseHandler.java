/*
 * Loads pages of bank pledge summaries and adds supervision records through MainDao. Both
 * operations run their DAO call inside runBack, then report through runFront to the Context's
 * UICallback, which has one method per operation.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.BaseParamsIn;
import com.zalrivo.dhscs.main.bean.PledgeSummaryOut;
import com.zalrivo.dhscs.main.bean.SuperviseIn;

import java.util.List;

public class SuperviseHandler extends BaseHandler {

	private UICallback callback;
	
	private MainDao dao;

	public SuperviseHandler(Context context) {
		super(context);
		dao = new MainDao(context);
		callback = (UICallback) context;
	}

	/**
	 * Unlike OrderHandler, StockHandler and PledgeSuperviseHandler, this loader sets the page size
	 * to GlobalData.DEFAULT_PAGE_SIZE alongside the index. No keyword is set.
	 */
	public void onLoad(int pageIndex,int mode){
		final BaseParamsIn params = new BaseParamsIn();
		params.setPageIndex(pageIndex);
		params.setPageSize(GlobalData.DEFAULT_PAGE_SIZE);
		runBack(mode, new Runnable() {
			@Override
			public void run() {
				final List<PledgeSummaryOut> supervises = dao.getBankPledgeSummaries(params);
				runFront(new Runnable() {
					@Override
					public void run() {
						callback.onLoadCompleted(supervises);
					}
				});
			}
		});
	}
	
	/**
	 * Only the DAO's boolean reaches onAddCompleted. The list is not reloaded here, so fresh data
	 * needs a separate onLoad call.
	 */
	public void onAdd(final SuperviseIn params){
		// Adding always uses SHOW_HIDE, whatever mode the caller used for loading.
		runBack(SHOW_HIDE, new Runnable() {
			@Override
			public void run() {
				final boolean isSuccess = dao.addSupervise(params);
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
		public void onLoadCompleted(List<PledgeSummaryOut> supervises);
		public void onAddCompleted(boolean isSuccess);
	}
}
