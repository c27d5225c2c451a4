/*
 * Loads and submits the user's verification data through UserDao; each call runs the dao inside
 * runBack and passes its result to UICallback from runFront. Unlike the other handlers here, this
 * one receives the callback in its constructor instead of casting the context, so any object can
 * receive the results. Reading the locally kept audit data and reading the template address are
 * plain synchronous calls with no runBack.
 */
package com.zalrivo.dhscs.user.handler;

import android.content.Context;

import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.dao.UserDao;
import com.zalrivo.dhscs.main.handler.BaseHandler;
import com.zalrivo.dhscs.user.bean.AuditIn;
import com.zalrivo.dhscs.user.bean.AuditOut;
import com.zalrivo.dhscs.util.PreferencesUtil;

/**
 * 用户认证业务类
 * 
 * 
 */
public class UserAuthHandler extends BaseHandler {
	// 回调接口对象
	private UICallback callback;
	// 数据操作对象
	private UserDao dao;

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public UserAuthHandler(Context context, UserAuthHandler.UICallback callback) {
		super(context);
		dao = new UserDao(context);
		this.callback = callback;
	}

	/**
	 * 进行新的审核认证
	 * 
	 * @param userInfo
	 *            用户审核信息
	 */
	public void onAuth(final AuditIn userInfo) {
		runBack(SHOW_HIDE, new Runnable() {
			@Override
			public void run() {
				final boolean isSuccess = dao.UpdateAudit(userInfo);
				runFront(new Runnable() {

					@Override
					public void run() {
						// The message is read from the dao when this front runnable runs, after
						// UpdateAudit has finished.
						callback.onAuthCompleted(isSuccess, dao.getMessage());
					}
				});
			}
		});
	}

	/**
	 * 加载审核信息
	 * 
	 * @param mode
	 */
	public void onLoad(final int mode) {
		// mode is passed to runBack unchanged.
		runBack(mode, new Runnable() {

			@Override
			public void run() {
				final AuditOut result = dao.getAuditInfo();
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
	 * 获取本地保存的审核信息
	 * 
	 * @return
	 */
	public AuditIn onGetLocalAudit() {
		return dao.getLocalAudit();
	}

	/**
	 * 获取审核模板的下载地址
	 * 
	 * @return
	 */
	public String getLoaclAuditTemplate() {
		return PreferencesUtil.getString(GlobalData.AUDIT_TEMPLATE_URL);
	}

	/**
	 * 定义回调接口
	 *
	 */
	public interface UICallback {
		/**
		 * 加载审核信息完成
		 * 
		 * @param audit审核结果
		 */
		void onLoadCompleted(AuditOut audit);

		/**
		 * 审核认证完成
		 * 
		 * @param isSuccess
		 *            是否成功
		 * @param message
		 *            提示信息
		 */
		void onAuthCompleted(boolean isSuccess, String message);
	}
}
