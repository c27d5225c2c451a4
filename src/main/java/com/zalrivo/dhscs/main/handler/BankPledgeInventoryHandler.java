/*
 * Loads one page of PledgeSummaryOut rows. The page index goes into a BaseParamsIn,
 * MainDao.getBankPledgeSummaries runs on a worker thread, and the list returns to the context's
 * UICallback on the thread that created the handler. It shares the row type with
 * BankPledgeGoodsHandler but calls a different DAO method.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.BaseParamsIn;
import com.zalrivo.dhscs.main.bean.PledgeSummaryOut;

import java.util.List;

/**
 * 银行押品及权证统计
 */
public class BankPledgeInventoryHandler extends BaseHandler {

    private MainDao dao;
    private UICallback callback;

    public BankPledgeInventoryHandler(Context context) {
        super(context);
        dao = new MainDao(context);
        // The context must implement this class's UICallback or this cast fails.
        callback = (UICallback) context;
    }

    public void onLoad(int pageIndex, int mode) {
        final BaseParamsIn params = new BaseParamsIn();
        params.setPageIndex(pageIndex);

        runBack(mode, new Runnable() {

            @Override
            public void run() {
                final List<PledgeSummaryOut> list = dao.getBankPledgeSummaries(params);

                runFront(new Runnable() {

                    @Override
                    public void run() {
                        callback.onLoadCompleted(list);
                    }
                });
            }
        });
    }

    public interface UICallback {

        void onLoadCompleted(List<PledgeSummaryOut> list);
    }
}
