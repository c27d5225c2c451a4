/*
 * Lists the pledged goods held for one customer account and opens BankPledgeOrderActivity for a
 * tapped item. The account from the Intent is kept both in custAccount and in a BankPledgeItemIn
 * request, whose page index is updated before each BankPledgeGoodsHandler load. Results come back
 * through onLoadCompleted, which builds, replaces or extends the adapter according to pageIndex.
 * Loading starts in initView, so initParams must run first to put the account into the request.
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

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.BankPledgeGoodsAdapter;
import com.zalrivo.dhscs.main.bean.BankPledgeItemIn;
import com.zalrivo.dhscs.main.bean.PledgeSummaryOut;
import com.zalrivo.dhscs.main.handler.BankPledgeGoodsHandler;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.util.List;

/** 银行质押品列表*/
public class BankPledgeGoodsActivity extends BaseActivity implements BankPledgeGoodsHandler.UICallback{

	/**
	 * Holds the same string as BankPledgeFreeActivity.EXTRA_CUST_ACCOUNT. It is read here and
	 * reused when forwarding the account to BankPledgeOrderActivity.
	 */
	public static final String EXTRA_CUST_ACCOUNT = "cust_account";
	private int pageIndex = 0;
	private BankPledgeItemIn pledgeIn;
	private SwipeRefreshLayout refreshView;
	private View layoutNoItem;
	private TextView tvTips;
	private View refreshLayout;
	private MListView listview;
	private RefreshHelper refreshHelper;
	private Context mContext;
	private BankPledgeGoodsHandler mHandler;
	private BankPledgeGoodsAdapter adapter;
	/**
	 * Kept as a field so the item click can forward the account without reading it back from
	 * pledgeIn.
	 */
	private String custAccount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_refresh_activity);
		
		mContext = this;
		mHandler = new BankPledgeGoodsHandler(mContext);
		refreshHelper = new RefreshHelper();
		pledgeIn = new BankPledgeItemIn();
		initParams();
		initView();
		initEvent();
	}
	
	
	public void initParams() {
		Intent intent = getIntent();
		custAccount = intent.getStringExtra(EXTRA_CUST_ACCOUNT);
		pledgeIn.setCustAccount(custAccount);
	}
	
	@Override
	protected void initView() {
		setTitle(R.string.title_pledge_goods);
		listview = (MListView) findViewById(R.id.listview);
		refreshHelper.addFooterView(listview, mContext);
		refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
		refreshView.setColorSchemeResources(R.color.bg_orange);
		refreshLayout = findViewById(R.id.refresh_layout);
		layoutNoItem = findViewById(R.id.layout_no_item);
		tvTips = (TextView) findViewById(R.id.no_item_text);
		tvTips.setText("无库存信息~");

		// The initial request is page 0, with the account as its only field set here.
		pledgeIn.setPageIndex(0);
		mHandler.onLoad(pledgeIn, 1);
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
					// The next page is requested only when idle with position adapter.getCount()
					// visible. pledgeIn carries the raised index into the load.
					if (lastItem == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						pageIndex ++;
						pledgeIn.setPageIndex(pageIndex);
						mHandler.onLoad(pledgeIn, 3);
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});

		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refreshHelper.hideWaiting();
				// The index goes back to 0 in both the field and the request, so onLoadCompleted
				// replaces the rows.
				pageIndex = 0;
				pledgeIn.setPageIndex(0);
				mHandler.onLoad(pledgeIn, 3);
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				PledgeSummaryOut pledge = adapter.getItem(position);

				Intent intent = new Intent(mContext, BankPledgeOrderActivity.class);
				// Passes the tapped row's item name together with this screen's account, not an
				// account taken from the row.
				intent.putExtra("item_name", pledge.getItemName());
				intent.putExtra(EXTRA_CUST_ACCOUNT, custAccount);
				startActivity(intent);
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
		int param = refreshHelper.isDataOk(pageIndex, refreshView, list, refreshLayout, layoutNoItem, false);
		if (param > 0) return;
		// The first accepted result creates the adapter. After that, page 0 replaces the rows and
		// later pages are appended.
		if (adapter == null) {
			adapter = new BankPledgeGoodsAdapter(mContext, list);
            listview.setAdapter(adapter);
		} else if (pageIndex == 0) {
			adapter.setObjects(list);
		} else {
			adapter.appendList(list);
		}
	}
	

}
