/*
 * Fetches ChargeInfoOut rows for a caller-built CostDetailIn through MainDao.getChargeInfos on a
 * worker thread. It posts them to the context's UICallback on the thread that created the handler,
 * with the waiting bar governed by mode.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.ChargeInfoOut;
import com.zalrivo.dhscs.main.bean.CostDetailIn;

import java.util.List;

/**
 * 费用详情
 */
public class ChargeInfoHandler extends BaseHandler {

    private MainDao dao;
    private UICallback callback;

    public ChargeInfoHandler(Context context) {
        super(context);
        dao = new MainDao(context);
        callback = (UICallback) context;
    }


    public void onLoad(final CostDetailIn params, int mode) {
        runBack(mode, new Runnable() {

            @Override
            public void run() {
                // If getChargeInfos throws, nothing catches it here, so the worker ends without
                // reaching runFront and no callback arrives.
                final List<ChargeInfoOut> result = dao.getChargeInfos(params);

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

        void onLoadCompleted(List<ChargeInfoOut> result);
    }
}
