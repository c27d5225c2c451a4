package com.zalrivo.dhscs.main.handler;

import android.content.Context;
import android.os.Handler;

import com.zalrivo.dhscs.util.Alert;

/**
 * A Handler built without a Looper argument binds to the creating thread's Looper, so work passed
 * to runFront runs there. Build subclasses on the main thread.
 */
public abstract class BaseHandler extends Handler {

    /** 显示等待条，完成后会自动关闭等待条 */
    public static final int SHOW_HIDE = 1;
    /** 显示等待条，完成后不关闭等待条 */
    public static final int SHOW_NOT_HIDE = 2;
    /** 不显示等待条 */
    public static final int CARE_NOTHING = 3;
    /** 不显示等待条，完成后关闭等待条 */
    public static final int NOT_SHOW = 0;
    
    protected Context mContext;
    /**
     * Holds the mode of the runBack call that started the current worker thread (the thread
     * inherits it); runFront reads it to decide whether to hide the bar.
     */
    private final ThreadLocal<Integer> isShow = new InheritableThreadLocal<Integer>();

    public BaseHandler() {
    }

    public BaseHandler(Context context) {
        mContext = context;
    }

    /**
     * The bar is shown only for SHOW_HIDE and SHOW_NOT_HIDE. Any other value just starts the
     * thread.
     */
    protected void runBack(int showWaiting, Runnable r) {
        isShow.set(showWaiting);
        if (showWaiting == SHOW_HIDE || showWaiting == SHOW_NOT_HIDE) {
            Alert.showWaiting(mContext);
        }
        Thread th = new Thread(r);
        th.start();
    }

    /**
     * Called from the worker. For NOT_SHOW and SHOW_HIDE the bar is hidden right after r is
     * queued, possibly before r runs.
     */
    protected void runFront(Runnable r) {
        post(r);
        if (isShow.get() == NOT_SHOW || isShow.get() == SHOW_HIDE) {
            Alert.hideWaiting(mContext);
        }
    }
}
