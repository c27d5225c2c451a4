/*
 * Lets the user pick a city from a sectioned list with an A-Z side bar and a keyword filter,
 * starting from the city code passed in EXTRA_CITY. CityChooseHandler loads the list in onParse
 * and filters it in search. Its results arrive in onParseCompleted and onSearchCompleted, and each
 * builds a new adapter. Tapping a city returns its PinnedItemBean under EXTRA_CITY with RESULT_OK;
 * tapping the current city deselects it instead.
 */
package com.zalrivo.dhscs.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrivo.aframework.view.listview.PinnedSectionListView;
import com.zalrivo.aframework.view.listview.SideBar;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.CityChooseAdapter;
import com.zalrivo.dhscs.main.bean.PinnedItemBean;
import com.zalrivo.dhscs.main.handler.CityChooseHandler;
import com.zalrivo.dhscs.util.Alert;

import java.util.List;

public class CityChooseActivity extends BaseActivity implements CityChooseHandler.UICallback {
	
	/**
	 * Key used both for the incoming city code string and for the returned PinnedItemBean.
	 */
	public static final String EXTRA_CITY = "extra_city";
	
	/**
	 * Code of the currently chosen city; it becomes null once the user deselects it, which makes a
	 * back press report RESULT_CANCELED.
	 */
	private String cityCode;
	private CityChooseHandler mHandler;
	private PinnedSectionListView listview;
	private CityChooseAdapter adapter;
	private Context mContext;
	private SideBar sidebar;
	private TextView dlg;
	private EditText etKeyWord;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_choose);
		
		mContext = this;
		mHandler = new CityChooseHandler(mContext);
		initParams();
		
		initView();
		initEvent();
	}

	public void initParams() {
		cityCode = getIntent().getStringExtra(EXTRA_CITY);
	}
	
	@Override
	protected void initView() {
		setTitle(R.string.title_city_choose);
		listview = (PinnedSectionListView) findViewById(R.id.listview);
		listview.setShadowVisible(false);
		
		sidebar = (SideBar) findViewById(R.id.sidebar);
	    dlg = (TextView) findViewById(R.id.dialog);
	    sidebar.setTextView(dlg);
	    etKeyWord = (EditText) findViewById(R.id.keyword);
	    
	    //加载数据，交由回调函数绑定数据
		mHandler.onParse();
		super.initView();
	}
	
	@Override
	protected void initEvent() {
		
		// 设置右侧[A-Z]快速导航栏触摸监听
	    sidebar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				if(adapter != null){
					// The current adapter maps a letter to a list position, or -1 if there is
					// none; after a search this points into the filtered list.
					int position = adapter.getPosition(s);
					if(position != -1){
						listview.setSelection(position);
					}
				}
			}
		});
	    
	    etKeyWord.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every text change, including clearing the field, sends the whole field text to
				// the handler, and the result replaces the adapter in onSearchCompleted.
				mHandler.search(etKeyWord.getText().toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				// The class prefix is needed because the click parameter named adapter hides the
				// field.
				if(CityChooseActivity.this.adapter != null){
					PinnedItemBean bean = CityChooseActivity.this.adapter.getItem(position);
					// Tapping the current city clears the selection and keeps the screen open; any
					// other row whose type is not 1 is returned as the result.
					if(bean.getCode().equals(cityCode)){
						CityChooseActivity.this.adapter.cancelSelected(position);
						cityCode = null;
					}else if(bean.getType() != 1){
						// 非分组标题项：返回所选城市
						Intent intent = new Intent();
						intent.putExtra(EXTRA_CITY, bean);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			}
		});
		
		super.initEvent();
	}
	
	@Override
	public void onBackPressed() {
		// RESULT_CANCELED is set only after the user has cleared the selection; otherwise no
		// result is set here.
		if(cityCode == null) {
			setResult(RESULT_CANCELED);
		}
		super.onBackPressed();
	}

	@Override
	public void onParseCompleted(List<PinnedItemBean> beans) {
		// A null list shows a network message and leaves the list without an adapter.
		if(beans == null){
			Alert.showMessage(mContext, "网络不给力");
		}else{
			adapter = new CityChooseAdapter(mContext, beans);
			listview.setAdapter(adapter);
			// Scrolls to the incoming city when the adapter finds its position.
			int position = adapter.getPositionCity(cityCode);
			if(position != -1){
				listview.setSelection(position);
			}
		}
	}

	@Override
	public void onSearchCompleted(List<PinnedItemBean> beans) {
		// A null search result keeps the previous adapter; after filtering, the incoming city is
		// not scrolled to again.
		if(beans != null){
			adapter = new CityChooseAdapter(mContext, beans);
			listview.setAdapter(adapter);
		}
	}

}
