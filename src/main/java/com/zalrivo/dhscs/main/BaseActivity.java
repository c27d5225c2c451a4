/*
 * Base for the app's screens: each one is registered with ActivityUtils on create, and on destroy
 * it is removed and any Alert waiting dialog is hidden. Title-bar views are looked up lazily and
 * cached. Subclasses fill in initView and initEvent and then call the super versions; the base
 * initEvent shows the back button and routes it to onBackPressed.
 */
package com.zalrivo.dhscs.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.util.ActivityUtils;
import com.zalrivo.dhscs.util.Alert;

public class BaseActivity extends Activity {
	private ImageView btnBack;
	private View btnFunc;
	private ImageView btnFunc1;
	private TextView btnFunc2;
	private TextView tvTitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityUtils.add(this);
	}
	
	@Override
	protected void onDestroy() {
		ActivityUtils.remove(this);
		Alert.hideWaiting(this);
		super.onDestroy();
	}
	
	/**
	 * Cached after the first lookup; it stays null if the layout has no back button, which
	 * initEvent checks for.
	 */
	public ImageView getBackButton() {
		if(null == btnBack) {
			btnBack = (ImageView) findViewById(R.id.btn_back);
		}
		return btnBack;
	}
	
	/**
	 * The first call makes the view visible; later calls return the cached view.
	 */
	public View getSearch() {
		if(null == btnFunc) {
			btnFunc = findViewById(R.id.title_search);
			btnFunc.setVisibility(View.VISIBLE);
		}
		return btnFunc;
	}
	
	public ImageView getFuncButton1() {
		if(null == btnFunc1) {
			btnFunc1 = (ImageView) findViewById(R.id.btn_add);
			btnFunc1.setVisibility(View.VISIBLE);
		}
		return btnFunc1;
	}
	
	public TextView getFuncButton2() {
		if(null == btnFunc2) {
			btnFunc2 = (TextView) findViewById(R.id.btn_func2);
			btnFunc2.setVisibility(View.VISIBLE);
		}
		
		return btnFunc2;
	}
	
	protected void initView(){
		
	}
	
	@Override
	public void setTitle(int resId) {
		// Replaces Activity's resource version without calling it, so the text goes to the
		// layout's own title view instead.
		String text = getString(resId);
		setTitle(text);
	}
	
	public void setTitle(String text) {
		// Looked up on every call; a layout without a title view makes this a no-op.
		tvTitle = (TextView) findViewById(R.id.title);
		if(tvTitle != null) {
			tvTitle.setText(text);
		}
	}
	
	protected void initEvent() {
		View btnBack = getBackButton();
		if(null != btnBack) {
			btnBack.setVisibility(View.VISIBLE);
			btnBack.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}
}
