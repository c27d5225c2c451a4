/*
 * Fetches one bill's detail for the order-monitoring page. onLoad packs mblNum and the item name
 * into a BillInfoIn and calls MainDao.getBillDetail inside a runBack task. It then hands the
 * resulting BillInfoOut to the context's UICallback from a nested runFront task.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.BillInfoIn;
import com.zalrivo.dhscs.main.bean.BillInfoOut;

/**
 * 定单监控页面事件处理器。执行与页面相关的业务处理请求
 */
public class UserOrderHandler extends BaseHandler {
    private UICallback callback;
    private MainDao dao;

    /**
     * 构造函数
     * @param context 包含回调接口的上下文环境
     */
    public UserOrderHandler(Context context) {
        super(context);

        dao = new MainDao(context);
        // The context must implement UserOrderHandler.UICallback, or this cast throws
        // ClassCastException.
        callback = (UICallback)context;
    }

    public void onLoad(String mblNum, String itemName) {
        // The request is built on the calling thread before runBack starts, and it is kept final
        // so the runBack Runnable can capture it.
        final BillInfoIn billInfo = new BillInfoIn();
        billInfo.setItemName(itemName);
        billInfo.setMblNum(mblNum);
        // The mode is fixed at SHOW_HIDE here rather than taken from the caller.
        runBack(SHOW_HIDE, new Runnable() {
            @Override
            public void run() {
                final BillInfoOut bill = dao.getBillDetail(billInfo);

                // 更新界面
                runFront(new Runnable() {

                    @Override
                    public void run() {
                        callback.onLoadCompleted(bill);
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
         *
         * @param bill   货单明细信息
         */
        void onLoadCompleted(BillInfoOut bill);
    }
}
