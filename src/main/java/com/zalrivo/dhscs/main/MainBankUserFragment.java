/*
 * Builds the home tab for bank users: a header with a message button, a grid of shortcut views
 * that open other screens, and two lists filled from one home request. onCreateView creates a
 * MainHandler with this fragment as its callback, then runs initView and initEvent. initView
 * starts the first load, and pull-to-refresh repeats it with another argument. Both loads end in
 * onGetHomeSupplyCompleted, which stops the spinner and installs new adapters. Tapping a list row
 * opens a detail screen keyed by the row's customer account.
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
import com.zalrivo.dhscs.adapter.BankUserPledgeInventoryAdapter;
import com.zalrivo.dhscs.adapter.BankUserPledgeSummaryAdapter;
import com.zalrivo.dhscs.main.bean.HomeOut;
import com.zalrivo.dhscs.main.bean.PledgeSummaryOut;
import com.zalrivo.dhscs.main.handler.MainHandler;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.widget.MListView;

public class MainBankUserFragment extends Fragment implements View.OnClickListener,
		MainHandler.UICallback {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_bank_user_fragment, container, false);
		mContext = getActivity();
		// The handler must be created before initView, because initView starts the first load
		// through it.
		mHandler = new MainHandler(mContext, this);
		initView(view);
		initEvent();
		return view;
	}

	private Context mContext;
	private MainHandler mHandler;
	private MListView lvBills, lvStocks;
	private TextView tvTitle;
	private View[] layoutViews;
	private ImageView btnMessage;
	private BankUserPledgeInventoryAdapter mAdapter;
	private BankUserPledgeSummaryAdapter<PledgeSummaryOut> adapter;
	private SwipeRefreshLayout refreshView;

	private void initView(View view) {
		tvTitle = (TextView) view.findViewById(R.id.title);
		tvTitle.setText(R.string.title_main);
		btnMessage = (ImageView) view.findViewById(R.id.btn_message);
		btnMessage.setVisibility(View.VISIBLE);

		// Every view in this array gets this fragment as its click listener in initEvent, so a new
		// entry also needs a case in onClick.
		layoutViews = new View[] { view.findViewById(R.id.layout_orderStatus),
				view.findViewById(R.id.layout_release_mortgage),
				view.findViewById(R.id.layout_situation),
				view.findViewById(R.id.layout_instructions),
				view.findViewById(R.id.layout_release),
				view.findViewById(R.id.layout_monitor),
				view.findViewById(R.id.layout_alarm),
				view.findViewById(R.id.layout_more_order),
				view.findViewById(R.id.layout_more_stock) };
		lvBills = (MListView) view.findViewById(R.id.lv_order);
		lvStocks = (MListView) view.findViewById(R.id.lv_storage);
		refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refresh_view);
		refreshView.setColorSchemeResources(R.color.title_bg);
		// The initial load passes 1 and pull-to-refresh passes 3; both results arrive in
		// onGetHomeSupplyCompleted.
		mHandler.onGetHomeSupply(1);
	}

	private void initEvent() {
		for (View view : layoutViews) {
			view.setOnClickListener(this);
		}
		refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mHandler.onGetHomeSupply(3);
			}
		});
		btnMessage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 我的消息
				Intent intent = new Intent(mContext, MessageActivity.class);
				startActivity(intent);
			}
		});
		lvBills.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// mAdapter is only assigned when a result with inventories arrives, so this row
				// click relies on that adapter already being set on lvBills.
				PledgeSummaryOut pledge = mAdapter.getItem(position);
				Intent intent = new Intent(mContext, BankPledgeGoodsActivity.class);
				intent.putExtra("cust_account", pledge.getCustAccount());
				startActivity(intent);
			}
		});
		lvStocks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Besides the account, the row's item name is passed so the detail screen can
				// narrow to one item.
				PledgeSummaryOut po = adapter.getItem(position);
				Intent intent = new Intent(mContext, BankPledgeDetailActivity.class);
				intent.putExtra("cust_account", po.getCustAccount());
				intent.putExtra("item_name", po.getItemName());
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// layout_orderStatus and layout_more_order open the same activity, as do
		// layout_instructions and layout_more_stock.
		case R.id.layout_orderStatus:
			Intent intent = new Intent(mContext, BankPledgeInventoryActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_instructions:
			Intent intents = new Intent(mContext, BankPledgeSummaryActivity.class);
			startActivity(intents);
			break;
		case R.id.layout_release_mortgage:
			Intent free = new Intent(mContext, BankPledgeFreeSummaryActivity.class);
			startActivity(free);
			break;
		case R.id.layout_situation:
			Intent intentWebView = new Intent(mContext, WebViewActivity.class);
			startActivity(intentWebView);
			break;
		case R.id.layout_release:
			Intent intentSupplyRelease = new Intent(mContext, SupplyReleaseActivity.class);
			startActivity(intentSupplyRelease);
			break;
		case R.id.layout_monitor:
			Intent intentBankMonitor = new Intent(mContext, BankMonitorActivity.class);
			startActivity(intentBankMonitor);
			break;
		case R.id.layout_alarm:
			// This shortcut only shows a message and opens no screen.
			Alert.showMessage(mContext, "功能完善中");
			break;
		case R.id.layout_more_order:
			Intent intentMoreOrder = new Intent(mContext, BankPledgeInventoryActivity.class);
			startActivity(intentMoreOrder);
			break;
		case R.id.layout_more_stock:
			Intent intentMoreStock = new Intent(mContext, BankPledgeSummaryActivity.class);
			startActivity(intentMoreStock);
		}
	}

	@Override
	public void onGetHomeSupplyCompleted(HomeOut result) {
		// The spinner is stopped before the null check, so it ends on failure as well as success.
		refreshView.setRefreshing(false);
		if (result == null) {
			Alert.showMessage(mContext, "加载失败");
		} else {
			// Each list gets a fresh adapter on every load, but only when its data is non-null. A
			// null list keeps its previous adapter and rows.
			if (result.getPledgeInventories() != null) {
				mAdapter = new BankUserPledgeInventoryAdapter(mContext, result.getPledgeInventories());
				lvBills.setAdapter(mAdapter);
			}
			if (result.getPledgeOrders() != null) {
				adapter = new BankUserPledgeSummaryAdapter<PledgeSummaryOut>(mContext, result.getPledgeOrders(), 0);
				lvStocks.setAdapter(adapter);
			}
		}
	}
}
