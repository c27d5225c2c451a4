/*
 * Submits a DemandIn to MainDao.addDemand on a worker thread and reports the boolean result to the
 * context's UICallback on the thread that created the handler. The waiting bar is shown for the
 * call and hidden afterwards.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.DemandIn;

/**
 * 添加需求
 */
public class AddDemandHandler extends BaseHandler {

    private MainDao dao;
    private UICallback callback;

    public AddDemandHandler(Context context) {
        super(context);
        dao = new MainDao(context);
        // The context must implement UICallback, or this cast throws ClassCastException at
        // construction.
        callback = (UICallback) context;
    }

    public void onAdd(final DemandIn params) {
        runBack(SHOW_HIDE, new Runnable() {

            @Override
            public void run() {
                final boolean isSuccess = dao.addDemand(params);

                runFront(new Runnable() {

                    @Override
                    public void run() {
                        callback.onAddCompleted(isSuccess);
                    }
                });
            }
        });
    }

    public interface UICallback {

        void onAddCompleted(boolean isSuccess);
    }
}
