/*
 * Shows a paged stock summary filtered by location, date range and keyword. Loading runs in two
 * steps: initView asks the handler for locations, and onGetLocations stores them and only then
 * requests the first page, so no list loads if locations fail. The filters live in one
 * InventorySummaryIn, params. The query button copies the dates and keyword into it, while the
 * location dialog callback sets the location id directly. Query and refresh reload page 0,
 * scrolling to the footer requests the next page, and onLoadCompleted replaces or appends rows.
 */
package com.zalrivo.dhscs.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrivo.aframework.utils.DateUtil;
import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.UserStockInfoAdapter;
import com.zalrivo.dhscs.dlg.CommonStringDialog;
import com.zalrivo.dhscs.dlg.DateSelectDialog;
import com.zalrivo.dhscs.main.bean.InventorySummaryIn;
import com.zalrivo.dhscs.main.bean.InventorySummaryOut;
import com.zalrivo.dhscs.main.bean.LocationOut;
import com.zalrivo.dhscs.main.handler.UserStockHandler;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class InventoryHistoryActivity extends BaseActivity implements UserStockHandler.UICallback, CommonStringDialog.OnDialogItemClickListener {
    private Context mContext;
    private SwipeRefreshLayout refreshView;
    private MListView listview;
    private int pageIndex = 0;
    private boolean isLoading = false;
    private UserStockHandler mHandler;
    private EditText etKeyWord;
    private UserStockInfoAdapter adapter;
    private RefreshHelper refreshHelper;
    private String keyword;
    private View layoutNoItem;
    private TextView tvTips;
    private View refreshLayout;
    private TextView tvStock;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private Button btnQuery;
    /**
     * Filter and paging state sent on every load. The page size is fixed at 10, which matches the
     * ten-row threshold for scroll paging.
     */
    private InventorySummaryIn params;
    /**
     * Null until onGetLocations succeeds; the location dialog indexes into it by position.
     */
    private List<LocationOut> locations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_stock);
        mContext = this;
        mHandler = new UserStockHandler(mContext);
        params = new InventorySummaryIn();
        params.setPageSize(10);
        refreshHelper = new RefreshHelper();
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        setTitle(R.string.title_inventory_history);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        refreshView.setColorSchemeResources(R.color.bg_orange);
        tvTips = (TextView) findViewById(R.id.no_item_text);
        tvTips.setText("没有库存信息");
        refreshLayout = findViewById(R.id.refresh_layout);
        layoutNoItem = findViewById(R.id.layout_no_item);
        tvStock =(TextView) findViewById(R.id.tv_stock);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        // Both dates start as today's date, but they reach params only when the query button is
        // pressed.
        tvStartTime.setText(DateUtil.getDateString(new Date()));
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvEndTime.setText(DateUtil.getDateString(new Date()));
        btnQuery = (Button) findViewById(R.id.btn_query);
        listview = (MListView) findViewById(R.id.listview);
        etKeyWord = (EditText) findViewById(R.id.et_key_word);
        refreshHelper.addFooterView(listview, mContext);
        listview.setDivider(null);
        // The first list load waits for this location request; see onGetLocations.
        mHandler.onGetLocation();
        super.initView();
    }

    @Override
    protected void initEvent() {
        btnQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex =0;
                params.setPageIndex(0);
                // The fields are parsed as yyyy-MM-dd. Text that does not parse only logs the
                // stack trace and leaves the date already in params unchanged.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                if(!TextUtil.isEmpty(tvStartTime.getText().toString().trim())){
                    try {
                        Date date = simpleDateFormat.parse(tvStartTime.getText().toString().trim());
                        params.setStartDate(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else {
                    // An empty field clears that end of the range.
                    params.setStartDate(null);
                }
                if(!TextUtil.isEmpty(tvEndTime.getText().toString().trim())){
                    try {
                        Date date = simpleDateFormat.parse(tvEndTime.getText().toString().trim());
                        params.setEndDate(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else {
                    params.setEndDate(null);
                }
                // The keyword is read only here, so text typed after a query has no effect on
                // refresh or paging until the next query.
                keyword = etKeyWord.getText().toString();
                params.setKeyword(keyword);
                refreshHelper.hideWaiting();
                // Sends page 0 with mode 1, the same as the first load after locations arrive.
                mHandler.onLoad(params,1);
            }
        });
        tvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker receives the field it belongs to, and the query button later reads
                // the date from that field's text.
                DateSelectDialog dlg = new DateSelectDialog(mContext,tvStartTime);
                dlg.show();
            }
        });
        tvEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               DateSelectDialog dlg = new DateSelectDialog(mContext,tvEndTime);
                dlg.show();
            }
        });
        tvStock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping before locations have loaded, or after they failed, does nothing.
                if (locations == null) {
                    return;
                }
                // Names are listed in the same order as locations, so the position handed back to
                // onClick maps straight to an entry.
                String[] strings = new String[locations.size()];
                for (int i = 0; i < locations.size(); i++) {
                    strings[i] = locations.get(i).getName();
                }
                CommonStringDialog dlg = new CommonStringDialog(mContext, tvStock,strings,InventoryHistoryActivity.this);
                dlg.show();
            }
        });
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh keeps every filter in params as last set and only resets the page.
                pageIndex =0;
                params.setPageIndex(0);
                refreshHelper.hideWaiting();
                mHandler.onLoad(params,3);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging needs at least ten rows, one full page, and no refresh running. Example:
                // 20 rows plus the footer, first visible 14 and 7 visible, gives lastItem 20,
                // equal to the count, so an idle stop requests page pageIndex + 1.
                if (adapter != null && adapter.getCount() >=10
                        && !refreshView.isRefreshing()) {
                    refreshHelper.showWaiting();
                    // the footer view sits right after the last item, so this means the end was reached
                    if (lastItem == (adapter.getCount()) && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
                        isLoading = true;
                        pageIndex++;
                        params.setPageIndex(pageIndex);
                        mHandler.onLoad(params,3);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
        super.initEvent();
    }

    @Override
    public void onLoadCompleted(List<InventorySummaryOut> result) {
        refreshView.setRefreshing(false);
        refreshHelper.hideWaiting();
        isLoading = false;
        // A null result means the load failed. The current rows stay, and a failed next page is
        // asked for again.
        if (result == null){
            if (pageIndex > 0) {
                pageIndex--;
            }
            Alert.showMessage(mContext, "加载失败");
        }else if (result.size() == 0 && pageIndex == 0 && !refreshView.isRefreshing()) {
            refreshLayout.setVisibility(View.GONE);
            layoutNoItem.setVisibility(View.VISIBLE);
        } else {
            // Visibility is switched back only when rows arrived; an empty later page leaves the
            // layouts alone and just shows the end message.
            if (result.size() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                layoutNoItem.setVisibility(View.GONE);
            }
            // An empty later page keeps the rows and leaves pageIndex raised, so the next idle
            // scroll asks for the page after it.
            if ((result.size() == 0 && pageIndex > 0)) {
                Alert.showMessage(mContext, "没有了");
            } else if (adapter == null) {
                adapter = new UserStockInfoAdapter(mContext, result);
                listview.setAdapter(adapter);
            } else if (pageIndex == 0) {
                adapter.setItem(result);
            } else {
                adapter.addItem(result);
            }
        }
    }

    @Override
    public void onGetLocations(List<LocationOut> result) {
        // On failure locations stay null, the location picker does nothing and the list is never
        // requested.
        if (result == null){
            Alert.showMessage(mContext, "数据加载失败");
        }else {
            locations = result;
            // The first list request sends params with only the page size and page index set,
            // since the dates and keyword in the fields are copied in only by the query button.
            params.setPageIndex(0);
            mHandler.onLoad(params,1);
        }
    }

    @Override
    public void onClick(int position) {
        // VALUE_NULL clears the location filter, and any other position picks the matching
        // location id. The list does not reload now; the next query, refresh or page uses the new
        // filter.
        if (position != CommonStringDialog.VALUE_NULL) {
            params.setLocationId(locations.get(position).getLocationId());
        } else {
            params.setLocationId(null);
        }
    }
}
