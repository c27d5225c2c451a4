/*
 * Shows a paged, searchable list of bills loaded through OrderHandler, with every page arriving in
 * onLoadCompleted. Swipe refresh and keyword search both reset pageIndex to 0 and request the
 * first page, while scrolling to the end requests pageIndex + 1. pageIndex, keyword and isLoading
 * are the state these paths share with the callback, which uses pageIndex to decide whether a
 * result replaces, extends or empties the list. Tapping a bill opens pledge details for bank bills
 * and the bill detail screen otherwise.
 */
package com.zalrivo.dhscs.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.UserOrderStatusAdapter;
import com.zalrivo.dhscs.main.BaseActivity;
import com.zalrivo.dhscs.main.PledgeInfoActivity;
import com.zalrivo.dhscs.main.bean.BankBillOut;
import com.zalrivo.dhscs.main.handler.OrderHandler;
import com.zalrivo.dhscs.user.bean.BillOut;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.util.List;

public class UserGoodsStatusActivity extends BaseActivity implements OrderHandler.UICallback {
	private MListView lvOrder;
	private UserOrderStatusAdapter adapter;

	private EditText etKeyWord;
	
	private Context mContext;
	private OrderHandler mHandler;
	
	private View layoutNoItem;
	private View refreshLayout;
	    
	private SwipeRefreshLayout refreshView;
	private RefreshHelper refreshHelper;
	
	private TextView tvTips;
	
	/**
	 * Chooses the title only; it defaults to the user type when the intent carries no extra.
	 */
	private int flag = 0;

	/**
	 * Page number of the most recent request; the callback reads it to tell a first page from a
	 * later one.
	 */
	private int pageIndex = 0;
	/**
	 * Set when a next-page request is sent and cleared in onLoadCompleted, so repeated idle scroll
	 * events cannot request the same page twice.
	 */
	private boolean isLoading = false;
	/**
	 * Kept across refreshes and paging so every later page uses the last searched keyword; null
	 * until a search runs.
	 */
	private String keyword = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_bill);

		mContext = this;
		mHandler = new OrderHandler(mContext);
		refreshHelper = new RefreshHelper();

		initParams();
		initView();
		initEvent();
	}
	
	public void initParams() {
		flag = getIntent().getIntExtra(GlobalData.EXTRA_USER, GlobalData.TitleType.USER);
	}

	@Override
	protected void initView() {
		if(flag == GlobalData.TitleType.USER)
			setTitle(R.string.title_order_status);
		else {
			setTitle(R.string.title_my_order);
		}

		layoutNoItem = findViewById(R.id.layout_no_item);
		refreshLayout = findViewById(R.id.refresh_layout);
		
		// 初始化搜索栏
		etKeyWord = (EditText) findViewById(R.id.keyword);
		etKeyWord.setHint(R.string.txt_search_tips);
		etKeyWord.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

		// 初始化账单列表
		lvOrder = (MListView) findViewById(R.id.listview);
		lvOrder.setDivider(null);
		refreshHelper.addFooterView(lvOrder, mContext);

		// 初始化刷新控件
		refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
		refreshView.setColorSchemeResources(R.color.bg_orange);

		tvTips = (TextView) findViewById(R.id.no_item_text);
		tvTips.setText("无订单信息");

		// Initial load of page 0 with the current keyword, which is still null here.
		mHandler.onLoad(0, keyword, 1); // 获取账单列表数据
		super.initView();
	}

	@Override
	protected void initEvent() {

		// 设置刷新事件
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageIndex = 0;
				refreshHelper.hideWaiting();
				mHandler.onLoad(0, keyword, 3);
			}
		});

		// 设置查询框动作监听
		etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// The keyword is stored before loading so later refreshes and page loads
					// repeat the same search. An empty box searches with an empty string.
					keyword = etKeyWord.getText().toString(); // 获取输入框内容作为关键字
					pageIndex = 0; // 分页页码置为0
					refreshHelper.hideWaiting();
					mHandler.onLoad(0, keyword, 1); // 搜索账单列表信息
				}
				// Returning false lets the editor's default action handling continue after the
				// search starts.
				return false;
			}
		});

		// 设置账单条目监听
		lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// 获取所点击的账单
				BillOut bill = (BillOut) adapter.getItem(position);
				// 银行用户的质押单据打开质押详情
				if (bill instanceof BankBillOut) {
					Intent pledge = new Intent(mContext, PledgeInfoActivity.class);
					pledge.putExtra(PledgeInfoActivity.EXTRA_ID, ((BankBillOut) bill).getPledgeId());
					startActivity(pledge);
					return;
				}
				// 跳转到账单详细信息页面，并将账单号等信息传递过去
				Intent intent = new Intent(mContext, UserGoodsStatusInfoActivity.class);
				// These extras are read by UserGoodsStatusInfoActivity.initParams under the same
				// keys.
				intent.putExtra(UserGoodsStatusInfoActivity.EXTRA_MBLNUM, bill.getMblNum());
				intent.putExtra(UserGoodsStatusInfoActivity.EXTRA_NAME, bill.getItemName());
				startActivity(intent);
			}
		});

		// 设置滚动事件监听
		lvOrder.setOnScrollListener(new AbsListView.OnScrollListener() {

			int lastItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// Lists with fewer than 10 items never page. Paging is also skipped while a swipe
				// refresh is running, so the two never load at once.
				if (adapter == null || adapter.getCount() < 10)
					return;
				if (refreshView.isRefreshing())
					return;
				refreshHelper.showWaiting();
				// Loads the next page only when the list has stopped at its end. Example: with 10
				// items and rows 5 to 10 visible, onScroll sets lastItem to 5 + 6 - 1 = 10, which
				// equals getCount(), so page 1 is requested.
				if (lastItem == adapter.getCount() && scrollState == SCROLL_STATE_IDLE && !isLoading) {
					isLoading = true;
					pageIndex++;
					mHandler.onLoad(pageIndex, keyword, 3);
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Index of the last visible row, counting any footer row added to the list.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});
		super.initEvent();
	}

	// 实现数据加载完成方法
	@Override
	public void onLoadCompleted(List<?> list) {
		refreshView.setRefreshing(false);
		refreshHelper.hideWaiting();
		isLoading = false;
		// Any non-empty result brings the list back from the empty-state layout.
		if (list != null && list.size() > 0) {
			refreshLayout.setVisibility(View.VISIBLE);
			layoutNoItem.setVisibility(View.GONE);
		}
		// The branches below are tested in order, so a null result never reaches the adapter code.
		if (list == null) {
			if (pageIndex > 0) {
				// Undoes the increment from the scroll listener, so the next scroll to the end
				// asks for the same page again.
				pageIndex--;
			}
			Alert.showMessage(mContext, "加载失败");
		} else if (list.size() == 0 && pageIndex == 0
				&& !refreshView.isRefreshing()) {	// 第一个页面且无账单则显示无账单信息
			refreshLayout.setVisibility(View.GONE);
			layoutNoItem.setVisibility(View.VISIBLE);
		} else if (list.size() == 0 && pageIndex > 0) {	// 第二个及以后页面无更多账单则提示
			Alert.showMessage(mContext, "没有了");
		} else if (adapter == null) {	// 首次加载时创建适配器
			adapter = new UserOrderStatusAdapter(mContext, list);
			lvOrder.setAdapter(adapter);
		} else if (pageIndex == 0) {
			adapter.setItem(list);
		} else {
			adapter.addItem(list);
		}
	}
}
