/*
 * Fetches rows for a caller-built BankPledgeItemIn via MainDao.getBankPledgeItems on a worker
 * thread. It returns them as PledgeSummaryOut through the context's UICallback, posted to the
 * thread that created the handler, and mode controls the waiting bar.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.BankPledgeItemIn;
import com.zalrivo.dhscs.main.bean.PledgeSummaryOut;

import java.util.List;

/**
 * 银行抵押物明细
 */
public class BankPledgeGoodsHandler extends BaseHandler {

    private MainDao dao;
    private UICallback callback;

    public BankPledgeGoodsHandler(Context context) {
        super(context);
        dao = new MainDao(context);
        callback = (UICallback) context;
    }

    public void onLoad(final BankPledgeItemIn params, int mode) {
        runBack(mode, new Runnable() {

            @Override
            public void run() {
                final List<PledgeSummaryOut> list = dao.getBankPledgeItems(params);

                runFront(new Runnable() {

                    @Override
                    public void run() {
                        // Runs on the handler's thread because runFront posts this Runnable, so
                        // the callback may touch views.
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
