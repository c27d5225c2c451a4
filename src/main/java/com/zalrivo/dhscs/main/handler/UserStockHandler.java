package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.InventorySummaryIn;
import com.zalrivo.dhscs.main.bean.InventorySummaryOut;
import com.zalrivo.dhscs.main.bean.LocationOut;

import java.util.List;

/**
 * 获取“我的”库存
 *
 */
public class UserStockHandler extends BaseHandler {

    private UICallback callback;
    private MainDao dao;

    /**
     * 构造函数
     * @param context                   包含回调接口的上下文环境
     */
    public UserStockHandler(Context context) {
        super(context);

        dao = new MainDao(context);
        // The context must implement UICallback; otherwise the cast fails at construction.
        callback = (UICallback)context;
    }


    /**
     * load user stock
     * @param params                    查询参数
     * @param mode                      线程模式
     */
    public void onLoad(final InventorySummaryIn params, int mode) {
        // The caller supplies the runBack mode, while onGetLocation always uses SHOW_HIDE.
        runBack(mode, new Runnable() {

            @Override
            public void run() {
                final List<InventorySummaryOut> result = dao.getMyInventorySummaries(params);
                runFront(new Runnable() {

                    @Override
                    public void run() {
                        // Results are forwarded as returned, with no null or empty check before
                        // the callback.
                        callback.onLoadCompleted(result);
                    }
                });
            }
        });
    }

    /**
     * 获取所有地点内容
     */
    public void onGetLocation() {
        // Location loading takes no parameters and always runs with SHOW_HIDE.
        runBack(SHOW_HIDE, new Runnable() {

            @Override
            public void run() {
                final List<LocationOut> result = dao.getLocations();
                runFront(new Runnable() {

                    @Override
                    public void run() {
                        // Locations arrive through onGetLocations, apart from onLoadCompleted, so
                        // the two requests report back separately.
                        callback.onGetLocations(result);
                    }
                });
            }
        });
    }

    /**
     * 该接口的实现类应当在指定的函数中作出对应的显示操作
     */
    public interface UICallback {
        /**
         * 库存加载完成
         * @param stocks                库存汇总信息
         */
        void onLoadCompleted(List<InventorySummaryOut> stocks);

        /**
         * 获取所有地点内容
         * @param locations             地点列表
         */
        void onGetLocations(List<LocationOut> locations);
    }
}
