/*
 * Shows the signed-in user's profile panel and sends taps on its entries to other screens,
 * checking login and, for most entries, authentication first. On creation it reads a locally
 * cached profile from ConfigHandler. If none is cached it asks ConfigHandler to fetch one, and
 * onGetUserInfoCompleted then stores it, fills the header and asks UserAuthHandler to load audit
 * data, whose reply lands in onLoadCompleted. Pull-to-refresh, and a return from the
 * authentication screen, repeat the fetch with 3. The fields myInfo and authStatus are shared by
 * the loaders, the click handlers and onActivityResult.
 */
package com.zalrivo.dhscs.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.dlg.AuthTipDialog;
import com.zalrivo.dhscs.login.LoginActivity;
import com.zalrivo.dhscs.login.handler.ConfigHandler;
import com.zalrivo.dhscs.user.UserAccountInfoActivity;
import com.zalrivo.dhscs.user.UserAuthActivity;
import com.zalrivo.dhscs.user.UserAuthInfoActivity;
import com.zalrivo.dhscs.user.UserDemandActivity;
import com.zalrivo.dhscs.user.UserGoodsStatusActivity;
import com.zalrivo.dhscs.user.UserSettingActivity;
import com.zalrivo.dhscs.user.UserSupplyActivity;
import com.zalrivo.dhscs.user.bean.AuditOut;
import com.zalrivo.dhscs.user.bean.MyInfoOut;
import com.zalrivo.dhscs.user.handler.UserAuthHandler;
import com.zalrivo.dhscs.util.Alert;

import net.tsz.afinal.FinalBitmap;

public class MainMyFragment extends Fragment implements View.OnClickListener, 
ConfigHandler.UserInfoCallback, UserAuthHandler.UICallback {

	/**
	 * Entry layouts that initEvent wires to this fragment's onClick. An id added here must also
	 * get a case in onClick's switch, or tapping it does nothing.
	 */
	private View[] views;
	private View layoutNormalUser, layoutBankUser;
	/**
	 * 刷新控件
	 */
	private SwipeRefreshLayout refreshLayout;
	private TextView tvUserName, tvCorporation, tvLogin, btnEdit;
	private ImageView ivIcon;

	
	private MyInfoOut myInfo;
	
	private Context mContext;
	/**
	 * Copied from the profile's audit status and compared with AUTHED in onClick to choose between
	 * the auth info screen and the auth submit screen. It stays 0 until a profile is read.
	 */
	private int authStatus;
	/**
	 * Set to 1 when no profile is cached and to 3 when one is. onGetUserInfoCompleted passes this
	 * stored value to handler.onLoad, so a later pull-to-refresh still loads audit data with the
	 * mode chosen here, even though the refresh itself fetches with 3.
	 */
	private int mode;

	private UserAuthHandler handler;
	/**
	 * 用户信息编辑请求码
	 */
	private static final int EXTRA_USER_INFO = 0x12d;

	/**
	 * mContext and handler are set before initView because initView may call ConfigHandler and
	 * handler.onLoad with them. The empty MyInfoOut remains only when the user is not logged in,
	 * because initView replaces it otherwise.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_my_fragment, container, false);
		mContext = getActivity();
		myInfo = new MyInfoOut();
		handler = new UserAuthHandler(mContext, this);
		initView(view);
		initEvent();
		return view;
	}

	/**
	 * 初始化控件
	 * @param view
	 */
	private void initView(View view) {
		tvLogin = (TextView) view.findViewById(R.id.tv_login);
		views = new View[] {
				view.findViewById(R.id.layout_authentication), 
				view.findViewById(R.id.layout_stock), 
				view.findViewById(R.id.layout_cost), 
				view.findViewById(R.id.layout_order),
				view.findViewById(R.id.layout_supply),
				view.findViewById(R.id.layout_request),
				view.findViewById(R.id.layout_setting),
				view.findViewById(R.id.layout_pledge),
				view.findViewById(R.id.layout_bank_supply)};
		refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_view);
		refreshLayout.setColorSchemeResources(R.color.bg_orange);
		tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
		tvCorporation = (TextView) view.findViewById(R.id.tv_name);
		ivIcon = (ImageView) view.findViewById(R.id.iv_icon);
		btnEdit = (TextView) view.findViewById(R.id.btn_edit);
		layoutNormalUser = view.findViewById(R.id.layout_normal_uer);
		layoutBankUser = view.findViewById(R.id.layout_bank_uer);
		
		// When not logged in, nothing is loaded and the header is left as the layout defines it.
		if (GlobalData.loginStatus == GlobalData.UserLoginStatus.LOGIN_IN) {
			tvLogin.setVisibility(View.GONE);
			tvUserName.setVisibility(View.VISIBLE);
			
			// A null here means no cached profile, so the profile is fetched and the header is
			// filled later in onGetUserInfoCompleted.
			myInfo = ConfigHandler.getInstance().getLocalMyInfo(mContext);
			if (myInfo == null) {
				mode = 1;
				ConfigHandler.getInstance().onGetUserInfo(mode, mContext, this);
			} else {
				mode = 3;
				setViews(myInfo.getType());
				authStatus = myInfo.getAuditStatus();
				FinalBitmap fb = FinalBitmap.create(mContext);
				fb.display(ivIcon, myInfo.getIcon(), true);
				tvUserName.setText(myInfo.getName());
				
				tvCorporation.setText(myInfo.getDepartmentName());
				
				// Tourist users skip the audit load on this cached path. The fetch path in
				// onGetUserInfoCompleted calls onLoad without this check.
				if (GlobalData.userType != GlobalData.UserType.TOURIST_USER) {
					handler.onLoad(1);
				}
			}
		}
	}

	/**
	 * 初始化事件
	 */
	private void initEvent() {
		for (View view : views) {
			view.setOnClickListener(this);
		}
		tvLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
		});
		
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {			
			@Override
			public void onRefresh() {
				// When not logged in no callback will arrive, so the spinner must be stopped here
				// or it keeps spinning.
				if (ConfigHandler.getInstance().isLogin()) {
					ConfigHandler.getInstance().onGetUserInfo(3, mContext, MainMyFragment.this);
				} else {
					refreshLayout.setRefreshing(false);
				}
			}
		});
		
		btnEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GlobalData.loginStatus != GlobalData.UserLoginStatus.LOGIN_IN) {
					Alert.showMessage(mContext, "请先登录");
				} else if (myInfo == null) {
					// No profile is cached and the fetch has not brought one yet.
					Alert.showMessage(mContext, "加载失败");
				} else {
					Intent intent = new Intent(mContext, UserAccountInfoActivity.class);
					intent.putExtra("icon", myInfo.getIcon());
					intent.putExtra("nickname", myInfo.getName());
					intent.putExtra("extra_phone", myInfo.getPhone());
					// The request code lets onActivityResult take the edited icon and nickname
					// back into myInfo and the header.
					startActivityForResult(intent, EXTRA_USER_INFO);
				}
			}
		});
		
		ivIcon.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The dialog is shown first and its window content is then replaced with the
				// user_face layout. Tapping the outer layout dismisses it, and the large icon is
				// loaded at 300 by 300 only when the profile has a non-empty icon.
				AlertDialog dlg = new AlertDialog.Builder(mContext).create();
		        dlg.show();
		        dlg.setCanceledOnTouchOutside(true);
		        dlg.setCancelable(true);
		        Window window = dlg.getWindow();
		        window.setContentView(R.layout.user_face);
		        View view = window.findViewById(R.id.layout);
		        view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.dismiss();
					}
				});
		        ImageView ivBigIcon = (ImageView) window.findViewById(R.id.iv_icon);
		        
		        FinalBitmap fb = FinalBitmap.create(mContext);
		        if (myInfo != null && !TextUtil.isEmpty(myInfo.getIcon())) {
		        	fb.display(ivBigIcon, myInfo.getIcon(), false, 300, 300);
		        }
			}
		});
	}
	
	/**
	 * 已登录且已认证时跳转，否则给出提示。
	 * @param act 跳转的类
	 */
	public void isChecked(Class<?> act) {
		
		// Login is checked first. Authentication is then read from GlobalData.userAuthStatus, not
		// from this fragment's authStatus field. The target screen receives TitleType.MY under
		// EXTRA_USER.
		if (!ConfigHandler.getInstance().isLogin()) {
			Alert.showMessage(mContext, "请先登录");
		} else {
			if (GlobalData.userAuthStatus != GlobalData.UserAuthStatus.AUTHED) {
				AuthTipDialog dlg = new AuthTipDialog(mContext);
				dlg.show();
			} else {
				
				Intent intent = new Intent(mContext, act);
				intent.putExtra(GlobalData.EXTRA_USER, GlobalData.TitleType.MY);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.layout_pledge:// 动产质押监管
			isChecked(BankPledgeInventoryActivity.class);
			break;
		case R.id.layout_supply:// 供货
		case R.id.layout_bank_supply:// 供货
			if (!ConfigHandler.getInstance().isLogin()) {
				Alert.showMessage(mContext, "请先登录");
			} else {
				Intent intent = new Intent(mContext, UserSupplyActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.layout_authentication:// 认证信息界面
			if (!ConfigHandler.getInstance().isLogin()) {
				Alert.showMessage(mContext, "请先登录");
			} else {
				
				// Uses this fragment's authStatus rather than the global status used by isChecked.
				// Request code 302 makes onActivityResult fetch the profile again afterwards.
				if (authStatus == GlobalData.UserAuthStatus.AUTHED) {
					Intent intent = new Intent(mContext, UserAuthInfoActivity.class);
					intent.putExtra("extra_role", myInfo.getRole());
					startActivityForResult(intent, 302);
				} else {
					Intent intent = new Intent(mContext, UserAuthActivity.class);
					startActivityForResult(intent, 302);
				}
			}
			
			break;
		case R.id.layout_stock:// 库存
			isChecked(InventoryActivity.class); // 库存
			break;
		case R.id.layout_cost:// 费用
			isChecked(CostActivity.class); // 费用
			break;
		case R.id.layout_order:// 订单状态
			isChecked(UserGoodsStatusActivity.class); // 订单
			break;
		case R.id.layout_request:// 货权
			isChecked(UserDemandActivity.class); // 货权
			break;
		case R.id.layout_setting:// 设置
			// Settings open without any login check.
			Intent intent = new Intent(mContext, UserSettingActivity.class);
			startActivity(intent);
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are passed straight to super without any handling.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case EXTRA_USER_INFO:
				if (data != null) {
					String icon = data.getStringExtra("icon");
					String name = data.getStringExtra("nickname");
					myInfo.setIcon(icon);
					myInfo.setName(name);
					FinalBitmap fb = FinalBitmap.create(mContext);
					fb.display(ivIcon, icon, true);
					tvUserName.setText(name);
				} else {
					// Returning here skips the super call at the end.
					return;
				}
				break;
			case 302:
				ConfigHandler.getInstance().onGetUserInfo(3, mContext, this);
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Only the two known user types change visibility. Any other type leaves both layouts as they
	 * were.
	 */
	public void setViews(int type) {
		switch(type) {
		case GlobalData.UserType.NORMAL_USER:// 普通用户
			layoutNormalUser.setVisibility(View.VISIBLE);
			layoutBankUser.setVisibility(View.GONE);
			break;
		case GlobalData.UserType.BANK_USER:// 银行用户
			layoutNormalUser.setVisibility(View.GONE);
			layoutBankUser.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onGetUserInfoCompleted(MyInfoOut result) {
		// On failure the spinner stops here. On success it keeps running until onLoadCompleted,
		// because handler.onLoad is started below.
		if (result == null) {
			refreshLayout.setRefreshing(false);
			Alert.showMessage(mContext, "加载失败");
		} else {

			handler.onLoad(mode);
			Intent intent = new Intent();
			intent.setAction(GlobalData.REFRESH_ACTION);
			intent.putExtra(GlobalData.REFRESH_PARAMS, GlobalData.RefreshType.REFRESH_AUTH_SUBMIT);
			// Sends an ordered broadcast, with no receiver permission, carrying
			// REFRESH_AUTH_SUBMIT so that registered receivers can refresh.
			mContext.sendOrderedBroadcast(intent, null);
			
			this.myInfo = result;
			authStatus = myInfo.getAuditStatus();
			FinalBitmap fb = FinalBitmap.create(mContext);
			fb.display(ivIcon, myInfo.getIcon(), true);
			tvUserName.setText(myInfo.getName());
			setViews(result.getType());
		}
	}
	@Override
	public void onLoadCompleted(AuditOut result) {
		// The spinner stops whether or not the audit load succeeded.
		refreshLayout.setRefreshing(false);
		if (result == null) {
			Alert.showMessage(mContext, "网络不给力");
		} else {
			// 显示新的认证信息
			tvCorporation.setText(new StringBuilder(String.valueOf(result.getName()))
					.append("(").append(result.getAuditStatus()).append(")").toString());
		}
	}
	/**
	 * Results of authentication submission are not used by this screen.
	 */
	@Override
	public void onAuthCompleted(boolean isSuccess, String message) {
	}

}
