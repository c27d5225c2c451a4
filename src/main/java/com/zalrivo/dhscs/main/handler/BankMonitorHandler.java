/*
 * Loads bank video lists from MainDao off the calling thread and hands them to the context's
 * UICallback. getBankVideos calls getBankUserVideos with no parameters. getBankVideoInfos calls
 * getBankUserVideoInfos filtered by customer account and supervising bank. Each call starts its
 * own worker thread, so overlapping calls can report back in any order.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.BankInfoIn;
import com.zalrivo.dhscs.main.bean.BankVideoOut;
import com.zalrivo.dhscs.main.bean.CustVideoOut;

import java.util.List;

/**
 * 银行监管中心
 */
public class BankMonitorHandler extends BaseHandler {

    private MainDao dao;
    private UICallback callback;

    public BankMonitorHandler(Context context) {
        super(context);
        dao = new MainDao(context);
        // Throws ClassCastException if the context does not implement this class's UICallback.
        callback = (UICallback) context;
    }

    public void getBankVideos(final int mode) {
        runBack(mode, new Runnable() {

            @Override
            public void run() {
                final List<BankVideoOut> videos = dao.getBankUserVideos();

                runFront(new Runnable() {

                    @Override
                    public void run() {
                        callback.onGetVideoCompleted(videos);
                    }
                });
            }
        });
    }

    public void getBankVideoInfos(String custAccount, String superviseBank, final int mode) {
        // The request is filled on the calling thread before runBack, so the worker only reads it
        // through the captured final reference.
        final BankInfoIn params = new BankInfoIn();
        params.setCustAccount(custAccount);
        params.setSuperViseBank(superviseBank);

        runBack(mode, new Runnable() {

            @Override
            public void run() {
                final List<CustVideoOut> videos = dao.getBankUserVideoInfos(params);

                runFront(new Runnable() {

                    @Override
                    public void run() {
                        callback.onGetCompleted(videos);
                    }
                });
            }
        });
    }

    public interface UICallback {

        void onGetVideoCompleted(List<BankVideoOut> videos);

        void onGetCompleted(List<CustVideoOut> videos);
    }
}
