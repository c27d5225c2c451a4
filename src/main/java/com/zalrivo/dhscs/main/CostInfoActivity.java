/*
 * Shows the paged charge lines of one bill, whose number and total amount arrive as intent extras
 * from CostActivity. A CostDetailIn carrying the bill number and page index is passed to
 * ChargeInfoHandler.onLoad on start, on pull-to-refresh and when the list is scrolled to its end.
 * Each answer arrives in onLoadCompleted. Page 0 replaces the adapter's rows and later pages are
 * appended, while a failed next page rolls pageIndex back so the same page is asked for again.
 */
package com.zalrivo.dhscs.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.ChargeInfoAdapter;
import com.zalrivo.dhscs.main.bean.ChargeInfoOut;
import com.zalrivo.dhscs.main.bean.CostDetailIn;
import com.zalrivo.dhscs.main.handler.ChargeInfoHandler;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.util.DataUtil;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.util.List;

public class CostInfoActivity extends BaseActivity implements ChargeInfoHandler.UICallback {

	public static final String EXTRA_MBL_NUM = "mbl_num";
	public static final String EXTRA_AMOUNT = "amount";

	private MListView listview;
	private ChargeInfoAdapter adapter;
	private Context mContext;
	private TextView tvMblNum;
	private TextView tvAmount;
	private ChargeInfoHandler mHandler;
	private String mblNum;
	private String amount;
	private CostDetailIn params;
	private SwipeRefreshLayout refreshview;
	private RefreshHelper refreshHelper;
	private int pageIndex = 0;
	private boolean isLoading = false;
	private View layoutRefreshView;
	private View layoutNoItem;
	private TextView tvTips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cost_info);
		mContext = this;
		mHandler = new ChargeInfoHandler(mContext);
		params = new CostDetailIn();
		refreshHelper = new RefreshHelper();
		initParams();
		initView();
		initEvent();
	}

	private void initParams() {
		mblNum = getIntent().getStringExtra(EXTRA_MBL_NUM);
		amount = getIntent().getStringExtra(EXTRA_AMOUNT);
	}

	@Override
	protected void initView() {
		setTitle(R.string.title_cost_info);
		tvMblNum = (TextView) findViewById(R.id.tv_mbl_num);
		tvAmount = (TextView) findViewById(R.id.tv_amount);
		listview = (MListView) findViewById(R.id.listview);
		listview.setDivider(null);
		refreshHelper.addFooterView(listview, mContext);
		refreshview = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
		refreshview.setColorSchemeResources(R.color.bg_orange);
		tvTips = (TextView) findViewById(R.id.no_item_text);
		tvTips.setText("无费用信息");
		layoutNoItem = findViewById(R.id.layout_no_item);
		layoutRefreshView = findViewById(R.id.refresh_layout);
		tvMblNum.setText("提单号:" + mblNum);
		// The total is only written when the amount extra is non-empty, and its text goes through
		// DataUtil.parseString first.
		if (!TextUtil.isEmpty(amount)) {
			tvAmount.setText("总费用:" + DataUtil.parseString(amount));
		}

		// The bill number stays in params for every later request, so refresh and paging only
		// change the page index.
		params.setMblNum(mblNum);
		params.setPageIndex(0);
		mHandler.onLoad(params, 1);

		super.initView();
	}

	@Override
	protected void initEvent() {

		refreshview.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Pull-to-refresh restarts at page 0, so its answer replaces the rows.
				pageIndex = 0;
				refreshHelper.hideWaiting();
				params.setPageIndex(0);
				mHandler.onLoad(params, 3);
			}
		});
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			int lastItem = 0;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging needs at least 10 rows and no refresh running. It also needs scrolling
				// stopped with the position one past the last data row visible, and no page
				// outstanding.
				if (adapter != null && adapter.getCount() >= 10
						&& !refreshview.isRefreshing()) {
					refreshHelper.showWaiting();
					if (lastItem == adapter.getCount()
							&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
						isLoading = true;
						pageIndex++;
						params.setPageIndex(pageIndex);
						mHandler.onLoad(params, 3);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Last visible position; for example, first visible 3 with 8 rows on screen gives
				// 3 + 8 - 1 = 10.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});

		super.initEvent();
	}

	@Override
	public void onLoadCompleted(List<ChargeInfoOut> result) {
		refreshview.setRefreshing(false);
		refreshHelper.hideWaiting();
		isLoading = false;
		// A null result means the request failed; the rows already shown are kept, and a failed
		// next page is asked for again.
		if(result == null){
			if(pageIndex > 0)
				pageIndex--;
			Alert.showMessage(mContext, "加载失败");
		}else if(result.size() == 0 && pageIndex == 0 && !refreshview.isRefreshing()){
			// An empty first page hides the list area and shows the no-item view.
			layoutRefreshView.setVisibility(View.GONE);
			layoutNoItem.setVisibility(View.VISIBLE);
		}else if(result.size() == 0 && pageIndex > 0){
			// An empty later page only shows a message and leaves pageIndex as it is.
			Alert.showMessage(mContext, "没有了");
		}else{
			// The adapter is made from the first non-empty result and reused after that.
			if(adapter == null){
				adapter = new ChargeInfoAdapter(mContext, result);
				listview.setAdapter(adapter);
			}else{
				if(pageIndex == 0){
					adapter.setList(result);
				}else{
					adapter.addList(result);
				}
			}
		}
	}
}
