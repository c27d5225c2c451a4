/*
 * Shows the paged release records of one pledge order, identified by the number passed in the
 * Intent. The PledgeFreeIn query object carries that number and the page index. The first load,
 * pull-to-refresh and scroll paging each set the page and hand the query to
 * PledgeFreeHandler.onLoad. onLoadCompleted rolls the page back when a later page fails, lets
 * RefreshHelper judge the result, then replaces or appends adapter rows. isLoading stops a second
 * page request until the current one has completed.
 */
package com.zalrivo.dhscs.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.PledgeFreeAdapter;
import com.zalrivo.dhscs.main.bean.PledgeFreeIn;
import com.zalrivo.dhscs.main.bean.PledgeFreeOut;
import com.zalrivo.dhscs.main.handler.PledgeFreeHandler;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.util.List;

/**
 * 质押单解押明细
 */
@SuppressWarnings({ "rawtypes" })
public class PledgeFreeDetailActivity extends BaseActivity implements PledgeFreeHandler.UICallback {
	
	// Intent extra key that PledgeDetailActivity uses to pass the order number.
	public static final String EXTRA_MBL = "mbl_num";
	
	private Context mContext;
	private String mblNum;
	private RefreshHelper refreshHelper;

	
	private PledgeFreeIn pledgeIn;
	private PledgeFreeHandler mHandler;
	private PledgeFreeAdapter adapter;
	
	private View refreshLayout;
	private SwipeRefreshLayout refreshView;
	private TextView tvTips;
	private MListView listview;
	private View layoutNoItem;
	
	// Page last requested; it drives both the query's page and whether results replace or append
	// rows.
	private int pageIndex = 0;
	private boolean isLoading = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_refresh_activity);
		mContext = this;
		refreshHelper = new RefreshHelper();
		pledgeIn = new PledgeFreeIn();
		mHandler = new PledgeFreeHandler(mContext);
		// initParams must come first because the first load in initView sends pledgeIn, which
		// needs the order number.
		initParams();
		initView();
		initEvent();
	}
	
	public void initParams() {
		mblNum = getIntent().getStringExtra(EXTRA_MBL);
		pledgeIn.setMblNum(mblNum);
	}

	@Override
	protected void initView() {
		setTitle(R.string.title_release_detail);
		
		listview = (MListView) findViewById(R.id.listview);
		refreshHelper.addFooterView(listview, mContext);
		
		refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
		refreshView.setColorSchemeResources(R.color.bg_orange);
		refreshLayout = findViewById(R.id.refresh_layout);
		
		layoutNoItem = findViewById(R.id.layout_no_item);
		tvTips = (TextView) findViewById(R.id.no_item_text);
		tvTips.setText("无解押信息~");
		
		mHandler.onLoad(pledgeIn,1);
		super.initView();
	}
	
	@Override
	protected void initEvent() {
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			int lastItem = 0;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging needs at least 10 rows and no pull-to-refresh in progress.
				if(adapter != null && adapter.getCount() >= 10 && !refreshView.isRefreshing()) {
					refreshHelper.showWaiting();
					// Loads the next page once scrolling stops with the bottom visible position
					// equal to the row count. For example, 10 rows with positions 4 to 10 visible
					// give 4 + 7 - 1 = 10.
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
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});
		
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh restarts from page 0, so its result replaces the rows.
				pageIndex = 0;
				refreshHelper.hideWaiting();
				pledgeIn.setPageIndex(0);
				mHandler.onLoad(pledgeIn,3);
			}
		});
		
		super.initEvent();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onLoadCompleted(List<PledgeFreeOut> list) {
		
		// Cleared first so another page can be requested whatever this result was.
		isLoading = false;
		// A failed later page rolls pageIndex back by one, so the next scroll requests that page
		// again.
		if(list == null && pageIndex > 0)
			pageIndex--;
		// Passes false as the search flag, since this screen has no query controls; a positive
		// state ends handling with the adapter untouched.
		int state = refreshHelper.isDataOk(pageIndex, refreshView, list, refreshLayout, layoutNoItem,false);
		if(state > 0)
			return;
		
		// The first accepted result builds the adapter; after that, page 0 replaces the rows and
		// later pages append to them.
		if(adapter == null) {
			adapter = new PledgeFreeAdapter(mContext,list);
			listview.setAdapter(adapter);
		} else if(pageIndex == 0){
			adapter.setObjects(list);
		} else {
			adapter.appendList(list);
		}
	}
}
