/*
 * Fetches CostOut rows for a caller-built CostIn through MainDao.getCostOutList on a worker
 * thread. It posts the list to the context's UICallback on the thread that created the handler,
 * with mode controlling the waiting bar.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.CostIn;
import com.zalrivo.dhscs.main.bean.CostOut;

import java.util.List;

/**
 * 单据费用计算
 */
public class CostHandler extends BaseHandler {

    private MainDao dao;
    private UICallback callback;

    public CostHandler(Context context) {
        super(context);
        dao = new MainDao(context);
        callback = (UICallback) context;
    }


    /**
     * params is captured by reference, not copied, so changing it before the worker reads it can
     * change the query.
     */
    public void onLoad(final CostIn params, int mode) {
        runBack(mode, new Runnable() {

            @Override
            public void run() {
                final List<CostOut> result = dao.getCostOutList(params);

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

        void onLoadCompleted(List<CostOut> result);
    }
}
