/*
 * Read-only screen that shows one DemandOut, passed serialized in the intent under EXTRA_DEMAND.
 * initParams must run before initView, because initView calls setData, which fills the text views
 * from that object. When the extra is missing, the views are left as the layout defines them.
 */
package com.zalrivo.dhscs.main;

import android.os.Bundle;
import android.widget.TextView;

import com.zalrivo.aframework.utils.DateUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.user.bean.DemandOut;

public class RequestInfoActivity extends BaseActivity {
	/**
	 * 看货验货请求单
	 */
	public static final String EXTRA_DEMAND="demand";
	private TextView tvPerson;
	private TextView tvCorporationName;
	private TextView tvRemarks;
	private TextView tvContact;
	private TextView tvNumber;
	private TextView tvDate;
	private DemandOut demand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_info);
		initParams();
		initView();
		initEvent();
	}
	public void initParams(){
		// A missing extra leaves demand null, which setData checks for.
		demand=(DemandOut) getIntent().getSerializableExtra(EXTRA_DEMAND);
	}
	@Override
	protected void initView() {
		this.setTitle(R.string.title_request_info);
		tvPerson = (TextView) findViewById(R.id.tv_person);
		tvCorporationName = (TextView) findViewById(R.id.tv_corporation_name);
		tvDate=(TextView) findViewById(R.id.tv_time);
		tvContact = (TextView) findViewById(R.id.tv_contact);
		tvNumber = (TextView) findViewById(R.id.tv_number);
		tvRemarks = (TextView) findViewById(R.id.tv_remarks);
		setData();
		super.initView();
	}

	@Override
	protected void initEvent() {
		super.initEvent();
	}
	
	public void setData(){
		if (demand==null) {
			return;
		}else {
			tvPerson.setText(demand.getName());
			tvCorporationName.setText(demand.getDepartmentName());
			// Both formatters get the same getTime value, and a space joins the date part and the
			// short time.
			tvDate.setText(DateUtil.getDateString(demand.getTime())+" "+DateUtil.getShortTime(demand.getTime()));
			tvContact.setText(demand.getContact());
			tvNumber.setText(demand.getMblNum());
			tvRemarks.setText(demand.getRemark());
		}
	}
}
