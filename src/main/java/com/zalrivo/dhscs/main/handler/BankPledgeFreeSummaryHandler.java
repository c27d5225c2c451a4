/*
 * Loads one page of BankPledgeFreeSummaryOut rows. onLoad wraps the page index in a BaseParamsIn,
 * queries MainDao.getBankPledgeFreeSummaries on a worker thread and posts the list to the
 * context's UICallback on the thread that created the handler.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.BankPledgeFreeSummaryOut;
import com.zalrivo.dhscs.main.bean.BaseParamsIn;

import java.util.List;

/**
 * 流押品及权证统计
 */
public class BankPledgeFreeSummaryHandler extends BaseHandler {

    private MainDao dao;
    private UICallback callback;

    public BankPledgeFreeSummaryHandler(Context context) {
        super(context);
        dao = new MainDao(context);
        callback = (UICallback) context;
    }

    public void onLoad(int pageIndex, int mode) {
        // Only the page index is set here; other fields stay as the BaseParamsIn constructor
        // leaves them.
        final BaseParamsIn params = new BaseParamsIn();
        params.setPageIndex(pageIndex);

        runBack(mode, new Runnable() {

            @Override
            public void run() {
                final List<BankPledgeFreeSummaryOut> list = dao.getBankPledgeFreeSummaries(params);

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

        void onLoadCompleted(List<BankPledgeFreeSummaryOut> list);
    }
}
