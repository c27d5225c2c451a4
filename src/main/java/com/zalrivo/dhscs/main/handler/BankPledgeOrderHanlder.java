/*
 * Fetches PledgeOrderOut rows for a caller-built BankPledgeIn through MainDao.getBankPledgeOrders
 * on a worker thread. It delivers them to the context's UICallback on the thread that created the
 * handler, and mode controls the waiting bar.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.BankPledgeIn;
import com.zalrivo.dhscs.main.bean.PledgeOrderOut;

import java.util.List;

/**
 * 银行押品及权证出库列表
 */
public class BankPledgeOrderHanlder extends BaseHandler {

    private MainDao dao;
    private UICallback callback;

    public BankPledgeOrderHanlder(Context context) {
        super(context);
        dao = new MainDao(context);
        callback = (UICallback) context;
    }

    /**
     * mode is only passed on to runBack, which uses it when showing the bar and again on the
     * worker when deciding whether to hide it.
     */
    public void onLoad(final BankPledgeIn params, int mode) {
        runBack(mode, new Runnable() {

            @Override
            public void run() {
                final List<PledgeOrderOut> list = dao.getBankPledgeOrders(params);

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

        void onLoadCompleted(List<PledgeOrderOut> list);
    }
}
