/*
 * Shows an about page: onCreate sets the layout, then initView sets the title and fills the
 * version text view with GlobalData.AppInfo.verName after a version label, while initEvent adds
 * nothing beyond the base class.
 */
package com.zalrivo.dhscs.user;

import android.os.Bundle;
import android.widget.TextView;

import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.BaseActivity;

public class UserAboutUsActivity extends BaseActivity {
	private TextView tvVersion;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_about_us);
		initView();
		initEvent();
	}
	
	@Override
	protected void initView() {
		setTitle(R.string.title_user_about_us);
		tvVersion = (TextView) findViewById(R.id.tv_version);
		tvVersion.setText("版本号：" + GlobalData.AppInfo.verName);
		super.initView();
	}
	
	@Override
	protected void initEvent() {
		super.initEvent();
	}
}
