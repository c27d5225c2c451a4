/*
 * Runs MainDao.getInventoryInfo with a caller-built InventoryInfoIn on a worker thread. It
 * delivers the InventoryInfoOut list to the context's UICallback on the thread that created the
 * handler.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.InventoryInfoIn;
import com.zalrivo.dhscs.main.bean.InventoryInfoOut;

import java.util.List;

/**
 * 货存信息
 */
public class InventoryInfoHandler extends BaseHandler {

    private MainDao dao;
    private UICallback callback;

    public InventoryInfoHandler(Context context) {
        super(context);
        dao = new MainDao(context);
        callback = (UICallback) context;
    }


    /**
     * With NOT_SHOW the bar is not shown but is still hidden when the result is posted;
     * CARE_NOTHING leaves it alone.
     */
    public void onLoad(final InventoryInfoIn params, int mode) {
        runBack(mode, new Runnable() {

            @Override
            public void run() {
                final List<InventoryInfoOut> list = dao.getInventoryInfo(params);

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

        void onLoadCompleted(List<InventoryInfoOut> list);
    }
}
