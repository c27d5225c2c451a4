/*
 * Shows a paged, pull-to-refresh list of pledge summaries that PledgeSuperviseHandler loads and
 * hands back through onLoadCompleted. initView asks for page 0 with a second argument of 1. A
 * swipe refresh resets pageIndex to 0 and reloads with 3, and scrolling to the end while idle asks
 * for pageIndex+1 with 3. onLoadCompleted undoes the page increment when a later page comes back
 * null, lets RefreshHelper.isDataOk decide whether to stop, and then creates, replaces or appends
 * the adapter data. Tapping a row opens PledgeDetailActivity with that row's item name.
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

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.PledgeSuperviseAdapter;
import com.zalrivo.dhscs.main.bean.PledgeSummaryOut;
import com.zalrivo.dhscs.main.handler.PledgeSuperviseHandler;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.util.List;

public class PledgeSuperviseActivity extends BaseActivity implements PledgeSuperviseHandler.UICallback{
	private Context mContext;
	private View layoutNoItem;
	private TextView tvTips;
	private View refreshLayout;
	private MListView listview;
	/**
	 * Index of the last requested page, where 0 is the first page; swipe refresh sets it back to 0
	 * and paging by scroll raises it by one.
	 */
	private int pageIndex=0;
	/**
	 * Set while a next-page load is in flight so that repeated idle scroll events do not ask for
	 * the same page again; onLoadCompleted clears it.
	 */
	private boolean isLoading=false;
	private PledgeSuperviseAdapter adapter;
	private RefreshHelper refreshHelper;
	private PledgeSuperviseHandler mHandler;
	private SwipeRefreshLayout refreshView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_refresh_activity);
		this.mContext = this;
		mHandler= new PledgeSuperviseHandler(mContext);
		refreshHelper= new RefreshHelper();
		initView();
		initEvent();
	}
	
	@Override
	protected void initView() {
		this.setTitle(R.string.title_pledge_supervise);
		listview=(MListView) findViewById(R.id.listview);
		refreshHelper.addFooterView(listview, mContext);
		refreshView=(SwipeRefreshLayout) findViewById(R.id.refresh_view);
		refreshView.setColorSchemeResources(R.color.bg_orange);
		refreshLayout=findViewById(R.id.refresh_layout);
		layoutNoItem=findViewById(R.id.layout_no_item);
		tvTips=(TextView) findViewById(R.id.no_item_text);
		tvTips.setText("无监管数据");
		// Loads the first page as soon as the views exist, before any scroll or refresh can
		// happen.
		mHandler.onLoad(0, 1);
		super.initView();
	}
	 

	@Override
	protected void initEvent() {
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			// Index of the last visible list row, updated in onScroll and read when scrolling
			// stops.
			int lastItem=0;
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging only starts once the adapter holds at least 10 items and no swipe refresh
				// is running.
				if(adapter!=null&&adapter.getCount()>=10&&!refreshView.isRefreshing()){
					refreshHelper.showWaiting();
					// Fires only when the last visible position equals the adapter count, one past
					// the last data row; for example, with 10 items and rows 0 to 10 visible,
					// lastItem is 10, so page pageIndex+1 is requested.
					if(lastItem==adapter.getCount()&&scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&!isLoading){
						isLoading=true;
						pageIndex++;
						mHandler.onLoad(pageIndex, 3);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				lastItem=firstVisibleItem+visibleItemCount-1;
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				PledgeSummaryOut summaryOut = adapter.getItem(position);
				Intent intent = new Intent(mContext,PledgeDetailActivity.class);
				intent.putExtra("item_name", summaryOut.getItemName());
				startActivity(intent);
			}
		});
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				pageIndex=0;
				refreshHelper.hideWaiting();
				mHandler.onLoad(0, 3);
			}
		});
		super.initEvent();
	}

	@Override
	public void onLoadCompleted(List<PledgeSummaryOut> list) {
		isLoading=false;
		// A null result for a later page undoes the increment, so the next scroll to the end asks
		// for the same page again.
		if (list==null&&pageIndex>0) {
			pageIndex--;
		}
		// A positive result from isDataOk ends the method before the adapter is touched.
		int param=refreshHelper.isDataOk(pageIndex, refreshView, list, refreshLayout, layoutNoItem,false);
		if (param>0) {
			return;
		}
		// The first result creates the adapter; after that, page 0 replaces the rows (refresh) and
		// any other page appends to them.
		if (adapter==null) {
			adapter=new PledgeSuperviseAdapter(mContext, list);
			listview.setAdapter(adapter);
		}else {
			if (pageIndex==0) {
				adapter.setObjects(list);
			}else {
				adapter.appendList(list);
			}
		}
	}

}
