/*
 * Shows a paged list of pledge summaries and reloads it on pull-to-refresh, on scrolling to the
 * end, or after an OK result for REQUEST_ADD_SUPVISE. The handler and RefreshHelper are created
 * before initView, which already uses both. Every request goes out through mHandler.onLoad and
 * returns through onLoadCompleted, which checks the data with the helper and then fills or extends
 * the adapter. pageIndex is shared by these paths: it is reset to 0 to reload, raised by one for
 * the next page, and read again when the result arrives.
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

import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.BankUserPledgeSummaryAdapter;
import com.zalrivo.dhscs.main.bean.PledgeSummaryOut;
import com.zalrivo.dhscs.main.handler.SuperviseHandler;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.util.List;

/**
 * 功能：监管列表
 *
 */
public class SuperviseActivity extends BaseActivity implements SuperviseHandler.UICallback {
	/**
	 * 提交监管信息请求码
	 */
	private static final int REQUEST_ADD_SUPVISE = 3101;

	private Context mContext;
	private SwipeRefreshLayout refreshView;
	private MListView listview;
	private BankUserPledgeSummaryAdapter<PledgeSummaryOut> adapter;
	private int pageIndex = 0;
	private TextView tvTips;
	private View layoutNoItem;
	private View refreshLayout;
	private SuperviseHandler mHandler;
	private RefreshHelper refreshHelper;
	/**
	 * Read once in initParams; the user title type picks the supervise title, and any other value
	 * picks the my-supervise title.
	 */
	private int flag;

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supervise);
		mContext = this;

		mHandler = new SuperviseHandler(mContext);
		refreshHelper = new RefreshHelper();
		initParams();
		initView();
		initEvent();
	}

	/**
	 * 获取传入参数,通过Intent获取标志（决定标题）
	 */
	private void initParams() {
		flag = getIntent().getIntExtra(GlobalData.EXTRA_USER, GlobalData.TitleType.USER);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.zalrivo.dhscs.main.BaseActivity#initView()
	 */
	@Override
	protected void initView() {
		if (flag == GlobalData.TitleType.USER) {
			setTitle(R.string.title_supervise);
		} else {
			setTitle(R.string.title_my_supervise);
		}
		listview = (MListView) findViewById(R.id.listview);
		refreshHelper.addFooterView(listview, mContext);
		listview.setDivider(null);
		refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
		refreshView.setColorSchemeResources(R.color.bg_orange);
		tvTips = (TextView) findViewById(R.id.no_item_text);
		tvTips.setText("无监管信息");
		layoutNoItem = findViewById(R.id.layout_no_item);
		refreshLayout = findViewById(R.id.refresh_layout);
		// The first request, for page 0, is sent as soon as the views exist, so the callback has a
		// list and tips view to fill.
		mHandler.onLoad(pageIndex, 1);
		super.initView();
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see com.zalrivo.dhscs.main.BaseActivity#initEvent()
	 */
	@Override
	protected void initEvent() {
		// 下拉刷新事件
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh starts again from page 0, so onLoadCompleted replaces the
				// adapter's rows instead of appending to them.
				pageIndex = 0;
				refreshHelper.hideWaiting();
				mHandler.onLoad(pageIndex, 3);
			}
		});
		// 点击Item事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
		// 滚动事件
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			int lastItem = 0;

			// 滚动改变事件
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging is tried only once at least 10 items are loaded and no pull-to-refresh is
				// running, so a short list or a refresh in progress never asks for a further page.
				if (adapter != null && adapter.getCount() >= 10 && !refreshView.isRefreshing()) {
					refreshHelper.showWaiting();
					// The next page is requested only when scrolling stops with the last visible
					// row one past the last item; for example, first visible 4 plus 7 visible
					// minus 1 gives 10, which matches a count of 10.
					if (lastItem == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						pageIndex++;
						mHandler.onLoad(pageIndex, 3);
					}
				}
			}

			// 滚动事件
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Position of the last visible row, kept for onScrollStateChanged, which receives
				// no positions of its own.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});
		super.initEvent();
	}

	/**
	 * 重新设置数据
	 */
	public void setRefreshParams() {
		// Same steps as pull-to-refresh; used after an OK result for REQUEST_ADD_SUPVISE so the
		// new record appears.
		pageIndex = 0;
		refreshHelper.hideWaiting();
		mHandler.onLoad(pageIndex, 3);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == REQUEST_ADD_SUPVISE) {
			setRefreshParams();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.zalrivo.dhscs.main.handler.SuperviseHandler.UICallback#onLoadCompleted
	 * (java.util.List)
	 */
	@Override
	public void onLoadCompleted(List<PledgeSummaryOut> pledges) {
		// A failed next page is asked for again by the next scroll.
		if (pledges == null && pageIndex > 0) {
			pageIndex--;
		}
		// Any positive result returns before the adapter is touched, so only data the helper
		// accepts reaches the list.
		int param = refreshHelper.isDataOk(pageIndex, refreshView, pledges, refreshLayout, layoutNoItem, false);
		if (param > 0) {
			return;
		}
		// The adapter is created on the first accepted result; later results replace the rows for
		// page 0 and append them for any later page.
		if (adapter == null) {
			adapter = new BankUserPledgeSummaryAdapter<PledgeSummaryOut>(mContext, pledges, 0);
			listview.setAdapter(adapter);
		} else {
			if (pageIndex == 0) {
				adapter.setObjects(pledges);
			} else {
				adapter.appendList(pledges);
			}
		}
	}

	/*
	 * (非 Javadoc)
	 * 
	 * @see
	 * com.zalrivo.dhscs.main.handler.SuperviseHandler.UICallback#onAddCompleted
	 * (boolean)
	 */
	@Override
	public void onAddCompleted(boolean isSuccess) {
	}
}
