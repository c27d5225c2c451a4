/*
 * Form for sending a demand of one of two types, cargo viewing or inspection, chosen with two
 * toggle buttons. Name, department and phone are filled in from the locally stored user info. The
 * date comes from a dialog that lists today and the next six days, and its selection callback
 * stores the matching Date on the shared DemandIn. Submit checks the required fields, fills the
 * same DemandIn and sends it through AddDemandHandler; onAddCompleted reports the result and
 * closes the screen on success.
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

public class RequestCargoActivity extends BaseActivity implements AddDemandHandler.UICallback ,CommonStringDialog.OnDialogItemClickListener {
	
	/**
	 * Values of flag; on submit, CARGO sends DEMAND_CARGO and any other value sends
	 * DEMAND_INSPECTION.
	 */
	public static final int CARGO = 0;
	public static final int INSPECTION = 1;
	
	private Context mContext;
	private TextView btnCargo;
	private TextView btnInspection;
	private EditText etNumber;
	private EditText etPerson;
	private EditText etRemark;
	private EditText etContact;
	private EditText etCorporationName;
	private TextView tvDate,tvPerson;
	private AddDemandHandler mHandler;
	private MyInfoOut myInfo;
	private Button btnSubmit;
	/**
	 * dateArray holds the labels the dialog shows and dateList holds the matching Dates at the
	 * same indices, so the position the dialog returns indexes both.
	 */
	private String[] dateArray;
	private Date[] dateList;
	/**
	 * One DemandIn is reused for every submit; the dialog callback sets its time and the submit
	 * handler sets the other fields.
	 */
	private DemandIn demand;
	/**
	 * Starts as CARGO to match btnCargo being selected in initView.
	 */
	private int flag = 0;
	private View layoutDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_cargo);
		this.mContext = this;
		mHandler = new AddDemandHandler(mContext);
		demand= new DemandIn();
		// initParams must run first, because initView reads myInfo to fill the name, department
		// and contact fields.
		initParams();
		initView();
		initEvent();
	}
	public void initParams(){
		myInfo= ConfigHandler.getInstance().getLocalMyInfo(mContext);
	}
	@Override
	protected void initView() {
		this.setTitle(R.string.title_add_demand);
		btnCargo = (TextView) findViewById(R.id.btn_cargo);
		btnCargo.setSelected(true);
		btnInspection = (TextView) findViewById(R.id.btn_inspection);
		tvPerson=(TextView) findViewById(R.id.tv_person);
		etPerson = (EditText) findViewById(R.id.et_person);
		etPerson.requestFocus();
		etCorporationName = (EditText) findViewById(R.id.et_corporate_name);
		tvDate = (TextView) findViewById(R.id.tv_time);
		etContact = (EditText) findViewById(R.id.et_contact);
		etNumber = (EditText) findViewById(R.id.et_number);
		etRemark = (EditText) findViewById(R.id.et_remarks);
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		layoutDate= findViewById(R.id.layout_date);
		etPerson.setText(myInfo.getName());
		etCorporationName.setText(myInfo.getDepartmentName());
		etContact.setText(myInfo.getPhone());
		super.initView();
	}

	@Override
	protected void initEvent() {
		btnCargo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnCargo.setSelected(true);
				btnInspection.setSelected(false);
				// Switching type clears the shown date, bill number and remark, but leaves the
				// prefilled person, department and contact.
				tvDate.setText(null);
				etNumber.setText(null);
				etRemark.setText(null);
				tvPerson.setText(R.string.txt_person_cargo);
				flag = CARGO;
			}
		});
		
		btnInspection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btnCargo.setSelected(false);
				btnInspection.setSelected(true);
				tvDate.setText(null);
				etNumber.setText(null);
				etRemark.setText(null);
				tvPerson.setText(R.string.txt_person_inspection);
				flag = INSPECTION;
			}
		});
		
		layoutDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Date currentDate = new Date();
				dateArray = new String[7];
				dateList = new Date[7];
				// Each label is the date followed by the short weekday name in the default locale.
				SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd E");
				// i runs from 0 to 6, so index 0 is today and index 6 is six days ahead; the
				// arrays are rebuilt on every open.
				for (int i = 0; i < 7; i++) {
					Date day = DateUtil.dateAdd(currentDate,DateUtil.IntervalType.DAY, i);
					dateArray[i] = dayFormat.format(day);
					dateList[i]=day;
				}	
				// The dialog gets tvDate to show the chosen label in, and reports the chosen
				// position back through onClick(int).
				CommonStringDialog dlg=new CommonStringDialog(mContext,tvDate,dateArray,RequestCargoActivity.this);
				dlg.show();
			}
		});
		
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String userName = etPerson.getText().toString();
				if (TextUtil.isEmpty(userName)) {
					Alert.showMessage(mContext, "看货人姓名不能为空");
					return;
				}
				// The department name is not checked and may be sent empty; the remark below is
				// optional too.
				String name = etCorporationName.getText().toString();
				
				// The date check reads the shown text in tvDate, not the time stored on demand.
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
				if (flag == CARGO) {
					demand.setType(GlobalData.UserDemandType.DEMAND_CARGO);
				} else {
					demand.setType(GlobalData.UserDemandType.DEMAND_INSPECTION);
				}
				
				mHandler.onAdd(demand);
			}
		});
		
		super.initEvent();
	}

	@Override
	public void onAddCompleted(boolean isSuccess) {
		if (isSuccess) {
			Alert.showMessage(mContext, "看货请求提交成功");
			finish();
		}else {
			Alert.showMessage(mContext, "提交失败");
		}
	}
	@Override
	public void onClick(int position) {
		// VALUE_NULL means no day was chosen and clears the time; any other position picks the
		// Date at that index in dateList.
		if(position != CommonStringDialog.VALUE_NULL){
			demand.setTime(dateList[position]);
		}else{
			demand.setTime(null);
		}
	}
}
