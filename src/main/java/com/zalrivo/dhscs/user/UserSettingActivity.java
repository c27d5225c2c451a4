/*
 * Settings screen linking to feedback, an update check, an about page and logout. The update check
 * goes through UserSettingHandler, which answers through one of three onCheckCompleted overloads:
 * a bare URL, full update info, or a boolean that reports an up-to-date version or a network
 * error. Every download path ends in startLoad, which hands the URL to whatever app can view it.
 * The logout button appears only for a logged-in user.
 */
package com.zalrivo.dhscs.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.BaseActivity;
import com.zalrivo.dhscs.main.MainActivity;
import com.zalrivo.dhscs.main.bean.UpdateInfoOut;
import com.zalrivo.dhscs.update.UpdateService;
import com.zalrivo.dhscs.user.handler.UserSettingHandler;
import com.zalrivo.dhscs.util.Alert;

public class UserSettingActivity extends BaseActivity implements UserSettingHandler.UICallback{
	private View layoutFeedBack;
	private View layoutUpdate;
	private View layoutAboutUs;
	private Button btnLoginOut;
	
	private String path;
	
	private Context mContext;
	private UserSettingHandler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_setting);
		mContext = this;
		mHandler = new UserSettingHandler(mContext);
		initView();
		initEvent();
	}
	
	@Override
	protected void initView() {
		setTitle(R.string.title_user_setting);
		layoutFeedBack = findViewById(R.id.layout_feed_back);
		layoutUpdate = findViewById(R.id.layout_update);
		layoutAboutUs = findViewById(R.id.layout_about_us);
		btnLoginOut = (Button) findViewById(R.id.btn_login_out);
		
		// Read once when the screen is built; the button's visibility does not follow later login
		// changes while the screen stays open.
		if(GlobalData.loginStatus != GlobalData.UserLoginStatus.LOGIN_IN){
			btnLoginOut.setVisibility(View.GONE);
		}
		
		super.initView();
	}
	
	@Override
	protected void initEvent() {
		layoutFeedBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, UserFeedBackActivity.class);
				startActivity(intent);
			}
		});
		
		layoutUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mHandler.checkUpdate();
			}
		});
		
		layoutAboutUs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, UserAboutUsActivity.class);
				startActivity(intent);
			}
		});
		
		btnLoginOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Logout is issued before MainActivity starts. This screen is not finished and
				// stays on the back stack.
				mHandler.loginOut();
				Intent intent = new Intent(mContext, MainActivity.class);
				startActivity(intent);
			}
		});
		super.initEvent();
	}

	@Override
	public void onCheckCompleted(final String url) {
		// The download starts only when the listener receives the value 2; any other value just
		// closes the dialog.
		Alert.showDialog(mContext, "升级提示", "有一个关键版本需要升级", "退出", "升级", true, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				if (which == 2) {
					startLoad(url);
				}
			}
		});
	}
	
	public void startLoad(String url){
	 	// An ACTION_VIEW intent lets the system choose an app for the URL; Uri.parse does not
	 	// validate the text.
	 	Uri uri = Uri.parse(url);
	 	Intent it = new Intent(Intent.ACTION_VIEW, uri); 
	 	startActivity(it);
	}
	
	@Override
	protected void onDestroy() {
		// Stops UpdateService when this screen is destroyed; stopping a service that is not
		// running has no effect.
		Intent intent = new Intent(mContext, UpdateService.class);
		stopService(intent);
		super.onDestroy();
	}

	@Override
	public void onCheckCompleted(final UpdateInfoOut result) {
		// A missing URL is treated as a failed check, so neither dialog below is shown.
		if(result.getUrl() == null){
			Alert.showMessage(mContext, "更新检查出错");
			return;
		}
		
		// An isKey of 1 selects the required-update dialog. It passes false where the optional
		// dialog passes true, and any choice other than value 1 starts the download, while value 1
		// closes this screen.
		if(result.getIsKey() == 1){
			Alert.showDialog(mContext,
					"道和共赢" + result.getVerName(),
					result.getDescription(), "退出", "升级",
					false,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int which) {
							if(which == 1){
								finish();
							}else{
								startLoad(result.getUrl());
							}
						}
					});
		}else{
			Alert.showDialog(mContext,
					"道和共赢" + result.getVerName(),
					result.getDescription(), "下次再说", "升级",
					true,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface,
								int which) {
							// For an optional update only value 2 downloads; any other choice just
							// dismisses the dialog.
							if(which == 2){
								startLoad(result.getUrl());
							}
						}
					});			
		}
	}
	
	@Override
	public void onCheckCompleted(boolean isSuccess) {
		// true shows the up-to-date message and false the network error message; neither path
		// offers a download.
		if(isSuccess){
			Alert.showMessage(mContext, "当前已是最新版本");
		}else{
			Alert.showMessage(mContext, "网络出错");
		}
	}
}
