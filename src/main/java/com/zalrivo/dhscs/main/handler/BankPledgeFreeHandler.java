/*
 * Runs MainDao.getBankPledgeFrees with a caller-built BankPledgeIn on a new worker thread. It
 * posts the BankPledgeFreeOut list to the context's UICallback on the thread that created the
 * handler, and mode decides how the waiting bar behaves.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.BankPledgeFreeOut;
import com.zalrivo.dhscs.main.bean.BankPledgeIn;

import java.util.List;

/**
 * 银行押品及权证未出库列表
 */
public class BankPledgeFreeHandler extends BaseHandler {

    private MainDao dao;
    private UICallback callback;

    public BankPledgeFreeHandler(Context context) {
        super(context);
        dao = new MainDao(context);
        callback = (UICallback) context;
    }

    public void onLoad(final BankPledgeIn params, int mode) {
        runBack(mode, new Runnable() {

            @Override
            public void run() {
                // Nothing here catches an exception from the DAO call; if it throws, the worker
                // ends before runFront and onLoadCompleted is never called.
                final List<BankPledgeFreeOut> list = dao.getBankPledgeFrees(params);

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

        void onLoadCompleted(List<BankPledgeFreeOut> list);
    }
}
