/*
 * Shows the details of one bill whose number and goods name arrive as intent extras. It asks
 * UserOrderHandler to load the rest, then fills the summary fields and the step list in
 * onLoadCompleted. Tapping a step that allows tracking opens BillMovementActivity with the bill
 * and that step's data.
 */
package com.zalrivo.dhscs.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.BillDetailAdapter;
import com.zalrivo.dhscs.main.BaseActivity;
import com.zalrivo.dhscs.main.BillMovementActivity;
import com.zalrivo.dhscs.main.bean.BillDetailOut;
import com.zalrivo.dhscs.main.bean.BillInfoOut;
import com.zalrivo.dhscs.main.handler.UserOrderHandler;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.widget.MListView;

public class UserGoodsStatusInfoActivity extends BaseActivity implements UserOrderHandler.UICallback {
	/**
	 * Keys shared with the screen that starts this one; changing a value here breaks the extras
	 * that screen sends.
	 */
	public static final String EXTRA_MBLNUM = "extra_mblnum";
	public static final String EXTRA_NAME = "extra_name";
	
	private Button btnEvaluate;
	private TextView tvBillNumber;
	private TextView tvCount;
	private TextView tvGrossWeight;
	private TextView tvNetWeight;
	private TextView tvAmount;
	private TextView tvItemName;
	private TextView tvClearanceNumber;
	private MListView listview;
	private BillDetailAdapter adapter;

	private Context mContext;
	private UserOrderHandler mHandler;
	
	private String mblNum;
	private String itemName;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_billdetail);

		mContext = this;
		mHandler = new UserOrderHandler(mContext);

		// Must run before initView, which displays and loads by mblNum and itemName.
		initParams();
		initView();
		initEvent();
	}
	
	private void initParams() {
		
		mblNum = getIntent().getStringExtra(EXTRA_MBLNUM);
		itemName = getIntent().getStringExtra(EXTRA_NAME);
		
	}

	@Override
	protected void initView() {
		setTitle(R.string.title_order_info);
		
		tvBillNumber = (TextView) findViewById(R.id.tv_bill_number);
		// Labels are written only when a value is present, so a missing extra leaves the layout's
		// text in place.
		if(!TextUtil.isEmpty(mblNum))
			tvBillNumber.setText("提单号：" + mblNum);

		tvCount = (TextView) findViewById(R.id.tv_count);
		tvGrossWeight = (TextView) findViewById(R.id.tv_gross_weight);
		tvNetWeight = (TextView) findViewById(R.id.tv_net_weight);
		tvAmount = (TextView) findViewById(R.id.tv_amount);
		
		listview = (MListView) findViewById(R.id.listview);
		btnEvaluate = (Button) findViewById(R.id.btn_comment);
		
		tvClearanceNumber = (TextView) findViewById(R.id.tv_clearance_number);
		tvItemName = (TextView) findViewById(R.id.tv_item_name);

		if(!TextUtil.isEmpty(itemName))
			tvItemName.setText("货物名称：" + itemName);

		// Both values are passed as read from the intent, so either may be null if the caller left
		// it out.
		mHandler.onLoad(mblNum, itemName); // 加载账单详细信息
		super.initView();
	}
	
	@Override
	protected void initEvent() {
		btnEvaluate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// 获取所点中的进口账单流程步骤
				BillDetailOut billDeatil = adapter.getItem(position);
				// Only steps whose movement value is 1 open tracking; taps on other steps do
				// nothing.
				if(billDeatil.getMovement() == 1){
					// 跳转到流程跟踪页面，进行货物物流跟踪
					Intent intent = new Intent(mContext, BillMovementActivity.class);
					// BillMovementActivity is started with these literal keys, so they must match
					// what it reads.
					intent.putExtra("mbl_num", mblNum);
					intent.putExtra("item_name", itemName);
					intent.putExtra("business_type", billDeatil.getBusinessType());
					intent.putExtra("operation_date", billDeatil.getOperationDate());
					startActivity(intent);
				}
				
			}
		});
		super.initEvent();
	}
	
	// 实现加载完成方法
	@Override
	public void onLoadCompleted(BillInfoOut bill) {
		// A null result is reported as a network problem; the fields keep their layout values.
		if(bill == null){
			Alert.showMessage(mContext, "网络不给力");
		}else{	// 显示货物详细信息
			// If the quantity is a floating value, the int cast drops its fraction, so 12.0 and
			// 12.7 both show as 12.
			tvCount.setText(String.valueOf((int) bill.getQty()));
			// Weights get a T suffix and the duration a day suffix; each value is shown as
			// returned, without rounding.
			tvGrossWeight.setText(String.valueOf(bill.getGrossWeight()) + "T");
			tvNetWeight.setText(String.valueOf(bill.getNetWeight()) + "T");
			tvAmount.setText(String.valueOf(bill.getDuration()) + "天");
			if(!TextUtil.isEmpty(bill.getCustomsnum()))
				tvClearanceNumber.setText("报关单号：" + bill.getCustomsnum());
			// Without details the list gets no adapter, which also leaves step taps inert.
			if(bill.getDetails() != null){
				adapter = new BillDetailAdapter(mContext, bill.getDetails());
				listview.setAdapter(adapter);
			}
		}
	}
}
