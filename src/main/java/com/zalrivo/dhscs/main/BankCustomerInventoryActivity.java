/*
 * Shows a paged list of inventory items for one customer account, which is read from the launching
 * Intent. onCreate builds the handler, the request params and the footer helper, reads the
 * account, and sets up the views. Setting up the views also fires the first load of page 0.
 * Pull-to-refresh starts again at page 0, and scrolling to the end while idle asks for the next
 * page. Every result comes back through onLoadCompleted, which shares pageIndex and params with
 * the listeners to decide whether rows are replaced or appended.
 */
package com.zalrivo.dhscs.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.BankUserCustomerInventoryAdapter;
import com.zalrivo.dhscs.main.bean.BankInventoryItemIn;
import com.zalrivo.dhscs.main.bean.BankInventoryItemOut;
import com.zalrivo.dhscs.main.handler.BankUserCustomerInventoryHandler;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.util.List;

/*
 * 银行用户客户货物
 */
public class BankCustomerInventoryActivity extends BaseActivity implements
		BankUserCustomerInventoryHandler.UICallback {

	/**
	 * Intent extra key for the customer account, which becomes both the screen title and the
	 * account sent with each query.
	 */
	public static final String EXTRA_ACCOUNT = "extra_account";

	private Context mContext;

	private BankUserCustomerInventoryAdapter adapter;
	private MListView listview;
	private View layoutNoItem;
	private View layoutRefresh;
	private BankUserCustomerInventoryHandler mHandler;
	private RefreshHelper refreshHelper;
	private BankInventoryItemIn params;
	private SwipeRefreshLayout refreshView;
	private String custAccount;

	/**
	 * Zero-based page last requested, kept in step with params; raised before a next-page load and
	 * lowered again when that load fails.
	 */
	private int pageIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_user_customer_inventory);
		mContext = this;
		mHandler = new BankUserCustomerInventoryHandler(mContext);
		params = new BankInventoryItemIn();
		refreshHelper = new RefreshHelper();
		// initParams must run before initView, because initView uses custAccount for the title and
		// for the first request.
		initParams();
		initView();
		initEvent();
	}

	private void initParams() {
		Intent intent = getIntent();
		custAccount = intent.getStringExtra(EXTRA_ACCOUNT);
	}

	@Override
	protected void initView() {
		setTitle(custAccount);
		listview = (MListView) findViewById(R.id.listview);
		refreshHelper.addFooterView(listview, mContext);
		refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
		refreshView.setColorSchemeResources(R.color.bg_orange);
		layoutRefresh = findViewById(R.id.refresh_layout);
		layoutNoItem = findViewById(R.id.layout_no_item);
		params.setCustAccount(custAccount);
		// The first request always starts at page 0 and passes 1 to onLoad, while refresh and
		// paging pass 3.
		params.setPageIndex(0);
		mHandler.onLoad(params, 1);
		super.initView();
	}

	@Override
	protected void initEvent() {
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh resets paging to the first page and hides the footer spinner, so only
				// the swipe indicator shows while reloading.
				pageIndex = 0;
				params.setPageIndex(0);
				refreshHelper.hideWaiting();
				mHandler.onLoad(params, 3);
			}
		});
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			int lastItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// With fewer than 10 rows or a refresh running, no paging happens; otherwise the
				// footer spinner shows on any scroll-state change, but a load starts only when the
				// list is idle with the position after the last data row visible.
				if (adapter != null && adapter.getCount() >= 10 && !refreshView.isRefreshing()) {
					refreshHelper.showWaiting();
					if (lastItem == adapter.getCount()
							&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						pageIndex += 1;
						params.setPageIndex(pageIndex);
						mHandler.onLoad(params, 3);
					}

				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Index of the last visible list position; with 10 data rows, a first visible
				// position of 4 and 7 visible gives 4 + 7 - 1 = 10, which matches the adapter
				// count and triggers the next page.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});
		// Rows have a click listener whose body is empty.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
			}
		});
		super.initEvent();
	}

	@Override
	public void onLoadCompleted(List<BankInventoryItemOut> result) {
		// Both spinners are cleared first, whatever the outcome.
		refreshView.setRefreshing(false);
		refreshHelper.hideWaiting();
		if (result == null) {
			Alert.showMessage(mContext, "加载失败");
			// A failed next page is asked for again by the next scroll.
			if (pageIndex > 0) {
				pageIndex -= 1;
			}
		} else if (result.size() == 0 && pageIndex == 0
				&& !refreshView.isRefreshing()) {
			layoutRefresh.setVisibility(View.GONE);
			layoutNoItem.setVisibility(View.VISIBLE);
		} else if (result.size() == 0 && pageIndex > 0) {
			Alert.showMessage(mContext, "没有了");
		} else {
			// The first non-empty result creates the adapter; after that, page 0 (a refresh)
			// replaces the rows and any later page appends them.
			if (adapter == null) {
				adapter = new BankUserCustomerInventoryAdapter(mContext, result);
				listview.setAdapter(adapter);
			} else {
				if (pageIndex == 0) {
					adapter.setItem(result);
				} else {
					adapter.addItem(result);
				}
			}
		}
	}
}
