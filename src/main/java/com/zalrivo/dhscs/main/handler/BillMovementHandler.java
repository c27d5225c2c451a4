/*
 * Loads records for a caller-built MovementIn via MainDao.getMovements on a worker thread. It
 * hands the MovementOut list to the context's UICallback on the thread that created the handler,
 * and the waiting bar follows mode.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.MovementIn;
import com.zalrivo.dhscs.main.bean.MovementOut;

import java.util.List;

/**
 * 单据异动记录
 */
public class BillMovementHandler extends BaseHandler {

    private MainDao dao;
    private UICallback callback;

    public BillMovementHandler(Context context) {
        super(context);
        dao = new MainDao(context);
        callback = (UICallback) context;
    }

    public void onLoad(final MovementIn params, int mode) {
        // Each call starts a new thread, so two quick calls can finish and call back in either
        // order.
        runBack(mode, new Runnable() {

            @Override
            public void run() {
                final List<MovementOut> list = dao.getMovements(params);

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

        void onLoadCompleted(List<MovementOut> list);
    }
}
