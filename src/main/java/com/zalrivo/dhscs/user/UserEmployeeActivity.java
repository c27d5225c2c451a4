/*
 * Lists employees in a swipe list; clicking a row's back view asks for confirmation and then
 * removes that employee through the handler. initParams reads an offset dimension, initView sets
 * the list's left offset from the screen width and starts the load, and onLoad builds the adapter.
 * deletePos carries the chosen row from the dialog to onRemoveCompleted, which drops that row on
 * success.
 */
package com.zalrivo.dhscs.user;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.zalrivo.aframework.view.swipelistview.BaseSwipeListViewListener;
import com.zalrivo.aframework.view.swipelistview.SwipeListView;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.EmployeeAdapter;
import com.zalrivo.dhscs.main.BaseActivity;
import com.zalrivo.dhscs.user.bean.EmployeeOut;
import com.zalrivo.dhscs.user.handler.UserEmployeeHandler;
import com.zalrivo.dhscs.util.Alert;

import java.util.List;

public class UserEmployeeActivity extends BaseActivity implements UserEmployeeHandler.UICallback{
	private SwipeListView listview;
	private Context mContext;
	private UserEmployeeHandler mHandler;
	private EmployeeAdapter adapter;
	private View layoutNoItem;
	private TextView tvTips;
	private float swipeOffSetRight;
	/**
	 * Row chosen for removal; it is set in the dialog callback and read in onRemoveCompleted.
	 */
	private int deletePos = 0; 

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.employee_list);
		mContext = this;
		mHandler = new UserEmployeeHandler(mContext);
		initParams();
		initView();
		initEvent();
	}

	
	public void initParams(){
		swipeOffSetRight = getResources().getDimension(R.dimen.swipe_offset_right);
	}
	
	
	@Override
	protected void initView() {
		setTitle(R.string.title_employ_list);
		listview = (SwipeListView) findViewById(R.id.listview);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The left offset is the screen width minus the dimension; for example, 1080 pixels wide
		// with a 200 pixel offset gives 880.
		listview.setOffsetLeft(dm.widthPixels - swipeOffSetRight);
		layoutNoItem = findViewById(R.id.layout_no_item);
		tvTips = (TextView) findViewById(R.id.no_item_text);
		tvTips.setText("暂无员工信息");
		mHandler.onLoad();
		super.initView();
	}

	@Override
	protected void initEvent() {
		listview.setSwipeListViewListener(new BaseSwipeListViewListener(){
			@Override
			public void onClickBackView(final int position) {
				DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the value 1 starts a removal, and the position is saved first so
						// the result callback knows which row to drop.
						if (which == 1) {
							deletePos = position;
							mHandler.onRemove(adapter.getItem(deletePos).getUserId());
						}
					}
				};
				Alert.showDialog(mContext, "解除", "确定要解除当前用户？", "确定", "取消", true, l);
			}
		});
		super.initEvent();
	}


	@Override
	public void onLoad(List<EmployeeOut> result) {
		if (result == null) {
			Alert.showMessage(mContext, "加载失败");
		} else {
			// An empty result shows the empty layout but still sets an empty adapter.
			if(result.size()==0){
				listview.setVisibility(View.GONE);
				layoutNoItem.setVisibility(View.VISIBLE);
			}
			adapter = new EmployeeAdapter(mContext, result);
			listview.setAdapter(adapter);
		}
		
	}


	@Override
	public void onRemoveCompleted(boolean isSuccess) {
		if (isSuccess) {
			Alert.showMessage(mContext, "移除成功");
			// Success removes the saved row locally; failure only calls notifyDataSetChanged so
			// the rows redraw.
			adapter.deleteItem(deletePos);
		} else {
			Alert.showMessage(mContext, "移除失败");
			adapter.notifyDataSetChanged();
		}
	}
}
