/*
 * Lists a paged pledge inventory summary and opens BankPledgeGoodsActivity for the account of a
 * tapped row. An int flag from the Intent only picks the title. Loads go through
 * BankPledgeInventoryHandler by page number and come back to onLoadCompleted. Scrolling to the end
 * raises pageIndex, pull-to-refresh resets it to 0, and a null later page lowers it again so the
 * next scroll retries.
 */
package com.zalrivo.dhscs.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.BankUserPledgeInventoryAdapter;
import com.zalrivo.dhscs.main.bean.PledgeSummaryOut;
import com.zalrivo.dhscs.main.handler.BankPledgeInventoryHandler;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.util.List;

/** 银行 未解除质押库存查询(包括外圈用户)*/
public class BankPledgeInventoryActivity extends BaseActivity implements BankPledgeInventoryHandler.UICallback{

	private BankPledgeInventoryHandler mHandler;
	private int pageIndex = 0;
	private SwipeRefreshLayout refreshView;
	private View layoutNoItem;
	private TextView tvTips;
	private View refreshLayout;
	private MListView listview;
	private RefreshHelper refreshHelper;
	private Context mContext;
	private BankUserPledgeInventoryAdapter adapter;
	/**
	 * Title selector read from the Intent and used only in initView.
	 */
	private int flag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_refresh_activity);
		
		mContext = this;
		mHandler = new BankPledgeInventoryHandler(mContext);
		refreshHelper = new RefreshHelper();
		initParams();
		initView();
		initEvent();
	}
	
	
	public void initParams() {
		Intent intent = getIntent();
		// When the extra is missing, the default TitleType.USER selects the title_pledge_status
		// title; any other value selects title_my_pledge.
		flag = intent.getIntExtra(GlobalData.EXTRA_USER, GlobalData.TitleType.USER);
	}
	
	@Override
	protected void initView() {
		if (flag == GlobalData.TitleType.USER) {
			setTitle(R.string.title_pledge_status);
		} else {
			setTitle(R.string.title_my_pledge);
		}
		listview = (MListView) findViewById(R.id.listview);
		refreshHelper.addFooterView(listview, mContext);
		refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
		refreshView.setColorSchemeResources(R.color.bg_orange);
		refreshLayout = findViewById(R.id.refresh_layout);
		layoutNoItem = findViewById(R.id.layout_no_item);
		tvTips = (TextView) findViewById(R.id.no_item_text);
		tvTips.setText("无库存信息~");

		// First load of page 0. Until it completes, adapter is null and scroll events do nothing.
		mHandler.onLoad(0, 1);
		super.initView();
	}

	@Override
	protected void initEvent() {
		
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			int lastItem = 0;
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging needs at least 10 rows and no running refresh.
				if (adapter != null && adapter.getCount() >= 10 && !refreshView.isRefreshing()) {
					refreshHelper.showWaiting();
					// For example, 10 items with rows 2 to 10 shown gives lastItem 2 + 9 - 1 = 10,
					// which equals the count, so page pageIndex + 1 is requested.
					if (lastItem == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						pageIndex ++;
						mHandler.onLoad(pageIndex, 3);
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0,  View arg1, int position, long arg3) {
				PledgeSummaryOut pledge = adapter.getItem(position);
				Intent intent = new Intent(mContext, BankPledgeGoodsActivity.class);
				// Forwards the row's own account, which BankPledgeGoodsActivity reads in
				// initParams.
				intent.putExtra(BankPledgeGoodsActivity.EXTRA_CUST_ACCOUNT, pledge.getCustAccount());
				startActivity(intent);
			}
		});

		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refreshHelper.hideWaiting();
				pageIndex = 0;
				// Refresh passes page 0 directly and zeroes pageIndex first, so the result
				// replaces the rows.
				mHandler.onLoad(0, 3);
			}
		});
		
		
		super.initEvent();
	}

	@Override
	public void onLoadCompleted(final List<PledgeSummaryOut> list) {
		// A failed next page is asked for again by the next scroll.
		if (list == null && pageIndex > 0) {
			pageIndex--;
		}
		// A positive result from isDataOk returns before the adapter is touched.
		int param = refreshHelper.isDataOk(pageIndex, refreshView, list, refreshLayout, layoutNoItem, false);
		if (param > 0) return;
		// The first accepted result builds the adapter. Later results replace the rows on page 0
		// or are appended otherwise.
		if (adapter == null) {
			adapter = new BankUserPledgeInventoryAdapter(mContext, list);
            listview.setAdapter(adapter);
		} else if (pageIndex == 0) {
			adapter.setObjects(list);
		} else {
			adapter.appendList(list);
		}
		
	}

}
