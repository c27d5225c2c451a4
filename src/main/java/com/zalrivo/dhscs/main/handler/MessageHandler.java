/*
 * Loads a page of messages, fetches message counts and removes a message by id. Each operation
 * runs on its own worker thread against MainDao and delivers its result to the matching UICallback
 * method on the thread that created the handler. onLoad takes its waiting-bar mode from the
 * caller, while onRemove uses SHOW_HIDE.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.BaseParamsIn;
import com.zalrivo.dhscs.main.bean.MessageCountOut;
import com.zalrivo.dhscs.main.bean.MessageOut;

import java.util.List;

/**
 * 返回系统消息
 */
public class MessageHandler extends BaseHandler {

    private MainDao dao;
    private UICallback callback;

    public MessageHandler(Context context) {
        super(context);
        dao = new MainDao(context);
        // The context must implement UICallback or this cast throws ClassCastException.
        callback = (UICallback) context;
    }

    public void onLoad(int pageIndex, int mode) {
        final BaseParamsIn params = new BaseParamsIn();
        // Page index is the only request field set; the count and remove calls send no
        // BaseParamsIn.
        params.setPageIndex(pageIndex);

        runBack(mode, new Runnable() {

            @Override
            public void run() {
                final List<MessageOut> messages = dao.getMessages(params);

                runFront(new Runnable() {

                    @Override
                    public void run() {
                        callback.onLoadCompleted(messages);
                    }
                });
            }
        });
    }

    /**
     * Always uses SHOW_HIDE, so its runFront hides the bar whatever mode another load runs
     * with.
     */
    public void onGetCount() {
        runBack(SHOW_HIDE, new Runnable() {

            @Override
            public void run() {
                final MessageCountOut messageCount = dao.getMessageCounts();

                runFront(new Runnable() {

                    @Override
                    public void run() {
                        callback.onGetCountCompleted(messageCount);
                    }
                });
            }
        });
    }

    /**
     * messageId is captured as it is; nothing here checks it for null or empty before the DAO
     * call.
     */
    public void onRemove(final String messageId) {
        runBack(SHOW_HIDE, new Runnable() {

            @Override
            public void run() {
                // The boolean from removeMessage is passed through unchanged; this class does not
                // reload the list or counts afterwards.
                final boolean isSuccess = dao.removeMessage(messageId);

                runFront(new Runnable() {

                    @Override
                    public void run() {
                        callback.onRemoveCompleted(isSuccess);
                    }
                });
            }
        });
    }

    public interface UICallback {

        void onLoadCompleted(List<MessageOut> messages);

        void onGetCountCompleted(MessageCountOut messageCount);

        void onRemoveCompleted(boolean isSuccess);
    }
}
