/*
 * Inspection-only version of the request form, reusing the request_cargo layout. It relabels the
 * person field, fills in name, department and phone from local user info, and offers the same
 * dialog of today plus six days. A date tap rebuilds the date arrays and opens the dialog, and the
 * dialog's position callback sets the time on demand. Submit checks the fields and always sends
 * the type DEMAND_INSPECTION through AddDemandHandler. onAddCompleted shows the result and closes
 * the screen on success.
 */
package com.zalrivo.dhscs.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrivo.aframework.utils.DateUtil;
import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.dlg.CommonStringDialog;
import com.zalrivo.dhscs.login.handler.ConfigHandler;
import com.zalrivo.dhscs.main.bean.DemandIn;
import com.zalrivo.dhscs.main.handler.AddDemandHandler;
import com.zalrivo.dhscs.user.bean.MyInfoOut;
import com.zalrivo.dhscs.util.Alert;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RequestInspectionActivity extends BaseActivity implements AddDemandHandler.UICallback,CommonStringDialog.OnDialogItemClickListener{
	
	private Context mContext;
	private TextView tvPerson, tvDate;
	private EditText etPerson, etCorporationName, etContact, etNumber, etRemark;
	private Button btnSubmit;
	/**
	 * Reused for every submit; the dialog callback sets the time and the submit handler sets the
	 * other fields.
	 */
	private DemandIn demand;
	private View layoutDate;
	/**
	 * dateArray labels and dateList Dates share indices, so the dialog position selects from both.
	 */
	private String[] dateArray;
	private Date[] dateList;
	private AddDemandHandler mHandler;
	private MyInfoOut myInfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Same layout as the cargo request screen, so the same view ids are looked up below.
		setContentView(R.layout.request_cargo);
		this.mContext=this;
		mHandler= new AddDemandHandler(mContext);
		demand= new DemandIn();
		// initParams must run first, because initView reads myInfo to fill the fields.
		initParams();
		initView();
		initEvent();
	}
	private void initParams(){
		myInfo= ConfigHandler.getInstance().getLocalMyInfo(mContext);
	}

	@Override
	protected void initView() {
		this.setTitle(R.string.title_check_goods);
		tvPerson=(TextView) findViewById(R.id.tv_person);
		// Replaces the layout's person label with the inspection label.
		tvPerson.setText("验货人");
		etPerson=(EditText) findViewById(R.id.et_person);
		etCorporationName=(EditText) findViewById(R.id.et_corporate_name);
		etContact=(EditText) findViewById(R.id.et_contact);
		etNumber=(EditText) findViewById(R.id.et_number);
		etRemark=(EditText) findViewById(R.id.et_remarks);
		tvDate=(TextView) findViewById(R.id.tv_time);
		btnSubmit=(Button) findViewById(R.id.btn_submit);
		layoutDate=findViewById(R.id.layout_date);
		etPerson.setText(myInfo.getName());
		etCorporationName.setText(myInfo.getDepartmentName());
		etContact.setText(myInfo.getPhone());
		super.initView();
	}

	@Override
	protected void initEvent() {
		
		layoutDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Date currentDate = new Date();
				dateArray = new String[7];
				dateList = new Date[7];
				SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd E");
				// Index 0 is today and index 6 is six days ahead, formatted as the date plus the
				// short weekday name in the default locale.
				for (int i = 0; i < 7; i++) {
					Date day = DateUtil.dateAdd(currentDate,DateUtil.IntervalType.DAY, i);
					dateArray[i] = dayFormat.format(day);
					dateList[i]=day;
				}	
				// The dialog shows the chosen label in tvDate and reports the chosen position back
				// through onClick(int).
				CommonStringDialog dlg=new CommonStringDialog(mContext,tvDate,dateArray,RequestInspectionActivity.this);
				dlg.show();
			}
		});
		
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String userName = etPerson.getText().toString();
				if (TextUtil.isEmpty(userName)) {
					Alert.showMessage(mContext, "验货人姓名不能为空");
					return;
				}
				
				// The department name is not checked and may be empty; the remark is optional too.
				String name = etCorporationName.getText().toString();
				// The required-date check reads the text shown in tvDate, not the time stored on
				// demand.
				String date = tvDate.getText().toString();
				if (TextUtil.isEmpty(date)) {
					Alert.showMessage(mContext, "日期未选择");
					return;
				}
				String contact = etContact.getText().toString();
				if (TextUtil.isEmpty(contact)) {
					Alert.showMessage(mContext, "联系方式未填写");
					return;
				}
				
				String mblNum = etNumber.getText().toString();
				if (TextUtil.isEmpty(mblNum)) {
					Alert.showMessage(mContext, "提单号不能为空");
					return;
				}
				
				String remarks = etRemark.getText().toString();
				
				demand.setName(userName);
				demand.setMblNum(mblNum);
				demand.setContact(contact);
				demand.setDepartmentName(name);
				demand.setRemark(remarks);
				// The type is fixed here, unlike the cargo screen, which picks it from a flag.
				demand.setType(GlobalData.UserDemandType.DEMAND_INSPECTION);
				
				mHandler.onAdd(demand);
			}
		});
		
		super.initEvent();
	}

	@Override
	public void onAddCompleted(boolean isSuccess) {
		if (isSuccess) {
			Alert.showMessage(mContext, "验货请求提交成功");
			finish();
		}else{
			Alert.showMessage(mContext, "提交失败");
		}
	}
	@Override
	public void onClick(int position) {
		// VALUE_NULL clears the time; any other position takes the Date at that index in dateList.
		if(position != CommonStringDialog.VALUE_NULL){
			demand.setTime(dateList[position]);
		}else{
			demand.setTime(null);
		}
	}

}
