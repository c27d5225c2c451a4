/*
 * Fetches HomeOut data from MainDao.getHomeSupply on a worker thread and posts it to a UICallback
 * on the thread that created the handler.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.HomeOut;

public class MainHandler extends BaseHandler {

    private MainDao dao;
    private UICallback callback;

    /**
     * The callback is passed in here rather than cast from the context, so the context need not
     * implement UICallback.
     */
    public MainHandler(Context context, UICallback callback) {
        super(context);
        dao = new MainDao(context);
        this.callback = callback;
    }

    public void onGetHomeSupply(int mode) {
        runBack(mode, new Runnable() {

            @Override
            public void run() {
                final HomeOut result = dao.getHomeSupply();

                runFront(new Runnable() {

                    @Override
                    public void run() {
                        callback.onGetHomeSupplyCompleted(result);
                    }
                });
            }
        });
    }

    public interface UICallback {

        void onGetHomeSupplyCompleted(HomeOut result);
    }
}
