/*
 * Queries MainDao.getBankInventoryItems with a caller-built BankInventoryItemIn on a worker
 * thread. It posts the resulting BankInventoryItemOut list to the context's UICallback on the
 * thread that created the handler, and mode controls the waiting bar.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.BankInventoryItemIn;
import com.zalrivo.dhscs.main.bean.BankInventoryItemOut;

import java.util.List;

public class BankUserCustomerInventoryHandler extends BaseHandler {

    private MainDao dao;
    private UICallback callback;

    public BankUserCustomerInventoryHandler(Context context) {
        super(context);
        dao = new MainDao(context);
        // The cast ties the handler to a context that implements this class's UICallback; any
        // other context throws ClassCastException.
        callback = (UICallback) context;
    }

    public void onLoad(final BankInventoryItemIn params, int mode) {
        runBack(mode, new Runnable() {

            @Override
            public void run() {
                final List<BankInventoryItemOut> result = dao.getBankInventoryItems(params);

                runFront(new Runnable() {

                    @Override
                    public void run() {
                        callback.onLoadCompleted(result);
                    }
                });
            }
        });
    }

    public interface UICallback {

        void onLoadCompleted(List<BankInventoryItemOut> result);
    }
}
