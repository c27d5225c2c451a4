/*
 * Sends login, auth-code and first-login requests to the main service through the net provider
 * opened on GlobalData.mainServiceUrl. Each call puts a function name and a parameter bean in
 * RequestParams and maps the response code. Code 0 is success, 1 to 99 is OPREATION_FAILD, and any
 * other code is NETWORK_ERROR; failures also store the response message. A successful login writes
 * the user id, resource URL and login state into GlobalData and preferences, and firstLogin later
 * reads GlobalData.userId from there.
 */
package com.zalrivo.dhscs.dao;

import android.content.Context;

import com.zalrivo.aframework.network.INetProvider;
import com.zalrivo.aframework.network.NetFactory;
import com.zalrivo.aframework.network.NetResponse;
import com.zalrivo.aframework.network.RequestParams;
import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.login.bean.FirstLoginParams;
import com.zalrivo.dhscs.login.bean.LoginParams;
import com.zalrivo.dhscs.login.bean.LoginResult;
import com.zalrivo.dhscs.login.bean.SendAuthCodeParams;
import com.zalrivo.dhscs.util.PreferencesUtil;

public class LoginDao extends BaseDao {
	private INetProvider netProvider = NetFactory.getInstance();

	public LoginDao(Context context) {
		super(context);
		netProvider.open(GlobalData.mainServiceUrl);

	}

	/**
	 * Overwrites the app and device fields of lp from GlobalData before sending; returns the
	 * LoginResult on success and null on any failure, leaving the reason in status and message.
	 */
	public LoginResult login(LoginParams lp) {
		LoginResult lr = null;
		RequestParams rp = new RequestParams();
		lp.setAppId(GlobalData.AppInfo.appId);
		lp.setVerCode(GlobalData.AppInfo.verCode + "");
		lp.setVerName(GlobalData.AppInfo.verName);
		lp.setDeviceId(GlobalData.deviceId);
		lp.setDeviceModel(GlobalData.deviceModel);
		lp.setOsVersion(GlobalData.osVersion);
		lp.setOsType(GlobalData.osType);

		rp.setFunc(GlobalData.Service.LOGIN_ACTION);
		rp.setParams(lp);

		NetResponse nr = netProvider.request(rp, LoginResult.class);
		if (nr.getCode() == 0) {
			lr = (LoginResult) nr.getResult();
			// 设置应用程序全局参数
			GlobalData.userId = lr.getUserId();
			GlobalData.resourceUrl = lr.getResourceUrl();
			GlobalData.loginStatus = GlobalData.UserLoginStatus.LOGIN_IN;

			PreferencesUtil.putString(GlobalData.USER_ID,
					GlobalData.userId);
			PreferencesUtil.putString(GlobalData.USER_NAME, lp.getUserName());
			PreferencesUtil.putString(GlobalData.RESOURCE_URL,
					GlobalData.resourceUrl);

			// The saved login status is written here only when the server does not mark this as a
			// first login; in that case firstLogin writes it after its request succeeds.
			if (lr.getFristLogin() != GlobalData.LoginStatusFirst.FIRST_LOGIN) {
				PreferencesUtil.putInt(GlobalData.LOGIN_STATUS, GlobalData.UserLoginStatus.LOGIN_IN);
			}

			// One commit covers all the preference puts made above.
			PreferencesUtil.commit();
		} else if (nr.getCode() > 0 && nr.getCode() < 100) {
			setStatus(DaoStatus.OPREATION_FAILD);
			setMessage(nr.getMessage());
		} else {
			setStatus(DaoStatus.NETWORK_ERROR);
			setMessage(nr.getMessage());
		}

		return lr;
	}

	/**
	 * Returns the raw response code without touching status or message, so the caller must read
	 * the code itself.
	 */
	public int sendAuthCode(String phone, int checkMode) {

		SendAuthCodeParams params = new SendAuthCodeParams();
		params.setPhone(phone);
		params.setCheckMode(checkMode);

		RequestParams rp = new RequestParams();
		rp.setFunc(GlobalData.Service.SEND_AUTH_CODE_ACTION);
		rp.setParams(params);

		NetResponse nr = netProvider.request(rp, String.class);
		return nr.getCode();
	}

	public boolean firstLogin(FirstLoginParams params) {

		boolean flag = true;
		RequestParams rp = new RequestParams();
		rp.setFunc(GlobalData.Service.FIRST_LOGIN_ACTION);
		// Relies on GlobalData.userId having been set, as login does on success.
		params.setUserId(GlobalData.userId);
		rp.setParams(params);

		NetResponse nr = netProvider.request(rp, String.class);
		if (nr.getCode() == 0) {
			PreferencesUtil.putInt(GlobalData.LOGIN_STATUS, GlobalData.UserLoginStatus.LOGIN_IN);
			PreferencesUtil.commit();
		} else if (nr.getCode() > 0 && nr.getCode() < 100) {
			setStatus(DaoStatus.OPREATION_FAILD);
			setMessage(nr.getMessage());
			flag = false;
		} else {
			setStatus(DaoStatus.NETWORK_ERROR);
			setMessage(nr.getMessage());
			flag = false;
		}

		return flag;
	}
}
