/*
 * Shows a paged list of pledge orders for one item name, filtered by a date range and a keyword,
 * and opens the release details of the tapped order. The PledgeOrderIn query object is shared
 * state: the first load, the query button, pull-to-refresh and scroll paging all edit its page
 * index and filters, then pass it to PledgeOrderHandler.onLoad. Every load returns through
 * onLoadCompleted, which lets RefreshHelper judge the result and then replaces or appends adapter
 * rows according to pageIndex. isLoading keeps paging in step by blocking a second page request
 * until the current one completes.
 */
package com.zalrivo.dhscs.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrivo.aframework.utils.DateUtil;
import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.PledgeOrderAdapter;
import com.zalrivo.dhscs.dlg.DateSelectDialog;
import com.zalrivo.dhscs.main.bean.PledgeOrderIn;
import com.zalrivo.dhscs.main.bean.PledgeOrderOut;
import com.zalrivo.dhscs.main.handler.PledgeOrderHandler;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 质押单
 */
@SuppressWarnings({ "rawtypes" })
@SuppressLint("InflateParams")
public class PledgeDetailActivity extends BaseActivity implements PledgeOrderHandler.UICallback {
	
	// Intent extra key holding the item name that scopes every query.
	public static final String EXTRA_NAME = "item_name";
	
	private Context mContext;
	private RefreshHelper refreshHelper;
	
	private PledgeOrderIn pledgeIn;
	private PledgeOrderHandler mHandler;
	private PledgeOrderAdapter adapter;
	
	private View refreshLayout;
	private SwipeRefreshLayout refreshView;
	private TextView tvTips;

	private MListView listview;
	private TextView tvStartTime;
	private TextView tvEndTime;
	private EditText etKeyWord;
	private Button btnQuery;
	private View layoutNoItem;
	
	// Page last requested, starting at 0; when a later page fails it drops back by one, so a retry
	// asks for the same page again.
	private int pageIndex = 0;
	private boolean isLoading = false;
	private String itemName;
	// Set by the query button and read by only the next onLoadCompleted, which passes it on to
	// RefreshHelper.isDataOk.
	private boolean isSearch = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cost);
		mContext = this;
		pledgeIn = new PledgeOrderIn();
		mHandler = new PledgeOrderHandler(mContext);
		refreshHelper = new RefreshHelper();
		// initParams runs before initView because the first load in initView sends pledgeIn, which
		// needs the item name and page 0.
		initParams();
		initView();
		initEvent();
	}
	
	public void initParams() {
		itemName = getIntent().getStringExtra(EXTRA_NAME);
		pledgeIn.setItemName(itemName);
		pledgeIn.setPageIndex(0);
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
		tvTips.setText("无质押明细~");
		
		tvStartTime = (TextView) findViewById(R.id.tv_start_time);
		// Both date fields start at today's date, so pressing query without picking dates filters
		// to today.
		tvStartTime.setText(DateUtil.getDateString(new Date()));
		tvEndTime = (TextView) findViewById(R.id.tv_end_time);
		tvEndTime.setText(DateUtil.getDateString(new Date()));
		etKeyWord = (EditText) findViewById(R.id.et_key_word);
		btnQuery = (Button) findViewById(R.id.btn_query);
		
		mHandler.onLoad(pledgeIn,1);
		super.initView();
	}
	
	@Override
	protected void initEvent() {
		tvStartTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DateSelectDialog dlg = new DateSelectDialog(mContext, tvStartTime);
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
				isSearch = true;
				// A new query restarts from page 0, so onLoadCompleted replaces the rows rather
				// than appending to them.
				pageIndex = 0;
				pledgeIn.setPageIndex(0);
				
				// Must match the text in the date fields: a four-digit year, a month and a day,
				// separated by hyphens.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				// Empty text clears the bound. Text that fails to parse is only logged, which
				// leaves the previous bound in pledgeIn.
				if(!TextUtil.isEmpty(tvStartTime.getText().toString().trim())) {
					try {
						Date startTime = format.parse(tvStartTime.getText().toString().trim());
						pledgeIn.setStartTime(startTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else
					pledgeIn.setStartTime(null);
				if(!TextUtil.isEmpty(tvEndTime.getText().toString().trim())) {
					try {
						Date endTime = format.parse(tvEndTime.getText().toString().trim());
						pledgeIn.setEndTime(endTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else
					pledgeIn.setEndTime(null);
				
				String keyword = etKeyWord.getText().toString();
				pledgeIn.setKeyword(keyword);
				refreshHelper.hideWaiting();
				mHandler.onLoad(pledgeIn,1);
			}
		});
		
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			int lastItem = 0;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging needs at least 10 rows and no pull-to-refresh in progress.
				if(adapter != null && adapter.getCount() >= 10 && !refreshView.isRefreshing()) {
					refreshHelper.showWaiting();
					// Fires when the bottom visible position equals the row count, one past the
					// last data row, and scrolling has stopped. For example, 10 rows with
					// positions 5 to 10 visible give 5 + 6 - 1 = 10, so page 1 is requested.
					if(lastItem == adapter.getCount() && scrollState == SCROLL_STATE_IDLE && !isLoading) {
						isLoading = true;
						pageIndex += 1;
						pledgeIn.setPageIndex(pageIndex);
						mHandler.onLoad(pledgeIn,3);
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Position of the bottom visible row; for example, a first row of 4 with 6 rows
				// visible gives 9.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				PledgeOrderOut pledge = adapter.getItem(position);
				Intent intent = new Intent(mContext, PledgeFreeDetailActivity.class);
				intent.putExtra(PledgeFreeDetailActivity.EXTRA_MBL, pledge.getMblNum());
				startActivity(intent);
			}
		});
		
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts at page 0 but keeps the current dates and keyword in pledgeIn.
				pageIndex = 0;
				pledgeIn.setPageIndex(0);
				refreshHelper.hideWaiting();
				mHandler.onLoad(pledgeIn,3);
			}
		});
		
		super.initEvent();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onLoadCompleted(List<PledgeOrderOut> list) {
		// Cleared first so scrolling can request another page whatever this result was.
		isLoading = false;
		// On a failed later page, such as page 2, pageIndex falls back to 1 so the next scroll
		// asks for page 2 again.
		if(list == null && pageIndex > 0)
			pageIndex--;
		int state = refreshHelper.isDataOk(pageIndex, refreshView, list, refreshLayout, layoutNoItem,isSearch);
		// The search flag applies to this one result only.
		isSearch = false;
		// A positive state from the helper ends handling here and leaves the adapter as it was.
		if(state > 0)
			return;
		
		// The first accepted result builds the adapter; after that, page 0 replaces the rows and
		// later pages append to them.
		if(adapter == null) {
			adapter = new PledgeOrderAdapter(mContext,list);
			listview.setAdapter(adapter);
		} else if(pageIndex == 0){
			adapter.setObjects(list);
		} else {
			adapter.appendList(list);
		}
	}
}
