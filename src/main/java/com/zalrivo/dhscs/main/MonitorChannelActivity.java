/*
 * Lists the video channels for one customer account and supervising bank, both passed in the
 * launching Intent, and opens a live view for the tapped channel. onCreate reads the two extras
 * first, then binds the views and starts the first fetch through BankMonitorHandler with argument
 * 1. Pull-to-refresh repeats the fetch with argument 3, using the same account and bank. Results
 * arrive in onGetCompleted, which ends the refresh spinner and then alerts on null, shows the
 * empty layout on an empty list, or fills the list. The list adapter is built once and refilled on
 * later results.
 */
package com.zalrivo.dhscs.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.BankVideoInfosAdapter;
import com.zalrivo.dhscs.main.bean.BankVideoOut;
import com.zalrivo.dhscs.main.bean.CustVideoOut;
import com.zalrivo.dhscs.main.handler.BankMonitorHandler;
import com.zalrivo.dhscs.player.LiveActivity;
import com.zalrivo.dhscs.util.Alert;

import java.util.List;

/**
 * 实时监控界面
 */
@SuppressWarnings("rawtypes")
public class MonitorChannelActivity extends BaseActivity implements BankMonitorHandler.UICallback {
	
	/**
	 * Intent extra keys that callers use to pass the account and the bank; an absent extra reads
	 * back as null and is forwarded as null to the handler.
	 */
	public static final String EXTRA_CUST_ACCOUNT = "cust_account";
	public static final String EXTRA_SUPERVISE_BANK = "supervise_bank";
	
	private Context mContext;
	private String custAccount;
	private String superviseBank;
	
	private SwipeRefreshLayout refreshView;
	private BankMonitorHandler mHandler;
	private BankVideoInfosAdapter adapter;
	
	private View layoutRefresh;
	private ListView listview;
	private View layoutNoItem;
	private TextView tvTips;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.monitor);
		
		mContext = this;
		mHandler = new BankMonitorHandler(mContext);
		
		// Must run before initView, because initView's first fetch and the refresh listener both
		// read the two fields it sets.
		getData();
		initView();
		initEvent();
	}
	
	private void getData() {
		custAccount = getIntent().getStringExtra(EXTRA_CUST_ACCOUNT);
		superviseBank = getIntent().getStringExtra(EXTRA_SUPERVISE_BANK);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initView() {
		setTitle(R.string.title_chanel);
		refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
		refreshView.setColorSchemeResources(R.color.bg_orange);
		layoutRefresh = findViewById(R.id.refresh_layout);
		layoutNoItem = findViewById(R.id.layout_no_item);
		tvTips = (TextView) findViewById(R.id.no_item_text);
		tvTips.setText("无监控信息~");
		
		listview = (ListView) findViewById(R.id.listview);
		
		mHandler.getBankVideoInfos(custAccount, superviseBank, 1);
		super.initView();
	}
	
	@Override
	protected void initEvent() {
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mHandler.getBankVideoInfos(custAccount, superviseBank, 3);
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				// The extras match what MonitorActivity sends to LiveActivity: the IP, and the
				// device number as a string.
				CustVideoOut video = adapter.getItem(position);
				Intent intent = new Intent(mContext, LiveActivity.class);
				intent.putExtra("login_ip", video.getIp());
				intent.putExtra("camera_id", String.valueOf(video.getDevo()));
				startActivity(intent);
			}
		});
		
		super.initEvent();
	}

	@Override
	public void onGetCompleted(List<CustVideoOut> videos) {
		refreshView.setRefreshing(false);
		// Null marks a failed fetch; the current rows stay and a message from a string resource is
		// shown.
		if(videos == null) {
			Alert.showMessage(mContext, R.string.txt_network_response_fail);
		} else if(videos.size() == 0) {
			layoutRefresh.setVisibility(View.GONE);
			layoutNoItem.setVisibility(View.VISIBLE);
		} else {
			// Created once, on the first non-empty result, then refilled with setObjects so the
			// ListView keeps the same adapter.
			if(adapter == null) {
				adapter = new BankVideoInfosAdapter(mContext, videos);
				listview.setAdapter(adapter);
			} else {
				adapter.setObjects(videos);
			}
		}
	}

	/**
	 * Required by the callback interface; results of this kind get no handling on this screen.
	 */
	@Override
	public void onGetVideoCompleted(List<BankVideoOut> videos) {
	}
}
