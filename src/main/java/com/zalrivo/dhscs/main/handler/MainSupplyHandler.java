/*
 * Fetches SupplyOut rows for a caller-built GetSupplyIn via MainDao.getSupplys on a worker thread.
 * It posts them to an explicitly supplied UICallback on the thread that created the handler.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.GetSupplyIn;
import com.zalrivo.dhscs.main.bean.SupplyOut;

import java.util.List;

public class MainSupplyHandler extends BaseHandler {

    private UICallback callback;
    /**
     * Field initialisers run after super(context) returns, so mContext already holds the
     * constructor's context when this MainDao is created.
     */
    private MainDao dao = new MainDao(mContext);

    public MainSupplyHandler(Context context, UICallback callback) {
        super(context);
        this.callback = callback;
    }

    public void onGetSupply(final GetSupplyIn params, int mode) {
        runBack(mode, new Runnable() {

            @Override
            public void run() {
                final List<SupplyOut> result = dao.getSupplys(params);

                runFront(new Runnable() {

                    @Override
                    public void run() {
                        callback.onGetSupplyCompleted(result);
                    }
                });
            }
        });
    }


    public interface UICallback {

        void onGetSupplyCompleted(List<SupplyOut> result);
    }
}
