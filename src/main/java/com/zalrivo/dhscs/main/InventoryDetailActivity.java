/*
 * Shows the paged detail rows for one item, chosen by the item name and mbl number passed in the
 * intent. onCreate creates the handler and the InventoryInfoIn request object and fills it from
 * the extras. initView then requests page 0, and initEvent wires scroll paging and
 * pull-to-refresh. Every request sends the same infoIn with its page index updated first.
 * onLoadCompleted lets RefreshHelper.isDataOk judge the result before the adapter is touched.
 */
package com.zalrivo.dhscs.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.InventoryDetailAdapter;
import com.zalrivo.dhscs.main.bean.InventoryInfoIn;
import com.zalrivo.dhscs.main.bean.InventoryInfoOut;
import com.zalrivo.dhscs.main.handler.InventoryInfoHandler;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.util.List;

public class InventoryDetailActivity extends BaseActivity implements InventoryInfoHandler.UICallback{
    private Context mContext;
    private SwipeRefreshLayout refreshView;
    private MListView listview;
    private int pageIndex = 0;
    private boolean isLoading = false;
    private InventoryInfoHandler mHandler;
    private InventoryDetailAdapter adapter;
    private RefreshHelper refreshHelper;
    /**
     * Single request object reused for every load; after initParams only its page index changes.
     */
    private InventoryInfoIn infoIn;
    private View refreshLayout;
    private View layoutNoItem;
    private TextView tvTips;
    /**
     * Intent extra keys that callers use to pick the item; a missing extra leaves the matching
     * field null.
     */
    public final static String EXTRA_ITEM_NAME = "item_name";
    public final static String EXTRA_MBLNUM = "mbl_num";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.common_refresh_activity);
        refreshHelper = new RefreshHelper();
        mHandler = new InventoryInfoHandler(mContext);
        infoIn = new InventoryInfoIn();
        initParams();
        initView();
        initEvent();
    }
    public void initParams(){
        String itemName = getIntent().getStringExtra(EXTRA_ITEM_NAME);
        String mblNum = getIntent().getStringExtra(EXTRA_MBLNUM);
        infoIn.setItemName(itemName);
        infoIn.setMblNum(mblNum);
    }
    @Override
    protected void initView() {
        setTitle(R.string.title_inventory_detail);
        listview = (MListView) findViewById(R.id.listview);
        refreshHelper.addFooterView(listview, mContext);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        refreshView.setColorSchemeResources(R.color.bg_orange);
        refreshLayout = findViewById(R.id.refresh_layout);
        layoutNoItem = findViewById(R.id.layout_no_item);
        tvTips = (TextView) findViewById(R.id.no_item_text);
        tvTips.setText("无指令信息");

        // The page index is written into infoIn before each onLoad call, since infoIn is the only
        // thing passed to the handler.
        infoIn.setPageIndex(pageIndex);
        mHandler.onLoad(infoIn, 1);
        super.initView();
    }

    @Override
    protected void initEvent() {
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging starts only once the adapter holds ten or more rows and no refresh is
                // running. Example: 12 rows plus the footer, first visible 5 and 8 visible, gives
                // lastItem 12, equal to the count, so an idle stop requests the next page.
                if (adapter != null && adapter.getCount() >= 10
                        && !refreshView.isRefreshing()) {
                    refreshHelper.showWaiting();
                    // the footer view sits right after the last item, so this means the end was reached
                    if (lastItem == (adapter.getCount()) && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
                        isLoading = true;
                        pageIndex++;
                        infoIn.setPageIndex(pageIndex);
                        mHandler.onLoad(infoIn, 3);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });

        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh asks for page 0 with mode 1, the same as the first load, while scroll
                // paging uses 3.
                pageIndex = 0;
                refreshHelper.hideWaiting();
                infoIn.setPageIndex(pageIndex);
                mHandler.onLoad(infoIn, 1);
            }
        });
        super.initEvent();
    }

    @Override
    public void onLoadCompleted(List<InventoryInfoOut> list) {
        isLoading = false;
        // A null list on a later page lowers pageIndex, so the next scroll to the end asks for
        // that page again; on page 0 it stays 0.
        if (list == null && pageIndex > 0) {
            pageIndex--;
        }
        // isDataOk receives the page, the refresh view and both layouts. The adapter is updated
        // only when it returns zero or less; otherwise the rows stay as they are.
        int param = refreshHelper.isDataOk(pageIndex, refreshView, list, refreshLayout, layoutNoItem,false);
        if (param <= 0) {
            // The first accepted list creates the adapter. After that, page 0 replaces the rows
            // through setObjects and later pages are appended.
            if (adapter == null) {
                adapter = new InventoryDetailAdapter(mContext, list);
                listview.setAdapter(adapter);
            } else if (pageIndex == 0) {
                adapter.setObjects(list);
            } else {
                adapter.appendList(list);
            }
        }
    }
}
