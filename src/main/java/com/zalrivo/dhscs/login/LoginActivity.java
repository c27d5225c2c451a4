/*
 * Phone-and-verification-code login screen. The code button validates the phone, asks LoginHandler
 * to send a code and starts a countdown that keeps the button disabled. The login button validates
 * both fields and calls login. Results arrive through the callback methods: a first login shows an
 * EditDialog whose text goes to onFirstLogin. Every successful path ends in
 * ConfigHandler.onGetUserInfo, and a non-null result from it opens MainActivity and closes this
 * screen.
 */
package com.zalrivo.dhscs.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.aframework.utils.VerifyUtil;
import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.dlg.EditDialog;
import com.zalrivo.dhscs.login.handler.ConfigHandler;
import com.zalrivo.dhscs.login.handler.LoginHandler;
import com.zalrivo.dhscs.main.BaseActivity;
import com.zalrivo.dhscs.main.MainActivity;
import com.zalrivo.dhscs.user.bean.MyInfoOut;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.util.PreferencesUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户登录界面
 * 
 */
public class LoginActivity extends BaseActivity implements LoginHandler.UICallback,
		ConfigHandler.UserInfoCallback, EditDialog.OnDialogButtonClickListener {
	// 上下文控件对象
	private Context mContext;
	private LoginHandler mHandler;
	private EditText etPhone;
	private Button btnLogin;
	private EditText etAuthCode;
	private Button btnAuthCode;

	/**
	 * Seconds left in the resend countdown; TicketTask decrements it on the timer thread, and the
	 * posted UI updates read it.
	 */
	private int tickCount;
	/**
	 * Current countdown timer; it is replaced on each send and cancelled when the countdown ends
	 * or the send fails.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		mContext = this;
		mHandler = new LoginHandler(mContext);

		initView();
		initEvent();
	}

	@Override
	protected void initView() {
		setTitle(R.string.title_login);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etAuthCode = (EditText) findViewById(R.id.et_auth_code);
		btnLogin = (Button) findViewById(R.id.btn_login);
		btnAuthCode = (Button) findViewById(R.id.btn_auth_code);

		// Unless the stored status is first-login, the phone field is prefilled from the saved
		// user_name preference.
		if (!ConfigHandler.getInstance().isFirstLogin()) {
			String phone = PreferencesUtil.getString("user_name");
			etPhone.setText(phone);
		}

		super.initView();
	}

	@Override
	protected void initEvent() {
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String phone = etPhone.getText().toString();
				String authCode = etAuthCode.getText().toString();
				// Checks run in order and stop at the first failure: empty phone, malformed phone
				// (shown as a field error), then empty code. Only when all pass is login called,
				// with mode 2.
				if (TextUtil.isEmpty(phone)) {
					Alert.showMessage(mContext, "请输入电话号码");
				} else if (!VerifyUtil.isMobilePhone(phone)) {
					etPhone.setError(Html
							.fromHtml("<font color='#323232'>手机号输入错误</font>"));
				} else if (TextUtil.isEmpty(authCode)) {
					Alert.showMessage(mContext, "请输入验证码");
				} else {
					mHandler.login(phone, authCode, 2);
				}
			}
		});

		btnAuthCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = etPhone.getText().toString();
				if (TextUtil.isEmpty(phone)) {
					Alert.showMessage(mContext, "手机号未填写");
				} else if (!VerifyUtil.isMobilePhone(phone)) {
					etPhone.setError(Html
							.fromHtml("<font color='#323232'>手机号输入错误</font>"));
				} else {
					mHandler.onSend(phone);
					// An earlier timer is cancelled first, so its countdown stops changing the
					// shared counter.
					if (timer != null) {
						timer.cancel();
					}
					timer = new Timer();
					btnAuthCode.setEnabled(false);
					tickCount = 60;
					TicketTask task = new TicketTask();
					// Runs at once and then every 1000 ms. The first run drops the count from 60
					// to 59, so the 60th run, about 59 seconds after the tap, reaches 0 and
					// re-enables the button.
					timer.schedule(task, 0, 1000);

				}
			}
		});
		super.initEvent();
	}

	/**
	 * Countdown step that runs on the java.util.Timer thread; button changes are handed to
	 * mHandler.post instead of touching the view from that thread.
	 */
	class TicketTask extends TimerTask {
		@Override
		public void run() {
			tickCount--;
			if (tickCount <= 0) {
				timer.cancel();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						btnAuthCode.setText("发送验证码");
						btnAuthCode.setEnabled(true);
					}
				});

			} else {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						btnAuthCode.setText(tickCount + "秒后重发");
					}
				});
			}
		}
	}

	@Override
	public void onSendCompleted(int status) {
		// Status 0 means the code was sent, and 2 marks the phone as already registered; any other
		// value is a generic failure. Both failure branches stop the countdown and restore the
		// button, so the user can retry at once.
		if (status == 0) {
			Alert.showMessage(mContext, "验证码发送成功");
		} else {
			if (status == 2) {
				etPhone.setError("该手机号已注册");
			} else {
				Alert.showMessage(mContext, "验证码发送失败");
			}
			if (timer != null) {
				timer.cancel();
			}
			btnAuthCode.setEnabled(true);
			btnAuthCode.setText("发送验证码");
		}
	}

	@Override
	public void onInitCompleted() {

	}

	@Override
	public void onDialogButtonClickListener(String text) {
		// The text entered in the first-login dialog is sent as the department name.
		mHandler.onFirstLogin(text);

	}

	@Override
	public void onLoginCompleted(int status, int firstLogin) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etAuthCode.getWindowToken(), 0);

		switch (status) {
		case LoginHandler.STATUS_OK:
			// A first login waits for the company-name dialog; the user-info fetch then happens in
			// onFirstLoginCompleted.
			if (firstLogin == GlobalData.LoginStatusFirst.FIRST_LOGIN) {
				Alert.hideWaiting(mContext);
				EditDialog dlg = new EditDialog(mContext, "提交公司名", "提交");
				dlg.show();
			} else {
				ConfigHandler.getInstance().onGetUserInfo(0, mContext, this);
			}
			break;
		case LoginHandler.STATUS_PARAMS_ERROR:
			Alert.hideWaiting(mContext);
			Alert.showMessage(mContext, "账号或验证码错误！");
			break;
		case LoginHandler.STATUS_NETWORK_ERROR:
			Alert.hideWaiting(mContext);
			Alert.showMessage(mContext, "网络连接失败~");
			break;
		}

	}

	@Override
	public void onGetUserInfoCompleted(MyInfoOut myInfo) {
		if (myInfo == null) {
			// On failure the screen stays open, so the user can try again.
			Alert.showMessage(mContext, "登录出错");
		} else {
			Intent intent = new Intent(mContext, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onFirstLoginCompleted(boolean isSuccess) {
		if (isSuccess) {
			ConfigHandler.getInstance().onGetUserInfo(0, mContext, this);
		} else {
			Alert.hideWaiting(mContext);
			Alert.showMessage(mContext, "网络不给力");
		}
	}
}
