/*
 * Loads inventory item records for a page. onLoad calls MainDao.getInventoryItems inside a runBack
 * task using the caller's thread mode, then passes the list to the context's UICallback from a
 * nested runFront task.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.InventoryItemIn;
import com.zalrivo.dhscs.main.bean.InventoryItemOut;

import java.util.List;

/**
 * 我的货存页面事件处理器。执行与页面相关的业务处理请求
 */
public class UserGoodsInventoryHandler extends BaseHandler {
    private UICallback callback;
    private MainDao dao;

    /**
     * 构造函数
     * @param context 包含回调接口的上下文环境
     */
    public UserGoodsInventoryHandler(Context context) {
        super(context);

        dao = new MainDao(context);
        // Construction fails with ClassCastException unless the context implements
        // UserGoodsInventoryHandler.UICallback, and this one cast result is reused by every
        // onLoad.
        callback = (UICallback)context;
    }

    /**
     * 查询“我的”货存记录
     * @param params                查询参数
     * @param mode                  线程模式
     */
    public void onLoad(final InventoryItemIn params, int mode) {
        runBack(mode, new Runnable() {

            @Override
            public void run() {
                // params and result are final because the anonymous Runnables capture them, and
                // the list is forwarded exactly as the DAO returned it.
                final List<InventoryItemOut> result = dao.getInventoryItems(params);
                runFront(new Runnable() {

                    @Override
                    public void run() {
                        callback.onLoadCompleted(result);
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
         * 加载页面数据完成
         * @param inventoryItems        “我的”货存记录
         */
        void onLoadCompleted(List<InventoryItemOut> inventoryItems);
    }
}
