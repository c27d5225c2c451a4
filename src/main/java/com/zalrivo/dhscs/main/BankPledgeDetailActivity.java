/*
 * Shows a paged, filterable list of pledge order records for one customer account and item name,
 * both taken from the launching Intent. All filters and the page index live in the shared pledgeIn
 * request object. View setup issues the first load of page 0 with only the account and item name
 * set. The query button copies the date range and keyword into pledgeIn, marks the load as a
 * search and reloads page 0. Pull-to-refresh reloads page 0 with the current filters, and
 * scrolling to the end loads the next page. onLoadCompleted lets refreshHelper.isDataOk decide the
 * empty or error state and then replaces or appends adapter rows.
 */
package com.zalrivo.dhscs.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrivo.aframework.utils.DateUtil;
import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.BankPledgeFreeAdapter;
import com.zalrivo.dhscs.dlg.DateSelectDialog;
import com.zalrivo.dhscs.main.bean.BankPledgeIn;
import com.zalrivo.dhscs.main.bean.PledgeOrderOut;
import com.zalrivo.dhscs.main.handler.BankPledgeOrderHanlder;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * @description: 银行折抵流水
 */
public class BankPledgeDetailActivity extends BaseActivity implements
		BankPledgeOrderHanlder.UICallback {

	/**
	 * Intent extra keys for the customer account and item name that fix the scope of every query
	 * from this screen.
	 */
	public static final String EXTRA_CUST_ACCOUNT = "cust_account";
	public static final String EXTRA_ITEM_NAME = "item_name";

	private Context mContext;
	private MListView listview;
	private BankPledgeFreeAdapter<PledgeOrderOut> adapter;
	private View layoutNoItem;
	private View refreshLayout;
	private SwipeRefreshLayout refreshView;
	private TextView tvTips;
	private BankPledgeOrderHanlder mHandler;
	private RefreshHelper refreshHelper;
	private EditText etKeyWord;
	private TextView tvStartTime;
	private TextView tvEndTime;
	private Button btnQuery;
	private BankPledgeIn pledgeIn;
	/**
	 * Zero-based page last requested; it is reset to 0 by query and refresh, raised by scrolling,
	 * and lowered when a next-page load fails.
	 */
	private int pageIndex = 0;
	/**
	 * Set only between a query-button click and the next result, so that isDataOk can treat search
	 * results differently; it is cleared after each result.
	 */
	private boolean isSearch = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cost);
		mContext = this;
		mHandler = new BankPledgeOrderHanlder(mContext);
		refreshHelper = new RefreshHelper();
		pledgeIn = new BankPledgeIn();
		initParams();
		initView();
		initEvent();
	}

	public void initParams() {
		Intent i = getIntent();
		String custAccount = i.getStringExtra(EXTRA_CUST_ACCOUNT);
		String itemName = i.getStringExtra(EXTRA_ITEM_NAME);
		pledgeIn.setCustAccount(custAccount);
		pledgeIn.setItemName(itemName);
	}

	@Override
	protected void initView() {
		setTitle(R.string.title_pledge_order);
		listview = (MListView) findViewById(R.id.listview);
		refreshHelper.addFooterView(listview, mContext);
		refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
		refreshView.setColorSchemeResources(R.color.bg_orange);
		refreshLayout = findViewById(R.id.refresh_layout);
		layoutNoItem = findViewById(R.id.layout_no_item);
		tvTips = (TextView) findViewById(R.id.no_item_text);
		tvTips.setText("无明细信息~");
		etKeyWord = (EditText) findViewById(R.id.et_key_word);
		tvStartTime = (TextView) findViewById(R.id.tv_start_time);
		// Both date fields start at today's date, and the query button later parses them with the
		// pattern yyyy-MM-dd.
		tvStartTime.setText(DateUtil.getDateString(new Date()));
		tvEndTime = (TextView) findViewById(R.id.tv_end_time);
		tvEndTime.setText(DateUtil.getDateString(new Date()));
		btnQuery = (Button) findViewById(R.id.btn_query);
		// The first load leaves the dates and keyword unset in pledgeIn; they are filled only when
		// the query button is pressed.
		pledgeIn.setPageIndex(pageIndex);
		mHandler.onLoad(pledgeIn, 1);
		super.initView();
	}

	@Override
	protected void initEvent() {
		tvStartTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DateSelectDialog dlg = new DateSelectDialog(mContext,
						tvStartTime);
				dlg.show();
			}
		});
		tvEndTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DateSelectDialog dlg = new DateSelectDialog(mContext, tvEndTime);
				dlg.show();
			}
		});
		btnQuery.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				// A new search always restarts paging at page 0 so its rows replace the old list.
				isSearch = true;
				pageIndex = 0;
				pledgeIn.setPageIndex(pageIndex);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// Empty date text clears that bound; text that fails to parse only prints the
				// stack trace and leaves the previous bound in pledgeIn.
				if (!TextUtil.isEmpty(tvStartTime.getText().toString().trim())) {
					try {
						Date startTime = sdf.parse(tvStartTime.getText()
								.toString().trim());
						pledgeIn.setStartTime(startTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					pledgeIn.setStartTime(null);
				}
				if (!TextUtil.isEmpty(tvEndTime.getText().toString().trim())) {
					try {
						Date endTime = sdf.parse(tvEndTime.getText().toString()
								.trim());
						pledgeIn.setEndTime(endTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else {
					pledgeIn.setEndTime(null);
				}
				// Unlike the dates, the keyword is sent untrimmed and may be an empty string.
				String keyword = etKeyWord.getText().toString();
				pledgeIn.setKeyword(keyword);
				refreshHelper.hideWaiting();
				// A search passes 1 to onLoad like the first load, while refresh and paging pass
				// 3.
				mHandler.onLoad(pledgeIn, 1);
			}
		});
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			int lastItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging needs at least 10 rows and no running refresh; a next page is requested
				// only when the list is idle with the position after the last data row visible.
				if (adapter != null && adapter.getCount() >= 10 && !refreshView.isRefreshing()) {
					refreshHelper.showWaiting();
					if (lastItem == adapter.getCount()
							&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						pageIndex += 1;
						pledgeIn.setPageIndex(pageIndex);
						mHandler.onLoad(pledgeIn, 3);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Last visible position: 3 first visible plus 8 visible gives 3 + 8 - 1 = 10,
				// which equals a 10-row adapter count.
				lastItem = firstVisibleItem + visibleItemCount - 1;

			}
		});
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh keeps the current filters and only resets paging, hiding the footer
				// spinner so only the swipe indicator shows.
				refreshHelper.hideWaiting();
				pageIndex = 0;
				pledgeIn.setPageIndex(pageIndex);
				mHandler.onLoad(pledgeIn, 3);

			}
		});
		super.initEvent();
	}

	@Override
	public void onLoadCompleted(List<PledgeOrderOut> list) {
		// A failed next page is asked for again by the next scroll.
		if (list == null && pageIndex > 0) {
			pageIndex--;
		}
		// isDataOk receives the page, the views and the search flag so it can switch between the
		// empty view and the list; it returns a number that decides whether rows are shown.
		int param = refreshHelper.isDataOk(pageIndex, refreshView, list,
				refreshLayout, layoutNoItem, isSearch);
		// Cleared here so later refreshes and page loads are not treated as searches.
		isSearch = false;
		// 如果param<=0，数据可以正常显示
		if (param <= 0) {
			// The first shown result creates the adapter; after that, page 0 replaces the rows and
			// later pages append them.
			if (adapter == null) {
				adapter = new BankPledgeFreeAdapter<PledgeOrderOut>(mContext,
						list, 0);
				listview.setAdapter(adapter);
			} else {
				if (pageIndex == 0) {
					adapter.setObjects(list);
				} else {
					adapter.appendList(list);
				}
			}
		}

	}
}
