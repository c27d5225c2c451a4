/*
 * Launcher screen that runs LoginHandler's initialization and then opens MainActivity. If the
 * stored status says the user is logged in, it first fetches user info through ConfigHandler and
 * opens the main screen once that returns, even when the result is null; otherwise it opens the
 * main screen at once.
 */
package com.zalrivo.dhscs.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.login.handler.ConfigHandler;
import com.zalrivo.dhscs.login.handler.LoginHandler;
import com.zalrivo.dhscs.main.MainActivity;
import com.zalrivo.dhscs.user.bean.MyInfoOut;
import com.zalrivo.dhscs.util.Alert;

/**
 * 欢迎界面
 * 
 */
public class LauncherActivity extends Activity implements LoginHandler.UICallback,
		ConfigHandler.UserInfoCallback {
	// 上下文控件对象
	private Context mContext;
	private LoginHandler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		this.mContext = this;

		// LoginHandler casts this context to its UICallback, so the activity must implement that
		// interface.
		mHandler = new LoginHandler(mContext);
		mHandler.onInit();

	}

	@Override
	public void onInitCompleted() {
		if (ConfigHandler.getInstance().isLogin()) {
			ConfigHandler.getInstance().onGetUserInfo(3, mContext, this);
		} else {
			startMainActivity();
		}

	}

	public void startMainActivity() {
		Intent intent = new Intent(mContext, MainActivity.class);
		startActivity(intent);
		// Finishing removes the launcher, so going back from the main screen does not return here.
		finish();
	}

	@Override
	public void onLoginCompleted(int status, int firstLogin) {

	}

	@Override
	public void onGetUserInfoCompleted(MyInfoOut myInfo) {
		if (myInfo == null) {
			Alert.showMessage(mContext, "网络不给力");
		}
		startMainActivity();
	}

	@Override
	public void onFirstLoginCompleted(boolean isSuccess) {

	}

	@Override
	public void onSendCompleted(int status) {
	}
}
