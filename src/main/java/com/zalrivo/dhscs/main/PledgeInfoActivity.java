/*
 * Shows the details of one pledge, identified by the id in the launching Intent. onCreate reads
 * the id, binds the text fields, and asks PledgeInfoHandler to load the pledge. onLoadCompleted
 * then writes each field of the returned BankBillInfoOut into its view, or shows an alert when the
 * result is null.
 */
package com.zalrivo.dhscs.main;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.BankBillInfoOut;
import com.zalrivo.dhscs.main.handler.PledgeInfoHandler;
import com.zalrivo.dhscs.util.Alert;

public class PledgeInfoActivity extends BaseActivity implements PledgeInfoHandler.UICallback  {
	
	/**
	 * Intent extra key for the pledge id; when the extra is absent, null is passed to the handler.
	 */
	public static final String EXTRA_ID = "pledge_id";
	private Context mContext;
	
	private PledgeInfoHandler mHandler;
	private TextView tvPledgeId;
	private TextView tvCustomerName;
	private TextView tvNumber;
	private TextView tvItemName;
	private TextView tvPledgeUnit;
	private TextView tvPledgeCount;
	private TextView tvNetWeight;
	private TextView tvPledgeCountLeft;
	private TextView tvPledgeNetWeightLeft;
	private TextView tvCorporationName;
	
	private String pledgeId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pledge_info);
		mContext = this;
		mHandler = new PledgeInfoHandler(mContext);
		// Reads the id before initView, which starts the load with it.
		initParams();
		initView();
		initEvent();
	}
	
	private void initParams() {
		pledgeId = getIntent().getStringExtra(EXTRA_ID);
	}


	@Override
	protected void initView() {
		setTitle(R.string.title_pledge_info);
		tvPledgeId = (TextView) findViewById(R.id.tv_pledge_id);
		tvCustomerName = (TextView) findViewById(R.id.tv_customer_name);
		tvNumber = (TextView) findViewById(R.id.tv_number);
		tvItemName = (TextView) findViewById(R.id.tv_item_name);
		tvPledgeUnit = (TextView) findViewById(R.id.tv_pledge_unit);
		tvPledgeCount = (TextView) findViewById(R.id.tv_pledge_count);
		tvNetWeight = (TextView) findViewById(R.id.tv_pledge_netweight);
		tvPledgeCountLeft = (TextView) findViewById(R.id.tv_pledge_count_left);
		tvPledgeNetWeightLeft = (TextView) findViewById(R.id.tv_pledge_netweight_left);
		tvCorporationName = (TextView) findViewById(R.id.tv_corporation_name);
		// Issued after every field is bound, because the completion callback writes to all of
		// them.
		mHandler.onLoad(pledgeId);
		super.initView();
	}
	
	@Override
	protected void initEvent() {
		super.initEvent();
	}
	@Override
	public void onLoadCompleted(BankBillInfoOut billInfo) {
		// Null means the load failed; the alert is shown and the fields are left unchanged.
		if(billInfo==null){
			Alert.showMessage(mContext, "网络不给力");
		}else{
			tvPledgeId.setText(billInfo.getPledgeId());
			tvCustomerName.setText(billInfo.getCustAccount());
			tvNumber.setText(billInfo.getMblNum());
			tvItemName.setText(billInfo.getItemName());
			tvPledgeUnit.setText(billInfo.getUnitName());
			// The int cast drops any fraction, so a quantity of 12.7 shows as 12; weights keep
			// their decimals and get a T suffix.
			tvPledgeCount.setText((int) billInfo.getQty()+" ");
			tvNetWeight.setText(billInfo.getNetWeight()+"T");
			// The same cast applies to the count not yet released, so 3.5 shows as 3.
			tvPledgeCountLeft.setText((int) billInfo.getNoFreeQty()+"");
			tvPledgeNetWeightLeft.setText(billInfo.getNoFreeNetWeight()+"T");
			tvCorporationName.setText(billInfo.getJrCompany());
		}
	}
}
