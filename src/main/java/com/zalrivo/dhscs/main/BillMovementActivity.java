/*
 * Shows transport movement records for one bill, using intent extras copied into a MovementIn
 * request. The first page loads in initView, and pull-to-refresh reloads page 0; this screen has
 * no scroll paging, so pageIndex is only ever 0. Each result passes through RefreshHelper.isDataOk
 * and then creates the adapter or replaces its rows.
 */
package com.zalrivo.dhscs.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.BillMovementAdapter;
import com.zalrivo.dhscs.main.bean.MovementIn;
import com.zalrivo.dhscs.main.bean.MovementOut;
import com.zalrivo.dhscs.main.handler.BillMovementHandler;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.util.Date;
import java.util.List;

/**
 * 运输动态列表页
 */
public class BillMovementActivity extends BaseActivity implements BillMovementHandler.UICallback {
	
	/**
	 * Intent key for the bill number filter.
	 */
	public static final String EXTRA_MBL_NUM = "mbl_num";
	
	/**
	 * Intent key for the item name filter.
	 */
	public static final String EXTRA_ITEM_NAEM = "item_name";
	
	/**
	 * Intent key for the business type, read as an int.
	 */
	public static final String EXTRA_BUSINESS_TYPE = "business_type";
	
	/**
	 * Intent key for the operation date, sent as a Serializable Date.
	 */
	public static final String EXTRA_DATE = "operation_date";
	
	private RefreshHelper refreshHelper;
	//当前页码
	private int pageIndex = 0;
	
	private SwipeRefreshLayout refreshView;
	private MListView listview;
	private BillMovementAdapter adapter;
	private Context mContext;
	private View refreshLayout;
	private View layoutNoItem;
	private TextView tvTips;
	private BillMovementHandler  mHandler;
	/**
	 * Request shared by the first load and every refresh.
	 */
	private MovementIn movementIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_refresh_activity);
		
		mContext = this;
		refreshHelper = new RefreshHelper();
		mHandler = new BillMovementHandler(mContext);
		movementIn = new MovementIn();
		
		initParams();
		
		initView();
		initEvent();
	}
	
	public void initParams() {
		String mblNum = getIntent().getStringExtra(EXTRA_MBL_NUM);
		String itemName = getIntent().getStringExtra(EXTRA_ITEM_NAEM); 
		// The business type falls back to 0 when the extra is missing; the date cast gives null
		// when none was sent and throws ClassCastException for a non-Date value.
		int BusinessType = getIntent().getIntExtra(EXTRA_BUSINESS_TYPE, 0);
		Date operationDate = (Date) getIntent().getSerializableExtra(EXTRA_DATE);
		
		movementIn.setMblNum(mblNum);
		movementIn.setItemName(itemName);
		movementIn.setBusinessType(BusinessType);
		movementIn.setOperationDate(operationDate);
	}

	@Override
	protected void initView() {
		setTitle(R.string.title_movement);
		
		listview = (MListView) findViewById(R.id.listview);
		refreshHelper.addFooterView(listview, mContext);
		
		refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
		/**
		 * 刷新动画颜色
		 */
		refreshView.setColorSchemeResources(
				R.color.bg_orange);
		refreshLayout = findViewById(R.id.refresh_layout);
		layoutNoItem = findViewById(R.id.layout_no_item);
		tvTips = (TextView) findViewById(R.id.no_item_text);
		tvTips.setText("无订单信息~");
		
		// The first load sends the request with whatever page index it already holds and passes 1;
		// refresh sets page 0 explicitly and passes 3.
		mHandler.onLoad(movementIn, 1);
		super.initView();
	}

	@Override
	protected void initEvent() {
		
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh resets both the counter and the request to page 0 before reloading.
				refreshHelper.hideWaiting();
				pageIndex = 0;
				movementIn.setPageIndex(0);
				mHandler.onLoad(movementIn, 3);
			}
		});
		
		super.initEvent();
	}

	@Override
	public void onLoadCompleted(List<MovementOut> list) {
		// The search flag is always false, since this screen has no query.
		int flag = refreshHelper.isDataOk(pageIndex,
				refreshView, 
				list, 
				refreshLayout,
				layoutNoItem,
				false);
		if(flag <= 0) {
			if(adapter == null){
				adapter = new BillMovementAdapter(mContext, list);
				listview.setAdapter(adapter);
			} else{
				if(pageIndex == 0){
					adapter.setObjects(list);
				}else{
					adapter.appendList(list);
				}
			} 
		}
		
	}

}
