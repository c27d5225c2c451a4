/*
 * Shows a bank user's order records for one item and customer account as a paged list. Both values
 * come from the starting intent and go into a BankPledgeIn request that every load reuses.
 * onCreate must build the handler, the helper and the request before initParams, and must call
 * initView before initEvent, because the listeners need the views. The first page is requested in
 * initView; the Query button, pull-to-refresh and scrolling to the end then change the request and
 * call the handler again. Results come back through onLoadCompleted, which, if
 * RefreshHelper.isDataOk allows, creates the adapter, replaces its rows or appends a page.
 */
package com.zalrivo.dhscs.main;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.zalrivo.dhscs.adapter.BankPledgeOrderAdapter;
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
 * [银行用户] [仓储信息  -   订单信息]  列表
 */
public class BankPledgeOrderActivity extends BaseActivity implements BankPledgeOrderHanlder.UICallback  {
	
	/**
	 * Intent key for the item name, which becomes both the screen title and a request filter.
	 */
	public static final String EXTRA_ITEM_NAME = "item_name";
	
	/**
	 * Intent key for the customer account copied into the request.
	 */
	public static final String EXTRA_CUST_ACCOUNT = "cust_account";
	
	/**
	 * Helper that adds the list footer, shows or hides the waiting indicator, and decides in
	 * onLoadCompleted whether a result reaches the adapter.
	 */
	private RefreshHelper refreshHelper;
	//当前页码
	private int pageIndex = 0;
	
	private SwipeRefreshLayout refreshView;
	private MListView listview;
	private BankPledgeOrderAdapter adapter;
	private Context mContext;
	private View refreshLayout;
	private View layoutNoItem;
	private TextView tvTips;
	
	private TextView tvStartTime;
	private TextView tvEndTime;
	private EditText etKeyWord;
	private Button btnQuery;
	/**
	 * Passed once to isDataOk and then cleared, so only the first result after a Query click is
	 * marked as a search.
	 */
	private boolean isSearch = false;//是否点击查询按钮
	
	private BankPledgeOrderHanlder  mHandler;
	/**
	 * Request object shared by every load; the dates, keyword and page set on it persist, so
	 * refresh and paging keep the last query's filters.
	 */
	private BankPledgeIn pledgeIn;
	
	/** 品名  */
	private String itemName;
	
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
	/**
	 * getStringExtra gives null for a missing extra, so either field may be null; this must run
	 * before initView so the title and the first load see the values.
	 */
	public void initParams() {
		// 品名
		itemName = getIntent().getStringExtra(EXTRA_ITEM_NAME);
		// 客户账号
		String custAccount = getIntent().getStringExtra(
				EXTRA_CUST_ACCOUNT);
		
		pledgeIn.setItemName(itemName);
		pledgeIn.setCustAccount(custAccount);
	}

	@Override
	protected void initView() {
		setTitle(itemName);
		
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
		tvTips.setText("无库存信息~");
		
		etKeyWord = (EditText) findViewById(R.id.et_key_word);
		
		tvStartTime = (TextView) findViewById(R.id.tv_start_time);
		// Both date fields start as today's date, but they are copied into the request only when
		// Query is clicked, so the first load is sent before any date is set.
		tvStartTime.setText(DateUtil.getDateString(new Date()));
		
		tvEndTime = (TextView) findViewById(R.id.tv_end_time);
		tvEndTime.setText(DateUtil.getDateString(new Date()));
		
		btnQuery = (Button) findViewById(R.id.btn_query);
		
		// Starts at page 0; the first load and Query pass 1 to onLoad, while refresh and paging
		// pass 3.
		pledgeIn.setPageIndex(0);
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
				DateSelectDialog dlg = new DateSelectDialog(mContext, 
		                tvEndTime);
		        dlg.show();
			}
		});
		
		btnQuery.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				
				// A query always restarts from page 0, in both the counter and the request, so its
				// result replaces the rows instead of appending.
				isSearch = true;
				
				pageIndex = 0;
				pledgeIn.setPageIndex(0);
				
				Date startTime;
			    // Text is parsed as yyyy-MM-dd; an empty field clears the date in the request,
			    // while a parse failure is only logged and leaves the earlier date in place.
			    SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd" );
			    if(!TextUtil.isEmpty(tvStartTime.getText().toString().trim())){
			    	try {
						startTime = format.parse(tvStartTime.getText().toString().trim());
						pledgeIn.setStartTime(startTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}else{
					pledgeIn.setStartTime(null);
				}
			    
			    Date endTime;
			    if(!TextUtil.isEmpty(tvEndTime.getText().toString().trim())){
			    	try {
			    		endTime = format.parse(tvEndTime.getText().toString().trim());
			    		pledgeIn.setEndTime(endTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}else{
					pledgeIn.setEndTime(null);
				}
			    
			    // The keyword is sent untrimmed, unlike the date texts.
			    String keyword = etKeyWord.getText().toString();
			    pledgeIn.setKeyword(keyword);
			    
				refreshHelper.hideWaiting();
				mHandler.onLoad(pledgeIn, 1);
			}
		});
		
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Index of the last visible row, counting rows the list shows beyond the adapter's
			// items, refreshed by onScroll.
			int lastItem = 0;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging starts only once the adapter holds at least 10 rows and no
				// pull-to-refresh is running; it fires when scrolling stops with the row just past
				// the adapter's last item on screen. Example: 10 rows at indexes 0-9, first
				// visible 4 and 7 visible give lastItem 10, which equals getCount(), so pageIndex
				// goes from 0 to 1.
				if(adapter != null && adapter.getCount() >= 10 && !refreshView.isRefreshing()){
					refreshHelper.showWaiting();
					if (lastItem == adapter.getCount() 
							&&	scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						
						pageIndex += 1;
						pledgeIn.setPageIndex(pageIndex);
						mHandler.onLoad(pledgeIn, 3);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});
		
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh reloads page 0 with the current filters, resetting both the counter and
				// the request.
				refreshHelper.hideWaiting();
				pageIndex = 0;
				pledgeIn.setPageIndex(0);
				mHandler.onLoad(pledgeIn, 3);
			}
		});
		
		super.initEvent();
	}

	@Override
	public void onLoadCompleted(List<PledgeOrderOut> list) {
		// A failed next page is asked for again by the next scroll.
		if(list == null && pageIndex > 0){
			pageIndex--;
		}
		// isDataOk receives the page index after any rollback; a result above 0 leaves the adapter
		// untouched.
		int flag = refreshHelper.isDataOk(pageIndex,
				refreshView, 
				list, 
				refreshLayout,
				layoutNoItem,
				isSearch);
		isSearch = false;
		if(flag <= 0) {
			if(adapter == null){
				adapter = new BankPledgeOrderAdapter(mContext, list);
				listview.setAdapter(adapter);
			} else{
				// Page 0 (first load, Query or refresh) replaces the rows; later pages are
				// appended.
				if(pageIndex == 0){
					adapter.setObjects(list);
				}else{
					adapter.appendList(list);
				}
			} 
		}
		
	}

}
