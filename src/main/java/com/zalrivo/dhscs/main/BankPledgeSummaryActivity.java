/*
 * Lists a bank user's pledge summaries page by page and opens a detail screen for the tapped row.
 * Unlike the order list, it keeps no request object and calls the handler with the page number
 * alone. That number is 0 on opening and on refresh, and pageIndex plus 1 when scrolling reaches
 * the end. onLoadCompleted passes each result through RefreshHelper.isDataOk and then creates the
 * adapter, replaces its rows for page 0 or appends later pages.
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
import com.zalrivo.dhscs.adapter.BankUserPledgeSummaryAdapter;
import com.zalrivo.dhscs.main.bean.PledgeSummaryOut;
import com.zalrivo.dhscs.main.handler.BankPledgeInventoryHandler;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.util.List;

/**
 * 银行用户质押产品详情列表
 */
public class BankPledgeSummaryActivity extends BaseActivity implements BankPledgeInventoryHandler.UICallback {

	private RefreshHelper refreshHelper;
	/**
	 * Page last asked for: raised by scrolling, reset to 0 by refresh, and lowered again when a
	 * later page comes back null.
	 */
	private int pageIndex = 0;
	private SwipeRefreshLayout refreshView;
	private MListView listview;
	private BankUserPledgeSummaryAdapter<PledgeSummaryOut> adapter;
	private Context mContext;
	private View refreshLayout;
	private View layoutNoItem;
	private TextView tvTips;

	private BankPledgeInventoryHandler mHandler;

	private int flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_refresh_activity);
		
		mContext = this;
		mHandler = new BankPledgeInventoryHandler(mContext);
		refreshHelper = new RefreshHelper();
		initView();
		initEvent();
	}

	@Override
	protected void initView() {
		setTitle(R.string.title_bank_pledge_summary);

		listview = (MListView) findViewById(R.id.listview);
		refreshHelper.addFooterView(listview, mContext);

		refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
		/**
		 * 刷新动画颜色
		 */
		refreshView.setColorSchemeResources(R.color.bg_orange);
		refreshLayout = findViewById(R.id.refresh_layout);
		layoutNoItem = findViewById(R.id.layout_no_item);
		tvTips = (TextView) findViewById(R.id.no_item_text);
		tvTips.setText("无质押信息~");

		// Opens on page 0, passing 1 here and 3 on refresh and paging.
		mHandler.onLoad(0, 1);
		super.initView();
	}

	@Override
	protected void initEvent() {
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			int lastItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads more only with at least 10 rows and no refresh running, once scrolling
				// stops with the row after the adapter's last item visible. For example, with 20
				// rows a lastItem of 20 requests page pageIndex plus 1.
				if (adapter != null && adapter.getCount() >= 10 && !refreshView.isRefreshing()) {
					refreshHelper.showWaiting();
					if (lastItem == adapter.getCount()
							&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

						pageIndex += 1;
						mHandler.onLoad(pageIndex, 3);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list position is used directly as the adapter index; the row's customer
				// account and item name go to BankPledgeDetailActivity under the literal keys
				// "cust_account" and "item_name".
				PledgeSummaryOut pledge = adapter.getItem(position);
				
				Intent intent = new Intent(mContext,
						BankPledgeDetailActivity.class);
				intent.putExtra(
						"cust_account",
						pledge.getCustAccount());
				intent.putExtra(
						"item_name",
						pledge.getItemName());
				startActivity(intent);
			}
		});

		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refreshHelper.hideWaiting();
				pageIndex = 0;
				// Refresh resets the counter before loading so the result replaces the rows.
				mHandler.onLoad(0, 3);
			}
		});
		super.initEvent();
	}

	@Override
	public void onLoadCompleted(List<PledgeSummaryOut> list) {
		// A failed next page is asked for again by the next scroll.
		if (list == null && pageIndex > 0) {
			pageIndex--;
		}
		// The search flag is always false here, since this screen has no query.
		int flag = refreshHelper.isDataOk(pageIndex, refreshView, list,
				refreshLayout, layoutNoItem, false);
		if (flag <= 0) {
			if (adapter == null) {
				adapter = new BankUserPledgeSummaryAdapter<PledgeSummaryOut>(
						mContext, list, 0);
				listview.setAdapter(adapter);
			} else {
				// Page 0 replaces the rows; any later page is appended.
				if (pageIndex == 0) {
					adapter.setObjects(list);
				} else {
					adapter.appendList(list);
				}
			}
		}
	}

}
