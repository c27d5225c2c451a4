package com.zalrivo.dhscs.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.zalrivo.dhscs.R;

/**
 * Shown by the crash handler (MyApplication.afterProcess) after an uncaught exception: tells the
 * user the app stopped and offers one button that closes this screen.
 */
public class CrashActivity extends BaseActivity {

	private Button btnExit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crash);
		initView();
		initEvent();
	}

	@Override
	protected void initView() {
		btnExit = (Button) findViewById(R.id.btn_exit);
		super.initView();
	}

	@Override
	protected void initEvent() {
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		super.initEvent();
	}
}
