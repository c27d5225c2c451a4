/*
 * Shows the signed-in user's own supply entries in a list, with pull-to-refresh, paging by
 * scrolling to the footer, and removal by long press. UserSupplyHandler fetches pages and answers
 * through onLoadCompleted, while SupplyActionHandler performs removals and answers through
 * onActionCompleted; both cast this activity to their callback types. pageIndex, location and
 * isLoading are shared between the listeners and those callbacks. The adapter is only created when
 * the first non-empty page arrives, so the scroll listener checks it for null.
 */
package com.zalrivo.dhscs.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.SupplyAdapter;
import com.zalrivo.dhscs.main.BaseActivity;
import com.zalrivo.dhscs.main.SupplyInfoActivity;
import com.zalrivo.dhscs.main.bean.SupplyOut;
import com.zalrivo.dhscs.main.handler.SupplyActionHandler;
import com.zalrivo.dhscs.user.handler.UserSupplyHandler;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.util.List;

/**
 * 用户供求界面
 * 
 */
public class UserSupplyActivity extends BaseActivity implements UserSupplyHandler.UICallback,SupplyActionHandler.UICallback {
	private UserSupplyHandler mHandler;
	private SupplyActionHandler handler;
	private Context mContext;
	private TextView tvTips;
	private MListView lvSupply;
	private SupplyAdapter adapter;
	private SwipeRefreshLayout refreshView;
	private RefreshHelper refreshHelper;
	private View layoutNoItem, refreshLayout;
	/**
	 * pageIndex is the page last requested, taken back when a later page fails or comes empty; location is the row picked by the last long press,
	 * used again when the removal result arrives.
	 */
	private int pageIndex = 0, location = 0;
	/** True while a next page is on its way, so reaching the footer again asks for no other page. */
	private boolean isLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_supply);
		mContext = this;
		// The handlers and refreshHelper must exist before initView, which adds the footer and
		// starts the first load.
		mHandler = new UserSupplyHandler(mContext);
		handler=new SupplyActionHandler(mContext);
		refreshHelper = new RefreshHelper();
		initView();
		initEvent();
	}

	@Override
	protected void initView() {
		setTitle(R.string.title_user_supply);
		lvSupply = (MListView) findViewById(R.id.listview);
		refreshHelper.addFooterView(lvSupply, mContext);
		refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
		refreshView.setColorSchemeResources(R.color.bg_orange);
		tvTips = (TextView) findViewById(R.id.no_item_text);
		tvTips.setText("还未添加供求~");
		layoutNoItem = findViewById(R.id.layout_no_item);
		refreshLayout = findViewById(R.id.refresh_layout);
		// Arguments are page index then mode; mode 1 is used only for this first load, and later
		// loads pass 3.
		mHandler.onLoad(0, 1);
		super.initView();
	}

	@Override
	protected void initEvent() {

		lvSupply.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, SupplyInfoActivity.class);
				intent.putExtra("extra_id", ((SupplyOut) adapter.getItem(position)).getId());
				startActivity(intent);
			}
		});
		
		lvSupply.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Kept in a field because both the dialog answer and the removal result arrive
				// later and need this row.
				location=position;
				Alert.showDlg(mContext, null, null, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only a button value of 1 starts removal; any other answer does nothing.
						if(which==1){
							handler.onRemove(((SupplyOut) adapter.getItem(location)).getId());
						}
						
					}
				});
				// Returning true marks the long press as handled.
				return true;
			}
		});
		

		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refreshHelper.hideWaiting();
				// Going back to page 0 makes onLoadCompleted replace the adapter's rows instead of
				// appending to them.
				pageIndex = 0;
				mHandler.onLoad(0, 3);
			}
		});

		lvSupply.setOnScrollListener(new AbsListView.OnScrollListener() {
			int lastItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging only applies once the list has 10 or more rows and no pull refresh is
				// running.
				if (adapter != null && adapter.getCount() >= 10 && !refreshView.isRefreshing()) {
					refreshHelper.showWaiting();
					// lastItem equals the row count only when the footer is the last visible row;
					// for example, 10 entries plus the footer occupy rows 0 to 10, so the footer's
					// index 10 equals getCount() of 10.
					if (!isLoading && lastItem == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						isLoading = true;
						pageIndex++;
						mHandler.onLoad(pageIndex, 3);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Index of the last visible row, footer included.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});
		super.initEvent();
	}

	@Override
	public void onLoadCompleted(List<SupplyOut> supplys) {
		refreshView.setRefreshing(false);
		refreshHelper.hideWaiting();
		// Cleared before the result is checked, so any result, including a failure, lets paging
		// start again.
		isLoading = false;
		// 加载结束后，判断供求信息状态（加载失败，集合为null）. A later page that failed or came
		// empty is asked for again on the next scroll.
		if (supplys == null) {
			Alert.showMessage(mContext, "加载失败");
			if (pageIndex > 0) {
				pageIndex--;
			}
		} else if (pageIndex == 0 && supplys.size() == 0 && !refreshView.isRefreshing()) {
			// An empty first page replaces the list with the no-item layout.
			layoutNoItem.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		} else if (pageIndex > 0 && supplys.size() == 0) {
			Alert.showMessage(mContext, "没有了");
			pageIndex--;
		} else if (adapter == null) {
			adapter = new SupplyAdapter(mContext, supplys);
			lvSupply.setAdapter(adapter);
		} else if (pageIndex == 0) {
			// After a pull refresh pageIndex is 0, so the rows are replaced; a later page, such as
			// page 2 with 10 entries, reaches the else branch and is appended.
			adapter.setItem(supplys);
		} else {
			adapter.addItem(supplys);
		}
	}

	@Override
	public void onActionCompleted(boolean isSuccess, int type) {
		if(isSuccess){
			Alert.showMessage(mContext, "供求移除成功");
			// Drops the long-pressed row from the adapter without reloading the list.
			adapter.deleteItem(location);
		}else{
			Alert.showMessage(mContext, "移除失败");
		}
		
	}

}
