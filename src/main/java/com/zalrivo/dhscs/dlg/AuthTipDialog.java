/*
 * Shows a two-button prompt whose login button opens the authentication screen when the global
 * login status says the user is logged in, and the login screen otherwise. Either button closes
 * the dialog.
 */
package com.zalrivo.dhscs.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.login.LoginActivity;
import com.zalrivo.dhscs.user.UserAuthActivity;

public class AuthTipDialog extends Dialog implements View.OnClickListener {

	private TextView btnIngore;
	private TextView btnLogin;	
	/**
	 * Kept so the click handler can start activities.
	 */
	private Context context;
	
	public AuthTipDialog(Context context) {
		super(context,R.style.dialog);
		setContentView(R.layout.dialog_user_login);
		this.context = context;
		btnIngore = (TextView) findViewById(R.id.btn_ignore);
		btnLogin = (TextView)findViewById(R.id.btn_login);
		
		btnIngore.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			// logged in: go to authentication, otherwise to login
			if (GlobalData.loginStatus == GlobalData.UserLoginStatus.LOGIN_IN) {
				Intent intent = new Intent(context,UserAuthActivity.class);
				context.startActivity(intent);
			}else {
				Intent intent = new Intent(context,LoginActivity.class);
				context.startActivity(intent);
			}
			break;

		// The ignore button lands here and does nothing but fall through to the dismiss below.
		default:
			break;
		}
		// Runs after the switch for every click, so the dialog closes whether or not an activity
		// was started.
		this.dismiss();
	}

}
