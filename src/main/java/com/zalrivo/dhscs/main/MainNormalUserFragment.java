/*
 * Home screen for normal users: a set of shortcut entries that each open a screen, plus two lists
 * of bills and inventories filled from MainHandler. Home data is requested with 1 when the view is
 * built and with 3 on pull-to-refresh. Both replies arrive in onGetHomeSupplyCompleted, which
 * stops the spinner and rebuilds the adapters. The list item listeners read the tapped row from
 * those adapter fields, so they depend on a successful reply having set them.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.UserOrderStatusAdapter;
import com.zalrivo.dhscs.adapter.UserStockStatusAdapter;
import com.zalrivo.dhscs.main.bean.HomeOut;
import com.zalrivo.dhscs.main.bean.InventoryOut;
import com.zalrivo.dhscs.main.handler.MainHandler;
import com.zalrivo.dhscs.user.UserGoodsStatusActivity;
import com.zalrivo.dhscs.user.UserGoodsStatusInfoActivity;
import com.zalrivo.dhscs.user.bean.BillOut;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.widget.MListView;

public class MainNormalUserFragment extends Fragment implements View.OnClickListener, MainHandler.UICallback {
	private View layoutOrderStatus, layoutStock, layoutCost, layoutSituation;
	private View layoutInventoryHistory, layoutRequest;
	private View layoutRelease, layoutMonitor;
	private View layoutMoreOrder, layoutMoreStock;
	private View layoutInstruction;
	
	private Context mContext;
	
	private TextView tvTitle;
	private ImageView btnMessage;
	private MainHandler mHandler;
	
	/**
	 * 刷新控件
	 */
	private SwipeRefreshLayout refreshView;
	/**
	 * 订单列表
	 */
	private MListView lvOrder;
	/**
	 * Inventory list; its rows come from the adapter field and open UserGoodsInventoryActivity
	 * when tapped.
	 */
	private MListView lvStorage;
	
	/**
	 * 货物状态适配器
	 */
	private UserOrderStatusAdapter mAdapter;
	/**
	 * 库存信息适配器
	 */
	private UserStockStatusAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View homeFragment = inflater.inflate(R.layout.main_normal_user_fragment, container, false);
		mContext = getActivity();
		// mHandler must exist before initView, because initView starts the first home data
		// request.
		mHandler = new MainHandler(mContext, this);
		initView(homeFragment);
		initEvent();
		return homeFragment;
	}
	/**
	 * 初始化控件
	 * @param view
	 */
	private void initView(View view) {
		tvTitle = (TextView) view.findViewById(R.id.title);
		tvTitle.setText(R.string.title_main);
		btnMessage = (ImageView) view.findViewById(R.id.btn_message);
		btnMessage.setVisibility(View.VISIBLE);
		
		// 我的订单显示
		layoutOrderStatus = view.findViewById(R.id.layout_orderStatus);
		layoutStock = view.findViewById(R.id.layout_stock); // 库存
		layoutCost = view.findViewById(R.id.layout_cost); // 费用
		layoutRequest = view.findViewById(R.id.layout_request); // 申请货权
		layoutInventoryHistory = view.findViewById(R.id.layout_inventory_history); // 库存变化
		
		layoutRelease = view.findViewById(R.id.layout_release);// 供货发布
		layoutMonitor = view.findViewById(R.id.layout_monitor);// 监管
		layoutSituation = view.findViewById(R.id.layout_situation);// 交易情况
				
		layoutMoreOrder = view.findViewById(R.id.layout_more_order);
		layoutMoreStock = view.findViewById(R.id.layout_more_stock);
		
		layoutInstruction = view.findViewById(R.id.layout_instructions);// 操作指引
		
		
		
		
		refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refresh_view);
		refreshView.setColorSchemeResources(R.color.title_bg);
		lvOrder = (MListView) view.findViewById(R.id.lv_order);
		lvStorage = (MListView) view.findViewById(R.id.lv_storage);
		
		// The first load uses 1. The refresh listener uses 3, and both replies go to
		// onGetHomeSupplyCompleted.
		mHandler.onGetHomeSupply(1);
	}
	/**
	 * 初始化事件
	 */
	private void initEvent() {
		layoutOrderStatus.setOnClickListener(this); // 我的订单
		layoutStock.setOnClickListener(this); // 库存
		layoutCost.setOnClickListener(this); // 费用
		layoutSituation.setOnClickListener(this); // 交易情况
		layoutInventoryHistory.setOnClickListener(this); // 库存变化
		
		layoutRequest.setOnClickListener(this); // 申请货权
		layoutRelease.setOnClickListener(this);// 供货发布
		layoutMonitor.setOnClickListener(this);// 监管
		
		layoutMoreOrder.setOnClickListener(this);
		layoutMoreStock.setOnClickListener(this);
		
		layoutInstruction.setOnClickListener(this);// 操作指引
		
		btnMessage.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, MessageActivity.class);
				startActivity(intent);
			}
		});
		
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {			
			@Override
			public void onRefresh() {
				mHandler.onGetHomeSupply(3);
			}
		});
		
		lvOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// mAdapter is set only after a reply with non-null bills, and rows exist only
				// then. The tapped bill's mbl number and item name identify it on the detail
				// screen.
				BillOut bill = (BillOut) mAdapter.getItem(position);
				Intent intent = new Intent(mContext, UserGoodsStatusInfoActivity.class);
				intent.putExtra("extra_mblnum", bill.getMblNum());
				intent.putExtra("extra_name", bill.getItemName());
				startActivity(intent);
			}
		});
		
		lvStorage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The row is read from the adapter set in onGetHomeSupplyCompleted. Only the item
				// name is passed to the inventory screen.
				InventoryOut inventory = (InventoryOut) adapter.getItem(position);
				Intent intent = new Intent(mContext, UserGoodsInventoryActivity.class);
				intent.putExtra("extra_item_name", inventory.getItemName());
				startActivity(intent);
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		// Every entry opens its screen directly, with no login or authentication check.
		// layout_orderStatus and layout_more_order open the same goods status list, and
		// layout_stock and layout_more_stock both open InventoryActivity.
		switch(v.getId()) {
		case R.id.layout_orderStatus:// 我的订单
			Intent intentGoodsStatus = new Intent(mContext, UserGoodsStatusActivity.class);
			startActivity(intentGoodsStatus);
			break;
		case R.id.layout_instructions:// 操作指引
			Intent intentPledgeSupervise = new Intent(mContext, PledgeSuperviseActivity.class);
			startActivity(intentPledgeSupervise);
			break;
		case R.id.layout_situation:// 交易情况
			Intent intentWebView = new Intent(mContext, WebViewActivity.class);
			startActivity(intentWebView);
			break;
		case R.id.layout_release:// 供货发布
			Intent intentSupplyRelease = new Intent(mContext, SupplyReleaseActivity.class);
			startActivity(intentSupplyRelease);
			break;
		case R.id.layout_monitor:// 监管
			Intent intentMonitor = new Intent(mContext, MonitorActivity.class);
			startActivity(intentMonitor);
			break;
		case R.id.layout_more_order:
			Intent intentOrder = new Intent(mContext, UserGoodsStatusActivity.class);
			startActivity(intentOrder);
			break;
		case R.id.layout_more_stock:
			Intent intentStock = new Intent(mContext, InventoryActivity.class);
			startActivity(intentStock);
			break;
		case R.id.layout_stock:// 库存
			Intent intentInventory = new Intent(mContext, InventoryActivity.class);
			startActivity(intentInventory);
			break;
		case R.id.layout_cost:// 费用
			Intent intentCost = new Intent(mContext, CostActivity.class);
			startActivity(intentCost);
			break;
		case R.id.layout_request:// 申请货权
			Intent intentRequestCargo = new Intent(mContext, RequestCargoActivity.class);
			startActivity(intentRequestCargo);
			break;
		case R.id.layout_inventory_history:// 货权库存变化
			Intent intentInventoryHistory = new Intent(mContext, InventoryHistoryActivity.class);
			startActivity(intentInventoryHistory);
			break;
		}
	}
	@Override
	public void onGetHomeSupplyCompleted(HomeOut result) {
		// The spinner is stopped before the null check, so it stops on both success and failure.
		refreshView.setRefreshing(false);
		if (result == null) {
			Alert.showMessage(mContext, "加载失败");
		} else {
			
			// A null bill list leaves the previous adapter and its rows in place. The same holds
			// for inventories below.
			if (result.getBills() != null) {
				mAdapter = new UserOrderStatusAdapter(mContext, result.getBills());
				lvOrder.setAdapter(mAdapter);
			}
			
			if (result.getInventories() != null) {
				adapter = new UserStockStatusAdapter(mContext, result.getInventories());
				lvStorage.setAdapter(adapter);
			}
		}
	}
}
