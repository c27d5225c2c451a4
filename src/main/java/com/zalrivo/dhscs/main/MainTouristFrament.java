/*
 * Home screen with a row of entry tiles and a list that switches between goods and logistics
 * supply entries. A single MainHandler request returns a HomeOut holding both lists. It is cached
 * in homeBean, so the two tab tiles rebuild the adapter from the cache without a new request.
 * Loading starts in initView and runs again on swipe refresh or an add-supply broadcast.
 */
package com.zalrivo.dhscs.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.SupplyAdapter;
import com.zalrivo.dhscs.dlg.AuthTipDialog;
import com.zalrivo.dhscs.login.handler.ConfigHandler;
import com.zalrivo.dhscs.main.bean.HomeOut;
import com.zalrivo.dhscs.main.bean.SupplyOut;
import com.zalrivo.dhscs.main.handler.MainHandler;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.widget.MListView;

/***
 * 首页
 */

public class MainTouristFrament extends Fragment implements View.OnClickListener, MainHandler.UICallback,
		RefreshListener {
	private Context mContext;
	private TextView tvTitle;
	private MainHandler mHandler;
	private View layoutOrderStatus, layoutStock, layoutCost, layoutSituation, layoutCommodity;
	private View layoutCargoRequest, layoutInspection, layoutRelease, layoutMonitor,
			layoutLogistics;
	private MListView listview;
	private SwipeRefreshLayout refreshView;
	/**
	 * Starts as a fresh HomeOut so tab clicks before the first result read an object rather than
	 * null. Null lists are skipped by the tab handlers.
	 */
	private HomeOut homeBean;
	private SupplyAdapter adapter;
	private RefreshReceiver receiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_tourist_fragment, container, false);
		mContext = getActivity();
		mHandler = new MainHandler(mContext, this);
		homeBean = new HomeOut();
		initView(view);
		initEvent();
		return view;
	}

	private void initView(View view) {
		tvTitle = (TextView) view.findViewById(R.id.title);
		tvTitle.setText(R.string.title_main);
		layoutOrderStatus = view.findViewById(R.id.layout_orderStatus);
		layoutStock = view.findViewById(R.id.layout_stock);
		layoutCost = view.findViewById(R.id.layout_cost);
		layoutSituation = view.findViewById(R.id.layout_situation);
		layoutCargoRequest = view.findViewById(R.id.layout_cargo_request);
		layoutInspection = view.findViewById(R.id.layout_inspection);
		layoutRelease = view.findViewById(R.id.layout_release);
		layoutMonitor = view.findViewById(R.id.layout_monitor);
		refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refresh_view);
		refreshView.setColorSchemeResources(R.color.title_bg);
		layoutCommodity = view.findViewById(R.id.layout_commodity);
		// Goods is the default tab. The selected state is what onGetHomeSupplyCompleted reads to
		// choose which list to show.
		layoutCommodity.setSelected(true);
		layoutLogistics = view.findViewById(R.id.layout_logistics);
		listview = (MListView) view.findViewById(R.id.listview);
		receiver = new RefreshReceiver();
		receiver.addListener(this);
		// First home request, issued as soon as the views exist.
		mHandler.onGetHomeSupply(1);
	}

	private void initEvent() {
		layoutOrderStatus.setOnClickListener(this);
		layoutStock.setOnClickListener(this);
		layoutCost.setOnClickListener(this);
		layoutSituation.setOnClickListener(this);
		layoutCargoRequest.setOnClickListener(this);
		layoutInspection.setOnClickListener(this);
		layoutRelease.setOnClickListener(this);
		layoutMonitor.setOnClickListener(this);
		layoutCommodity.setOnClickListener(this);
		layoutLogistics.setOnClickListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 跳转到供求信息详情页面。

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mContext, SupplyInfoActivity.class);
				intent.putExtra("extra_id",
						((SupplyOut) adapter.getItem(position)).getId());
				startActivity(intent);
			}
		});
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull-down refresh asks again with a different second argument than the first
				// load.
				mHandler.onGetHomeSupply(3);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_orderStatus:
			case R.id.layout_monitor:
			case R.id.layout_stock:
			case R.id.layout_cost:
			case R.id.layout_cargo_request:
			case R.id.layout_inspection:
				// These six tiles open no screen here. A logged-in user sees the authorisation tip
				// dialog, and anyone else gets a login message.
				if (ConfigHandler.getInstance().isLogin()) {
					AuthTipDialog dlg = new AuthTipDialog(mContext);
					dlg.show();
				} else {
					Alert.showMessage(mContext, "请登录后再进行查看");
				}
				break;
			case R.id.layout_situation: // 打开网页页面
				Intent intent = new Intent(mContext, WebViewActivity.class);
				startActivity(intent);
				break;
			case R.id.layout_release:
				// Releasing a supply entry needs a login; otherwise only a message is shown.
				if (ConfigHandler.getInstance().isLogin()) {
					Intent releaseIntent = new Intent(mContext, SupplyReleaseActivity.class);
					startActivity(releaseIntent);
				} else {
					Alert.showMessage(mContext, "请登录后再进行查看");
				}
				break;
			case R.id.layout_commodity:
				// Switching tabs only swaps the adapter over the cached homeBean list and sends no
				// request.
				layoutCommodity.setSelected(true);
				layoutLogistics.setSelected(false);
				if (homeBean.getGoods() != null) {
					adapter = new SupplyAdapter(mContext, homeBean.getGoods());
					listview.setAdapter(adapter);
				}
				break;
			case R.id.layout_logistics:
				layoutCommodity.setSelected(false);
				layoutLogistics.setSelected(true);
				if (homeBean.getLogistics() != null) {
					adapter = new SupplyAdapter(mContext, homeBean.getLogistics());
					listview.setAdapter(adapter);
				}
				break;
		}
	}

	@Override
	public void onGetHomeSupplyCompleted(HomeOut result) {
		// The spinner is stopped before the result is checked, so a failed load also ends the
		// refresh.
		refreshView.setRefreshing(false);
		if (result == null) {
			Alert.showMessage(mContext, "加载失败");
		} else {
			homeBean = result;
			// A new result replaces the cache and lists the tab that is selected.
			adapter = new SupplyAdapter(mContext,
					layoutLogistics.isSelected() ? result.getLogistics() : result.getGoods());
			listview.setAdapter(adapter);
		}
	}

	@Override
	public void onRefresh(int params) {
		// Only the add-supply refresh type reloads the home lists.
		if (params == GlobalData.RefreshType.REFRESH_ADD_SUPPLY) {
			mHandler.onGetHomeSupply(1);
		}
	}
}
