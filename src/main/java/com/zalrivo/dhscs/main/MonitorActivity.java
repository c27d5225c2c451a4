/*
 * Lists the video entries for monitored goods and opens a live view for the one tapped. onCreate
 * binds the views and starts the first fetch through MonitorHandler with argument 1.
 * Pull-to-refresh fetches again with argument 3. Both fetches report back through
 * onGetVideosCompleted, which the handler reaches through the UICallback interface. That callback
 * stops the refresh spinner, then shows an alert, shows the empty layout, or fills the list.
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
import com.zalrivo.dhscs.adapter.MonitorAdapter;
import com.zalrivo.dhscs.main.bean.CustVideoOut;
import com.zalrivo.dhscs.main.handler.MonitorHandler;
import com.zalrivo.dhscs.player.LiveActivity;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.widget.MListView;

import java.util.List;

public class MonitorActivity extends BaseActivity implements MonitorHandler.UICallback {
	
	private Context mContext;
	private String servAddr;
	
	private MonitorHandler mHandler;
	private MonitorAdapter adapter;
	
	private SwipeRefreshLayout refreshView;
	private View layoutRefresh;
	private View layoutNoItem;
	private TextView tvTips;
	private MListView listview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.monitor);
		
		mContext = this;
		// The handler must exist before initView, because initView starts the first fetch through
		// it.
		mHandler = new MonitorHandler(mContext);
		
		initView();
		initEvent();
	}
	
	@Override
	protected void initView() {
		setTitle(R.string.title_monitor);
	
		refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
		refreshView.setColorSchemeResources(R.color.bg_orange);
		
		layoutRefresh = findViewById(R.id.refresh_layout);
		layoutNoItem = findViewById(R.id.layout_no_item);
		tvTips = (TextView) findViewById(R.id.no_item_text);
		tvTips.setText("无监控货物");
		
		listview = (MListView) findViewById(R.id.listview);
		
		// Started only after every view field is bound, because the completion callback writes to
		// those fields.
		mHandler.getCustVideos(1);
		super.initView();
	}
	
	@Override
	protected void initEvent() {
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mHandler.getCustVideos(3);
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Rows exist only once the adapter is attached, so position indexes the last
				// result list handed to it. The device number is sent as a string extra.
				CustVideoOut video = adapter.getItem(position);
				Intent intent = new Intent(mContext, LiveActivity.class);
				intent.putExtra("camera_id", String.valueOf(video.getDevo()));
				intent.putExtra("login_ip", video.getIp());
				startActivity(intent);
			}
		});
		
		super.initEvent();
	}
	
	@Override
	public void onGetVideosCompleted(List<CustVideoOut> result) {
		// Stopped first so the spinner ends whichever branch follows.
		refreshView.setRefreshing(false);
		// Null marks a failed fetch: an alert is shown and the current rows stay as they are.
		if(result == null) {
			Alert.showMessage(mContext, "加载失败~");
		} else if(result.size() == 0) {
			layoutNoItem.setVisibility(View.VISIBLE);
			layoutRefresh.setVisibility(View.GONE);
		} else {
			// The adapter is built once, on the first non-empty result; later results replace its
			// contents through setObjects instead of attaching a new adapter.
			if(adapter == null) {
				adapter = new MonitorAdapter(mContext, result);
				listview.setAdapter(adapter);
			} else
				adapter.setObjects(result);
		}
	}
}
