/*
 * Lists monitoring video entries and opens a channel screen for the row that is tapped. The
 * handler is asked for videos once during view setup (with 1) and again on each pull-to-refresh
 * (with 3). Results arrive in onGetVideoCompleted, which stops the spinner and then shows an
 * error, the empty view, or the rows. There is no paging, so each result replaces the whole list.
 */
package com.zalrivo.dhscs.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.BankVideosAdapter;
import com.zalrivo.dhscs.main.bean.BankVideoOut;
import com.zalrivo.dhscs.main.bean.CustVideoOut;
import com.zalrivo.dhscs.main.handler.BankMonitorHandler;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.widget.MListView;

import java.util.List;

/**
 * @description: 银行监控
 */
public class BankMonitorActivity extends BaseActivity implements BankMonitorHandler.UICallback {

	private Context mContext;
	private MListView listview;
	private BankVideosAdapter adapter;
	private View layoutNoItem;
	private View layoutRefresh;
	private SwipeRefreshLayout refreshView;
	private BankMonitorHandler mHandler;
	private TextView tvTips;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.monitor);
		mContext = this;
		mHandler = new BankMonitorHandler(mContext);
		initView();
		initEvent();
	}

	@Override
	protected void initView() {
		setTitle(R.string.title_monitor);
		// layoutRefresh and refreshView both resolve R.id.refresh_view, so the empty-state branch
		// hides the swipe layout itself.
		layoutRefresh = findViewById(R.id.refresh_view);
		layoutNoItem = findViewById(R.id.layout_no_item);
		tvTips = (TextView) findViewById(R.id.no_item_text);
		// Text shown in the empty view when the server returns no videos.
		tvTips.setText("无监控信息");
		listview = (MListView) findViewById(R.id.listview);
		refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
		mHandler.getBankVideos(1);
		super.initView();
	}

	@Override
	protected void initEvent() {
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				mHandler.getBankVideos(3);
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// A row can only be clicked after the adapter has been set, so adapter is non-null
				// here.
				BankVideoOut video = adapter.getItem(position);
				Intent i = new Intent(mContext, MonitorChannelActivity.class);
				// The account and supervising bank of the tapped row are passed to
				// MonitorChannelActivity under these keys.
				i.putExtra("cust_account", video.getCustAccount());
				i.putExtra("supervise_bank", video.getSuperViseBank());
				startActivity(i);
			}
		});
		super.initEvent();
	}

	@Override
	public void onGetVideoCompleted(List<BankVideoOut> videos) {
		refreshView.setRefreshing(false);
		// A null list means the request failed; the current rows stay on screen and a
		// network-failure message is shown.
		if (videos == null) {
			Alert.showMessage(mContext, R.string.txt_network_response_fail);
		} else if (videos.size() == 0) {
			layoutRefresh.setVisibility(View.GONE);
			layoutNoItem.setVisibility(View.VISIBLE);
		} else if (adapter == null) {
			adapter = new BankVideosAdapter(mContext, videos);
			listview.setAdapter(adapter);
		} else {
			// Later results replace the existing rows instead of appending to them.
			adapter.setObjects(videos);
		}
	}

	/**
	 * Part of the handler callback interface but not used by this screen, so the body is empty.
	 */
	@Override
	public void onGetCompleted(List<CustVideoOut> videos) {
	}
}
