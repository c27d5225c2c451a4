/*
 * Shows a paged, searchable list of cost records and opens a detail screen for a tapped one. One
 * CostIn object holds the query (page index, date range, keyword). It is handed to
 * CostHandler.onLoad on the first load, on search, on pull-to-refresh and when the list is
 * scrolled to its end. Each answer comes back through onLoadCompleted, which replaces the list for
 * page 0 and appends later pages. pageIndex here mirrors the page set on mCostIn and is rolled
 * back when a next page fails, while isLoading stops scrolling from asking for a page while one is
 * outstanding.
 */
package com.zalrivo.dhscs.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrivo.aframework.utils.DateUtil;
import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.CostAdapter;
import com.zalrivo.dhscs.dlg.DateSelectDialog;
import com.zalrivo.dhscs.main.bean.CostIn;
import com.zalrivo.dhscs.main.bean.CostOut;
import com.zalrivo.dhscs.main.handler.CostHandler;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CostActivity extends BaseActivity implements CostHandler.UICallback {
	
	/**
	 * Intent extra read by initParams; it holds USER (the default when absent) or MY, and in this
	 * class it only picks the screen title.
	 */
	public static final String EXTRA_USER = "extra_user";
	public static final int USER = 0;
	public static final int MY = 1;

	private MListView listview;
	private CostAdapter adapter;
	private EditText etKeyWord;
	private TextView tvStartTime;
	private TextView tvEndTime;
	private Button btnSearch;
	
	private CostHandler mHandler;
	private Context mContext;
	private SwipeRefreshLayout refreshView;
	private CostIn mCostIn;
	private RefreshHelper refreshHelper;
	private int pageIndex = 0;
	private View refreshLayout;
	private View layoutNoItem;
	// 空信息提示
	private TextView tvTip;
	// 关键字
	private String keyword;
	/**
	 * Set by a search so that a failure right after it gets the search failure message instead of
	 * the load one; it is cleared when that failure is shown.
	 */
	private boolean isSearch = false;
	// A next page is on its way; no other is asked for until it comes back.
	private boolean isLoading = false;
	private int flag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cost);
		mContext = this;
		refreshHelper = new RefreshHelper();
		mHandler = new CostHandler(mContext);
		mCostIn = new CostIn();
		initParams();
		initView();
		initEvent();
	}

	public void initParams() {
		flag = getIntent().getIntExtra(EXTRA_USER, USER);
	}
	
	@Override
	protected void initView() {
		if(flag == MY){
			setTitle(R.string.title_my_cost);
		}else{
			setTitle(R.string.title_cost);
		}
		etKeyWord = (EditText) findViewById(R.id.et_key_word);
		etKeyWord.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		listview = (MListView) findViewById(R.id.listview);
		refreshHelper.addFooterView(listview, mContext);
		refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
		refreshView.setColorSchemeResources(R.color.bg_orange);
		tvStartTime = (TextView) findViewById(R.id.tv_start_time);
		// Both date fields start at today, but dates are only put into mCostIn by a search, so the
		// first load at the end of this method goes out with the dates a fresh CostIn has.
		tvStartTime.setText(DateUtil.getDateString(new Date()));
		tvEndTime = (TextView) findViewById(R.id.tv_end_time);
		tvEndTime.setText(DateUtil.getDateString(new Date()));
		btnSearch = (Button) findViewById(R.id.btn_query);
		refreshLayout = findViewById(R.id.refresh_layout);
		layoutNoItem = findViewById(R.id.layout_no_item);
		tvTip = (TextView) findViewById(R.id.no_item_text);
		tvTip.setText("无费用信息");
		
		mCostIn.setPageIndex(0);
		// The first page is requested here with mode 1; refresh and paging pass 3 instead.
		mHandler.onLoad(mCostIn, 1);
		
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

		btnSearch.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onClick(View v) {
				// A search always restarts at page 0, so its answer replaces the list rather than
				// being appended.
				isSearch = true;
				pageIndex = 0;
				mCostIn.setPageIndex(0);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				// An empty field clears that bound; an unparsable one leaves the date from the
				// previous search in mCostIn, since the catch only prints the trace.
				if(!TextUtil.isEmpty(tvStartTime.getText().toString().trim())){
					try {
						Date startTime = format.parse(tvStartTime.getText().toString().trim());
						mCostIn.setStartDate(startTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}else{
					mCostIn.setStartDate(null);
				}
				if(!TextUtil.isEmpty(tvEndTime.getText().toString().trim())){
					try {
						Date endTime = format.parse(tvEndTime.getText().toString().trim());
						mCostIn.setEndDate(endTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}else{
					mCostIn.setEndDate(null);
				}
				// The keyword is taken untrimmed, unlike the dates.
				keyword = etKeyWord.getText().toString();
				mCostIn.setKeyword(keyword);
				refreshHelper.hideWaiting();
				mHandler.onLoad(mCostIn, 1);
			}
		});

		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Refresh keeps the last search's dates and keyword in mCostIn and only resets the
				// page.
				pageIndex = 0;
				mCostIn.setPageIndex(0);
				refreshHelper.hideWaiting();
				mHandler.onLoad(mCostIn, 3);
			}
		});
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			int lastItem = 0;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging is only considered once the list holds at least 10 rows and no
				// pull-to-refresh is running.
				if (adapter != null && adapter.getCount() >= 10 && !refreshView.isRefreshing()) {
					refreshHelper.showWaiting();
					// lastItem equals the item count only when the position one past the last data
					// row is on screen. For example, 10 items with positions 5 to 10 visible give
					// 5 + 6 - 1 = 10, so the next page is asked for once scrolling stops.
					if (lastItem == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
						isLoading = true;
						pageIndex++;
						mCostIn.setPageIndex(pageIndex);
						mHandler.onLoad(mCostIn, 3);
					}
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Position of the last visible row, counting any row after the data rows.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The tapped row's bill number and total amount are passed to CostInfoActivity as
				// extras.
				CostOut cost = (CostOut) adapter.getItem(position);
				Intent intent = new Intent(mContext, CostInfoActivity.class);
				intent.putExtra(CostInfoActivity.EXTRA_MBL_NUM, cost.getMblNum());
				intent.putExtra(CostInfoActivity.EXTRA_AMOUNT, cost.getTotalAmount());
				startActivity(intent);
			}
		});

		super.initEvent();
	}

	@Override
	public void onLoadCompleted(List<CostOut> result) {
		// Whatever the outcome, the refresh spinner, the waiting state and the loading flag are
		// reset first so that a new request can start.
		refreshView.setRefreshing(false);
		refreshHelper.hideWaiting();
		isLoading = false;
		if (result == null) {
			// A failed next page is asked for again on the next scroll.
			if (pageIndex > 0) {
				pageIndex--;
			}
			if(isSearch){
				Alert.showMessage(mContext, "查询失败");
				isSearch = false;
			}else{
				Alert.showMessage(mContext, "加载失败");
			}
		} else if (result.size() == 0 && pageIndex == 0
				&& !refreshView.isRefreshing()) {
			// An empty first page swaps the list area for the no-item view.
			refreshLayout.setVisibility(View.GONE);
			layoutNoItem.setVisibility(View.VISIBLE);
		} else if (result.size() == 0 && pageIndex > 0) {
			// An empty later page only shows a message; pageIndex is left as it is here.
			Alert.showMessage(mContext, "没有了");
		} else {
			// Shows the list area again in case an earlier empty result had hidden it.
			if (result.size() > 0) {
				refreshLayout.setVisibility(View.VISIBLE);
				layoutNoItem.setVisibility(View.GONE);
			}
			// The adapter is created from the first non-empty result; after that, page-0 results
			// replace its rows and later pages are appended.
			if (adapter == null) {
				adapter = new CostAdapter(mContext, result);
				listview.setAdapter(adapter);
			} else {
				if (pageIndex == 0)
					adapter.setList(result);
				else
					adapter.addList(result);
			}
		}
	}

}
