/*
 * Shows the user's current audit details and routes to the next step by role. initParams reads
 * EXTRA_ROLE, defaulting to 0, and for a non-admin role initView hides the department-id row,
 * relabels the button and asks the handler to load; the answer fills three text views in
 * onLoadCompleted. The button opens UserAuthActivity for a result when the user is not an admin,
 * and UserEmployeeActivity when they are. A RESULT_OK from a child ends this screen with RESULT_OK
 * as well.
 */
package com.zalrivo.dhscs.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.BaseActivity;
import com.zalrivo.dhscs.user.bean.AuditOut;
import com.zalrivo.dhscs.user.handler.UserAuthHandler;
import com.zalrivo.dhscs.util.Alert;

public class UserAuthInfoActivity extends BaseActivity implements UserAuthHandler.UICallback {
	public static final String EXTRA_NAME = "audit_name";
	public static final String EXTRA_ROLE = "extra_role";
	public static final String EXTRA_INFO = "audit_info";
	/**
	 * Request code for UserAuthActivity; onActivityResult does not check it and looks only at
	 * resultCode.
	 */
	public static final int EXTRA_AUTH_REQ = 0x12e;
	private TextView tvOrganize;
	private TextView tvCoroperation;
	private Button btnSubmit;
	private int role;
	private Context mContext;
	private UserAuthHandler mHandler;
	private TextView tvDepartmentId;
	private View layoutDepartmentId;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_authentication);
		mContext = this;
		mHandler = new UserAuthHandler(this, this);
		initParams();
		initView();
		initEvent();
	}
	
	public void initParams(){
		role = getIntent().getIntExtra(EXTRA_ROLE, 0);
	}

	@Override
	protected void initView() {
		setTitle(R.string.title_user_authen);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		tvCoroperation = (TextView) findViewById(R.id.tv_corporation);
		tvDepartmentId = (TextView) findViewById(R.id.tv_department_id);
		layoutDepartmentId = findViewById(R.id.layout_department_id);
		tvOrganize = (TextView) findViewById(R.id.tv_organize);
		if(role != GlobalData.UserAuthType.USER_ADMIN){
			layoutDepartmentId.setVisibility(View.GONE);
			btnSubmit.setText("重新认证");
		}
		mHandler.onLoad(1);
		super.initView();
	}

	@Override
	protected void initEvent() {
		btnSubmit.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				if(role != GlobalData.UserAuthType.USER_ADMIN){
					Intent intent = new Intent(mContext,UserAuthActivity.class);
					// The same role is passed on, so UserAuthActivity opens on the matching tab.
					intent.putExtra(UserAuthActivity.EXTRA_ROLE, role);
					startActivityForResult(intent, EXTRA_AUTH_REQ);
				}else{
					Intent intent = new Intent(mContext,UserEmployeeActivity.class);
					startActivity(intent);
				}
			}
		});
		super.initEvent();
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the child's success on to this activity's own caller.
		if(resultCode==RESULT_OK){
			setResult(RESULT_OK);
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onLoadCompleted(AuditOut result) {
		if (result == null) {
			Alert.showMessage(mContext, "加载失败");
		} else {
			setData(result);
		}
	}

	public void setData(AuditOut auditInfo){
		// The invite code is shown in the department-id row, which is hidden for non-admin roles.
		tvDepartmentId.setText(auditInfo.getInviteCode());
		tvOrganize.setText(auditInfo.getOrgCode());
		tvCoroperation.setText(auditInfo.getName());
	}

	@Override
	public void onAuthCompleted(boolean isSuccess, String message) {

	}
}
