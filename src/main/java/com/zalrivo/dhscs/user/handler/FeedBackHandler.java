/*
 * Sends a feedback message, made of contact and content, through UserDao. The dao call runs inside
 * runBack, and the boolean result is passed back to the owning activity through runFront and
 * UICallback.onAddCompleted.
 */
package com.zalrivo.dhscs.user.handler;

import android.app.Activity;

import com.zalrivo.dhscs.dao.UserDao;
import com.zalrivo.dhscs.main.handler.BaseHandler;
import com.zalrivo.dhscs.user.bean.FeedbackIn;

/**
 * 意见反馈业务类
 * 
 */
public class FeedBackHandler extends BaseHandler {
	private UICallback callback;
	private UserDao dao;

	public FeedBackHandler(Activity act) {
		super(act);
		dao = new UserDao(act);
		// The activity passed in must implement UICallback, or this cast throws
		// ClassCastException.
		callback = (UICallback) act;
	}

	/**
	 * 添加反馈意见
	 * 
	 * @param contact
	 *            --联系方式
	 * @param content
	 *            --反馈内容
	 */
	public void onAdd(final String contact, final String content) {
		final FeedbackIn params = new FeedbackIn();
		params.setContact(contact);
		params.setContent(content);
		runBack(SHOW_HIDE, new Runnable() {

			@Override
			public void run() {
				// Held in a final local so that the inner Runnable can hand it to the callback.
				final boolean isSuccess = dao.addFeedBack(params);
				runFront(new Runnable() {

					@Override
					public void run() {
						callback.onAddCompleted(isSuccess);
					}
				});
			}
		});
	}

	/**
	 * 添加回调接口
	 * 
	 */
	public interface UICallback {
		/**
		 * 反馈添加完成
		 * 
		 * @param isSuccess
		 */
		void onAddCompleted(boolean isSuccess);
	}
}
