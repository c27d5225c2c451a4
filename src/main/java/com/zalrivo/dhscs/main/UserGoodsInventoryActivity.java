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
import com.zalrivo.dhscs.adapter.UserGoodsInventoryAdapter;
import com.zalrivo.dhscs.main.bean.InventoryItemIn;
import com.zalrivo.dhscs.main.bean.InventoryItemOut;
import com.zalrivo.dhscs.main.handler.UserGoodsInventoryHandler;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.util.List;

/*
 * 用户货物库存: the inventories (213_1) of one item, titled with the item name. A row opens
 * InventoryDetailActivity for that item and bill.
 */
public class UserGoodsInventoryActivity extends BaseActivity implements
		UserGoodsInventoryHandler.UICallback {

	/**
	 * Intent key for the item name. The value becomes the screen title and the query filter.
	 */
	public static final String EXTRA_ITEM_NAME = "extra_item_name";

	private Context mContext;

	private UserGoodsInventoryAdapter adapter;
	private MListView listview;
	private View layoutNoItem;
	private View layoutRefresh;
	private TextView tvTips;
	private UserGoodsInventoryHandler mHandler;
	private RefreshHelper refreshHelper;
	private InventoryItemIn params;
	private SwipeRefreshLayout refreshView;
	private String itemName;

	private int pageIndex;
	private boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_refresh_activity);
		mContext = this;
		mHandler = new UserGoodsInventoryHandler(mContext);
		params = new InventoryItemIn();
		refreshHelper = new RefreshHelper();
		// Must run before initView, which sets the title and sends the first request.
		initParams();
		initView();
		initEvent();
	}

	private void initParams() {
		itemName = getIntent().getStringExtra(EXTRA_ITEM_NAME);
	}

	@Override
	protected void initView() {
		setTitle(itemName);
		listview = (MListView) findViewById(R.id.listview);
		refreshHelper.addFooterView(listview, mContext);
		refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
		refreshView.setColorSchemeResources(R.color.bg_orange);
		layoutRefresh = findViewById(R.id.refresh_layout);
		layoutNoItem = findViewById(R.id.layout_no_item);
		tvTips = (TextView) findViewById(R.id.no_item_text);
		tvTips.setText("无库存信息");
		params.setItemName(itemName);
		params.setPageIndex(0);
		mHandler.onLoad(params, 1);
		super.initView();
	}

	@Override
	protected void initEvent() {
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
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
				// Paging starts only once a full page is loaded and no pull-to-refresh is running.
				if (adapter != null && adapter.getCount() >= 10 && !refreshView.isRefreshing()) {
					refreshHelper.showWaiting();
					// lastItem equals the count only when the footer, just past the rows, is shown.
					if (lastItem == adapter.getCount()
							&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
						isLoading = true;
						pageIndex += 1;
						params.setPageIndex(pageIndex);
						mHandler.onLoad(params, 3);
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
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The footer sits past the rows and is not an inventory.
				if (adapter == null || position >= adapter.getCount()) {
					return;
				}
				InventoryItemOut bean = (InventoryItemOut) adapter.getItem(position);
				Intent intent = new Intent(mContext, InventoryDetailActivity.class);
				intent.putExtra(InventoryDetailActivity.EXTRA_ITEM_NAME, itemName);
				intent.putExtra(InventoryDetailActivity.EXTRA_MBLNUM, bean.getMblNum());
				startActivity(intent);
			}
		});
		super.initEvent();
	}

	@Override
	public void onLoadCompleted(List<InventoryItemOut> result) {
		refreshView.setRefreshing(false);
		refreshHelper.hideWaiting();
		isLoading = false;
		// A null result means the load failed. An empty page 0 swaps the list for the no-item
		// view, and an empty later page only shows a message.
		if (result == null) {
			if (pageIndex > 0) {
				pageIndex--;
			}
			Alert.showMessage(mContext, "加载失败");
		} else if (result.size() == 0 && pageIndex == 0
				&& !refreshView.isRefreshing()) {
			layoutRefresh.setVisibility(View.GONE);
			layoutNoItem.setVisibility(View.VISIBLE);
		} else if (result.size() == 0 && pageIndex > 0) {
			Alert.showMessage(mContext, "没有了");
		} else {
			// Page 0 replaces the rows and later pages append to them.
			if (adapter == null) {
				adapter = new UserGoodsInventoryAdapter(mContext, result);
				listview.setAdapter(adapter);
			} else if (pageIndex == 0) {
				adapter.setItem(result);
			} else {
				adapter.addItem(result);
			}
		}
	}
}
