/*
 * Lets the user change their avatar and nickname and save them. The initial icon, nickname and
 * phone come from intent extras. Tapping the icon area builds an ImageProvider on first use and
 * shows a popup of capture choices whose position picks camera or album. The provider's upload
 * callback then sets newIcon and displays it. Submit validates the input and sends it through
 * UserAccountInfoHandler, whose onUpdateCompleted returns the values to the caller with RESULT_OK
 * and finishes, and leaving with unsaved changes asks for confirmation first.
 */
package com.zalrivo.dhscs.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.aframework.view.OnPopUpWindowItemClickListener;
import com.zalrivo.aframework.view.PopupWindows;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.BaseActivity;
import com.zalrivo.dhscs.provider.ImageProvider;
import com.zalrivo.dhscs.user.bean.MyInfoIn;
import com.zalrivo.dhscs.user.handler.UserAccountInfoHandler;
import com.zalrivo.dhscs.util.Alert;

import java.util.Arrays;

import net.tsz.afinal.FinalBitmap;

public class UserAccountInfoActivity extends BaseActivity implements
		ImageProvider.UploadListener, OnPopUpWindowItemClickListener, UserAccountInfoHandler.UICallback {

	public static final String EXTRA_ICON = "icon";
	public static final String EXTRA_NICKNAME = "nickname";
	public static final String EXTRA_PHONE = "extra_phone";

	private ImageView ivIcon;
	private EditText etName;
	private Button btnSubmit;

	private View layoutIcon;
	private String[] camera;
	private PopupWindows mPopupWindow;
	private ImageProvider mImageProvider;

	/**
	 * Set after a successful save so that back no longer counts the icon as unsaved.
	 */
	private boolean isUpdated = false;
	private String newIcon;
	private String icon;
	private String nickName;

	private MyInfoIn myInfo;
	private Context mContext;
	private UserAccountInfoHandler mHandler;
	private View layoutMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_account_info);
		mContext = this;
		mHandler = new UserAccountInfoHandler(mContext);
		myInfo = new MyInfoIn();
		initParams();
		initView();
		initEvent();
	}

	private void initParams() {
		icon = getIntent().getStringExtra(EXTRA_ICON);
		// newIcon starts equal to icon, so the submit and back checks see an unchanged avatar
		// until an upload replaces it.
		newIcon = icon;
		nickName = getIntent().getStringExtra(EXTRA_NICKNAME);
		String phone = getIntent().getStringExtra(EXTRA_PHONE);
		// The phone is set only here and goes out with every update.
		myInfo.setPhone(phone);
		// 弹出窗口上显示的文字
		camera = mContext.getResources().getStringArray(R.array.get_image);
	}

	@Override
	protected void initView() {
		setTitle(R.string.title_user_account_info);
		ivIcon = (ImageView) findViewById(R.id.icon);
		etName = (EditText) findViewById(R.id.name);
		layoutIcon = findViewById(R.id.layout_icon);
		layoutMain = findViewById(R.id.layout_main);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		if (icon != null) {
			FinalBitmap fb = FinalBitmap.create(mContext);
			fb.display(ivIcon, icon, true);
		}
		etName.setText(nickName);
		super.initView();
	}

	@Override
	protected void initEvent() {
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String newName = etName.getText().toString();
				if (newIcon == null) {
					Alert.showMessage(mContext, "请选择头像");
				} else if (TextUtil.isEmpty(newName)) {
					Alert.showMessage(mContext, "请输入昵称");
				} else if (!newIcon.equals(icon) || !nickName.equals(newName)) {
					// The waiting indicator stays up until onUpdateCompleted hides it.
					Alert.showWaiting(mContext);
					
					myInfo.setIcon(newIcon);
					myInfo.setNickname(newName);
					mHandler.onUpdate(myInfo);
				}
			}
		});

		layoutIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Created once and kept, because onActivityResult can forward results only once it
				// exists; results that arrive before the first tap are dropped.
				if (mImageProvider == null) {
					mImageProvider = new ImageProvider(
							UserAccountInfoActivity.this, "face");
					mImageProvider.setListener(UserAccountInfoActivity.this);
				}
				mPopupWindow = new PopupWindows(mContext, layoutMain);
				mPopupWindow.setResourceId(R.layout.pupup_view);
				mPopupWindow.initListView(Arrays.asList(camera));
			}

		});
		super.initEvent();
	}

	@Override
	public void onBackPressed() {
		// Leaves at once when the icon is unchanged (compared null-safely) or already saved and
		// the name matches; for example, a new avatar that was uploaded but not submitted brings
		// up the dialog.
		if (((newIcon == null ? icon == null : newIcon.equals(icon)) || isUpdated)
				&& nickName.equals(etName.getText().toString())) {
			super.onBackPressed();
		} else {
			Alert.showDialog(mContext, "确认",
					"信息未保存，确定要放弃 ？", "确定", "取消", true,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only a which value of 1 leaves; any other value keeps the page open.
							if (which == 1) {
								UserAccountInfoActivity.super.onBackPressed();
							}
						}
					});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (mImageProvider != null) {
			mImageProvider.processResult(requestCode, resultCode, data, mContext);
		}
	}

	@Override
	public void onUploadComplate(String result) {
		Alert.hideWaiting(mContext);
		// A null result clears newIcon, so submit then asks for an avatar again.
		newIcon = result;
		FinalBitmap fb = FinalBitmap.create(mContext);
		fb.display(ivIcon, result, true);
	}

	@Override
	public void onClick(String item, int position) {
		// Positions follow the get_image string array: 0 opens the camera, 1 the album, and others
		// are ignored. mImageProvider is set here because the popup is only shown after it is
		// created.
		switch (position) {
		case 0:
			mImageProvider.openCamera(this);
			break;
		case 1:
			mImageProvider.openAlbum(this);
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onUpdateCompleted(boolean isSuccess) {
		Alert.hideWaiting(mContext);
		if (isSuccess) {
			isUpdated = true;
			// nickName takes the new name only once it is saved, so a failed update can be sent
			// again and back still asks before dropping it.
			nickName = myInfo.getNickname();
			Alert.showMessage(mContext, "信息更新成功");
			// The caller gets the saved icon and nickname back under the same extra keys it passed
			// in.
			Intent intent = new Intent();
			intent.putExtra(EXTRA_ICON, newIcon);
			intent.putExtra(EXTRA_NICKNAME, nickName);
			setResult(RESULT_OK, intent);
			this.finish();
		} else {
			Alert.showMessage(mContext, "信息更新失败");
		}
	}
}
