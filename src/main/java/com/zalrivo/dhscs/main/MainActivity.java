/*
 * Hosts the app's bottom tab bar and swaps three content fragments inside one container, picking
 * the home fragment's class from the user's auth status and type. onCreate builds a SysHandler;
 * initView then wires the tab clicks and registers a broadcast receiver whose refresh callback
 * recomputes the type. It also selects the home tab and starts the config, code and update
 * requests. SysHandler reports back through the UICallback methods, which chain an error upload
 * after a good config and show update dialogs. onDestroy unregisters the receiver and stops
 * UpdateService, and two back presses within two seconds exit the app.
 */
package com.zalrivo.dhscs.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.UpdateInfoOut;
import com.zalrivo.dhscs.main.handler.SysHandler;
import com.zalrivo.dhscs.update.UpdateService;
import com.zalrivo.dhscs.util.ActivityUtils;
import com.zalrivo.dhscs.util.Alert;

public class MainActivity extends FragmentActivity implements View.OnClickListener,
		SysHandler.UICallback,RefreshListener {
	private View layoutHome, layoutSupply, layoutMy;
	private ImageView ivHome, ivSupply, ivMy;
	private Fragment homeFragment, meFragment, supplyFragment;
	private FragmentManager fragmentManager;
	private RefreshReceiver receiver;
	private Context mContext;
	private SysHandler mHandler;
	/**
	 * Time of the last back press that showed the exit hint; it starts at 0, so the first press
	 * always shows the hint.
	 */
	private long firstPressBackTime;
	/**
	 * User type that decides which home fragment class setSelection builds; only refreshType
	 * assigns it.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		ActivityUtils.add(this);
		mContext = this;
		// The handler must exist before initView, which calls its request methods.
		mHandler = new SysHandler(mContext);
		mHandler.init();
		initView();
	}

	private void initView() {
		layoutHome = findViewById(R.id.layout_home);
		layoutSupply = findViewById(R.id.layout_supply);
		layoutMy = findViewById(R.id.layout_my);
		ivHome = (ImageView) findViewById(R.id.iv_home);
		ivSupply = (ImageView) findViewById(R.id.iv_supply);
		ivMy = (ImageView) findViewById(R.id.iv_my);
		fragmentManager = getSupportFragmentManager();
		layoutHome.setOnClickListener(this);
		layoutSupply.setOnClickListener(this);
		layoutMy.setOnClickListener(this);
		// 更新用户类型广播
		receiver = new RefreshReceiver();
		receiver.addListener(this);
		IntentFilter filter = new IntentFilter(GlobalData.REFRESH_ACTION);
		filter.setPriority(1000);
		registerReceiver(receiver, filter);
		// refreshType has to run before setSelection(0), because the home case reads type.
		refreshType();
		setSelection(0);
		mHandler.onGetConfig();
		mHandler.onGetCode();
		mHandler.checkUpdate();
	}

	@Override
	protected void onDestroy() {
		// Detaching the listener and unregistering here matches the registerReceiver call in
		// initView.
		receiver.removeListener();
		this.unregisterReceiver(receiver);
		Intent intent = new Intent(mContext, UpdateService.class);
		stopService(intent);
		ActivityUtils.remove(this);
		super.onDestroy();
	}

	public void refreshType(){
		// A user who is not authed is treated as a tourist, whatever userType holds.
		if (GlobalData.userAuthStatus == GlobalData.UserAuthStatus.AUTHED) {
			type = GlobalData.userType;
		} else {
			type = GlobalData.UserType.TOURIST_USER;
		}
	}
	
	/**
	 * Shows one tab in a single transaction: it clears all icons, hides every fragment created so
	 * far, then adds or shows the chosen one. Fragments are created lazily and kept, so returning
	 * to a tab shows the same instance with its state.
	 */
	private void setSelection(int idx) {
		clearSelection();
		FragmentTransaction fgTransaction = fragmentManager.beginTransaction();
		hideFragments(fgTransaction);
		switch (idx) {
		case 0:
			ivHome.setSelected(true);
			switch (type) {
			case GlobalData.UserType.TOURIST_USER:
				// The instanceof check rebuilds the home fragment when type has changed since it
				// was made. For example, after onRefresh moves type from tourist to normal user,
				// the next home selection adds a new MainNormalUserFragment. A type outside these
				// three cases adds nothing for home.
				if (homeFragment == null || !(homeFragment instanceof MainTouristFrament)) {
					homeFragment = new MainTouristFrament();
					fgTransaction.add(R.id.fragment, homeFragment);
				}else{
					fgTransaction.show(homeFragment);
				}
				break;
			case GlobalData.UserType.NORMAL_USER:
				if (homeFragment == null || !(homeFragment instanceof MainNormalUserFragment)) {
					homeFragment = new MainNormalUserFragment();
					fgTransaction.add(R.id.fragment, homeFragment);
				}else{
					fgTransaction.show(homeFragment);
				}
				break;
			case GlobalData.UserType.BANK_USER:
				if (homeFragment == null || !(homeFragment instanceof MainBankUserFragment)) {
					homeFragment = new MainBankUserFragment();
					fgTransaction.add(R.id.fragment, homeFragment);
				}else{
					fgTransaction.show(homeFragment);
				}
				break;
			}
			break;
		case 1:
			ivSupply.setSelected(true);
			if (supplyFragment == null) {
				supplyFragment = new MainSupplyFragment();
				fgTransaction.add(R.id.fragment, supplyFragment);
			} else {
				fgTransaction.show(supplyFragment);
			}
			break;
		case 2:
			ivMy.setSelected(true);
			if (meFragment == null || !(meFragment instanceof MainMyFragment)) {
				meFragment = new MainMyFragment();
				fgTransaction.add(R.id.fragment, meFragment);
			} else {
				fgTransaction.show(meFragment);
			}
			break;
		}
		fgTransaction.commit();
	}

	private void clearSelection() {
		ivHome.setSelected(false);
		ivSupply.setSelected(false);
		ivMy.setSelected(false);
	}

	private void hideFragments(FragmentTransaction fgTransaction) {
		if (homeFragment != null) {
			fgTransaction.hide(homeFragment);
		}
		if (supplyFragment != null) {
			fgTransaction.hide(supplyFragment);
		}
		if (meFragment != null) {
			fgTransaction.hide(meFragment);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_home:
			setSelection(0);
			break;
		case R.id.layout_supply:
			setSelection(1);
			break;
		case R.id.layout_my:
			setSelection(2);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			long secondTime = System.currentTimeMillis();
			// Example: a press at 10000 ms shows the hint and stores 10000. A press at 11500 gives
			// 1500, not over 2000, so the app exits. A press at 12500 would give 2500 and show the
			// hint again.
			if (secondTime - firstPressBackTime > 2000) { // 再按一次退出程序
				Alert.showMessage(mContext, "再按一次退出程序");
				firstPressBackTime = secondTime;
				flag = true;
			} else { // 完全退出程序
				ActivityUtils.finish();
				System.exit(0);
				flag = true;
				break;
			}
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
	
	@Override
	public void onGetConfigCompleted(boolean isSuccess) {
		if (isSuccess) {
			// The error upload is started only once the config request has succeeded.
			mHandler.upLoadErr();
		}
	}

	@Override
	public void onCheckCompleted(final UpdateInfoOut result) {
		// In this branch a button value of 1 finishes the activity and any other value opens the
		// download URL. In the else branch only value 2 acts, and the other button just closes the
		// dialog.
		if (result.getIsKey() == 1) {
			Alert.showDialog(mContext, "示例应用" + result.getVerName(), result.getDescription(),"退出","升级",false,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if(which == 1 ){
									finish();
								}else{
									startLoad(result.getUrl());
								}
							}
						});
		} else {
			Alert.showDialog(mContext, "示例应用 " + result.getVerName(),result.getDescription(),"下次再说","升级",true,new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								if(which == 2){
									startLoad(result.getUrl());
								}
							}
						});
		}
	}
	
	public void startLoad(String url){
		// The URL is handed to whatever app handles ACTION_VIEW for it, so the download happens
		// outside this app.
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(it);
	}

	@Override
	public void onCheckCompleted(final String url) {
		// Only the upgrade button (2) opens the URL.
		Alert.showDialog(mContext, "升级提示", "有一个关键版本需要升级","退出","升级",true,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 2) {
							startLoad(url);
						}
					}
				});
	}

	@Override
	public void onRefresh(int params) {
		// Other refresh kinds are ignored. Only type changes here; the visible home fragment is
		// rebuilt on the next home tab selection.
		if(params == GlobalData.RefreshType.REFRESH_AUTH_SUBMIT){
			refreshType();
		}
	}
}
