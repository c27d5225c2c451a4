/*
 * Login operations layer that runs initialization, code sending, login and first-login submission
 * through runBack. It reports each result to the owning screen through runFront and the UICallback
 * interface. All requests share one LoginDao, and the callback is the context passed to the
 * constructor.
 */
package com.zalrivo.dhscs.login.handler;

import android.content.Context;

import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.dao.DaoStatus;
import com.zalrivo.dhscs.dao.LoginDao;
import com.zalrivo.dhscs.dao.UserDao;
import com.zalrivo.dhscs.login.bean.FirstLoginParams;
import com.zalrivo.dhscs.login.bean.LoginParams;
import com.zalrivo.dhscs.login.bean.LoginResult;
import com.zalrivo.dhscs.main.handler.BaseHandler;
import com.zalrivo.dhscs.user.bean.MyInfoOut;

/**
 * 登录操作层
 * 
 */
public class LoginHandler extends BaseHandler {
	private LoginDao dao;
	private UICallback callback;
	private UserDao userDao;

	// 登录结果状态值
	public static final int STATUS_OK = 0;
	/**
	 * Status values passed to onLoginCompleted; the firstLogin argument is 0 whenever the status
	 * is an error.
	 */
	public static final int STATUS_PARAMS_ERROR = 1;
	public static final int STATUS_NETWORK_ERROR = 2;

	public LoginHandler(Context context) {
		super(context);
		dao = new LoginDao(context);
		userDao = new UserDao(mContext);
		// The context must implement UICallback, or this cast throws ClassCastException.
		callback = (UICallback) context;
	}

	/**
	 * 所有通信异步回调
	 */
	public interface UICallback {
		void onInitCompleted();

		void onLoginCompleted(int status, int firstLogin);
		
		void onSendCompleted(int status);

		void onGetUserInfoCompleted(MyInfoOut myInfo);

		void onFirstLoginCompleted(boolean isSuccess);
	}

	public void onInit() {
		runBack(NOT_SHOW, new Runnable() {
			@Override
			public void run() {

				long startTime = System.currentTimeMillis();
				GlobalData.Load(mContext);
				userDao = new UserDao(mContext);

				// 保证初始化至少持续400毫秒
				long tickTime = System.currentTimeMillis() - startTime;
				// For example, a load taking 150 ms sleeps another 250 ms, and a load over 400 ms
				// does not sleep. An interruption only prints the stack trace, and completion is
				// still reported.
				if (tickTime <= 400) {
					try {
						Thread.sleep(400 - tickTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				runFront(new Runnable() {
					@Override
					public void run() {
						callback.onInitCompleted();
					}
				});

			}
		});
	}

	/**
	 * 调用执行登录操作
	 * 
	 * @param phone
	 *            手机号
	 * @param authCode
	 *            验证码
	 * @param mode
	 *            执行模式
	 */
	public void login(String phone, String authCode, int mode) {
		final LoginParams params = new LoginParams();
		params.setPhone(phone);
		params.setAuthCode(authCode);

		runBack(mode, new Runnable() {
			@Override
			public void run() {
				final LoginResult result = dao.login(params);
				// A null result is classified by the dao's status. Operation failure becomes
				// STATUS_PARAMS_ERROR and a network error becomes STATUS_NETWORK_ERROR; any other
				// status reports nothing.
				if (result != null) {
					runFront(new Runnable() {
						@Override
						public void run() {
							callback.onLoginCompleted(STATUS_OK,result.getFristLogin());
						}
					});
				} else if (dao.getStatus() == DaoStatus.OPREATION_FAILD) {
					runFront(new Runnable() {
						@Override
						public void run() {
							callback.onLoginCompleted(STATUS_PARAMS_ERROR,0);
						}
					});
				} else if (dao.getStatus() == DaoStatus.NETWORK_ERROR) {
					runFront(new Runnable() {
						@Override
						public void run() {
							callback.onLoginCompleted(STATUS_NETWORK_ERROR,0);
						}
					});
				}
			}
		});
	}
	
	public void onSend(final String phone) {
		runBack(NOT_SHOW, new Runnable() {
			@Override
			public void run() {
				// The dao's status code is forwarded unchanged; LoginActivity treats 0 as success
				// and 2 as an already registered number.
				final int status = dao.sendAuthCode(phone,2);
				runFront(new Runnable() {
					@Override
					public void run() {
						callback.onSendCompleted(status);
					}
				});
			}
		});
	}
	
	public void onFirstLogin(final String name) {
		final FirstLoginParams params = new FirstLoginParams();
		params.setDepartmentName(name);
		// Only a success flag is returned, and the screen decides what to show when it is false.
		runBack(SHOW_NOT_HIDE, new Runnable() {
			@Override
			public void run() {
				final boolean isSuccess = dao.firstLogin(params);
				runFront(new Runnable() {
					@Override
					public void run() {
						callback.onFirstLoginCompleted(isSuccess);
					}
				});
			}
		});
	}
}
