/*
 * Checks the server for a newer app build through MainDao, and logs the user out. checkUpdate
 * builds the request from GlobalData.AppInfo, then picks which of the three
 * UICallback.onCheckCompleted overloads to call from the result and the dao status. loginOut
 * resets the stored and in-memory login state to a logged-out tourist and then calls
 * ActivityUtils.finish.
 */
package com.zalrivo.dhscs.user.handler;

import android.content.Context;

import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.dao.DaoStatus;
import com.zalrivo.dhscs.dao.MainDao;
import com.zalrivo.dhscs.main.bean.CheckUpdateIn;
import com.zalrivo.dhscs.main.bean.UpdateInfoOut;
import com.zalrivo.dhscs.main.handler.BaseHandler;
import com.zalrivo.dhscs.util.ActivityUtils;
import com.zalrivo.dhscs.util.PreferencesUtil;

/**
 * 用户设置界面业务类
 * 
 * 
 */
public class UserSettingHandler extends BaseHandler {
	private UICallback callback;
	private MainDao dao;

	/**
	 * 加载数据
	 * 
	 * @param context
	 */
	public UserSettingHandler(Context context) {
		super(context);
		dao = new MainDao(context);
		callback = (UICallback) context;
	}

	/**
	 * 检查更新接口（请求远程数据）
	 */
	public void checkUpdate() {
		runBack(SHOW_HIDE, new Runnable() {
			@Override
			public void run() {
				final CheckUpdateIn params = new CheckUpdateIn();
				params.setAppId(GlobalData.AppInfo.appId);
				params.setVerCode(GlobalData.AppInfo.verCode);
				params.setVerName(GlobalData.AppInfo.verName);
				final UpdateInfoOut result = dao.ChectUpdateAction(params);

				// For a null result, each status leads to different calls: SUCCESS gives
				// onCheckCompleted(true); NETWORK_ERROR gives onCheckCompleted(false) followed by
				// onCheckCompleted(mainServiceUrl); OPREATION_FAILD gives only the url call; any
				// other status gives no callback.
				if (result == null) {
					if (dao.getStatus() == DaoStatus.SUCCESS || dao.getStatus() == DaoStatus.NETWORK_ERROR) {
						runFront(new Runnable() {
							@Override
							public void run() {
								// The status is read again when this runnable runs, not when it
								// was posted.
								if (dao.getStatus() == DaoStatus.SUCCESS)
									callback.onCheckCompleted(true);
								else
									callback.onCheckCompleted(false);
							}
						});
					}
					if (dao.getStatus() == DaoStatus.OPREATION_FAILD || dao.getStatus() == DaoStatus.NETWORK_ERROR) {
						runFront(new Runnable() {
							@Override
							public void run() {
								callback.onCheckCompleted(GlobalData.mainServiceUrl);
							}
						});
					}

					// Stops here so that the update-info overload is never called with null.
					return;
				}

				runFront(new Runnable() {
					@Override
					public void run() {
						callback.onCheckCompleted(result);
					}
				});
			}
		});
	}

	/**
	 * Runs directly, without runBack; the preferences are written and committed before the
	 * GlobalData fields change, and ActivityUtils.finish is called last.
	 */
	public void loginOut() {
		// 更新偏好设置中用户的login_status信息
		PreferencesUtil.putString(GlobalData.USER_ID, null);
		PreferencesUtil.putInt(GlobalData.LOGIN_STATUS, GlobalData.UserLoginStatus.LOGIN_OUT);
		PreferencesUtil.putInt(GlobalData.USER_TYPE, GlobalData.UserType.TOURIST_USER);
		PreferencesUtil.commit();

		// 更新全局数据中用户的用户ID和注册状态
		GlobalData.userId = null;
		GlobalData.loginStatus = GlobalData.UserLoginStatus.LOGIN_OUT;
		GlobalData.userType = GlobalData.UserType.TOURIST_USER;

		// 退出系统的所有Activity
		ActivityUtils.finish();
	}

	/**
	 * 为Activity定义一个接口（操作完成后执行）
	 */
	public interface UICallback {

		/**
		 * 检查更新完成（远程服务器没有升级，返回true表示已经是最新）
		 * 
		 * @param isNew
		 *            --是否是最新版本
		 */
		void onCheckCompleted(boolean isNew);

		/**
		 * 检查更新完成（远程服务器有升级）
		 * 
		 * @param info
		 *            --更新信息
		 */
		void onCheckCompleted(UpdateInfoOut info);

		/***
		 * 带跳转到主页url
		 */
		void onCheckCompleted(String url);
	}
}
