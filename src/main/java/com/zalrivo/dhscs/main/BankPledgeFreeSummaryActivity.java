/*
 * Shows a paged list of customer pledge summaries and opens BankPledgeFreeActivity for the account
 * of a tapped row. Pages are requested by number through BankPledgeFreeSummaryHandler, which
 * returns results to onLoadCompleted. The callers are the first load, pull-to-refresh and
 * end-of-list scrolling. pageIndex is the shared state: refresh sets it to 0, scrolling raises it,
 * and a null later page lowers it again. initView must precede initEvent, because the listeners
 * attach to views that initView looks up.
 */
package com.zalrivo.dhscs.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.BankUserPledgeSummaryAdapter;
import com.zalrivo.dhscs.main.bean.BankPledgeFreeSummaryOut;
import com.zalrivo.dhscs.main.handler.BankPledgeFreeSummaryHandler;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.util.List;

/**
 * 我要解压
 */
public class BankPledgeFreeSummaryActivity extends BaseActivity implements BankPledgeFreeSummaryHandler.UICallback {

    private BankPledgeFreeSummaryHandler mHandler;
    /**
     * Page number sent to the handler. At 0 the result replaces the list, and any higher page is
     * appended.
     */
    private int pageIndex = 0;
    private SwipeRefreshLayout refreshView;
    private View layoutNoItem;
    private TextView tvTips;
    private View refreshLayout;
    private MListView listview;
    private RefreshHelper refreshHelper;
    private Context mContext;
    private BankUserPledgeSummaryAdapter<BankPledgeFreeSummaryOut> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.common_refresh_activity);
        refreshHelper = new RefreshHelper();
        mHandler = new BankPledgeFreeSummaryHandler(mContext);
        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        setTitle(R.string.title_bank_pledge_free);
        listview = (MListView) findViewById(R.id.listview);
        refreshHelper.addFooterView(listview, mContext);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        refreshView.setColorSchemeResources(R.color.bg_orange);
        refreshLayout = findViewById(R.id.refresh_layout);

        layoutNoItem = findViewById(R.id.layout_no_item);
        tvTips = (TextView) findViewById(R.id.no_item_text);
        tvTips.setText("无指令信息");

        // First load for page 0. The adapter stays null until this completes, which keeps the
        // scroll listener from paging.
        mHandler.onLoad(0, 1);
        super.initView();
    }

    @Override
    protected void initEvent() {
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            int lastItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging needs at least 10 rows and no running refresh.
                if (adapter != null && adapter.getCount() >= 10 && !refreshView.isRefreshing()) {
                    refreshHelper.showWaiting();
                    // lastItem reaches adapter.getCount() only when the row one past the last
                    // adapter item is visible. For example, 12 items with rows 5 to 12 on screen
                    // gives 5 + 8 - 1 = 12.
                    if (lastItem == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        pageIndex++;
                        mHandler.onLoad(pageIndex, 1);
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
                // pageIndex is reset before the load so onLoadCompleted sees page 0 and calls
                // setObjects.
                pageIndex = 0;
                refreshHelper.hideWaiting();
                mHandler.onLoad(0, 1);
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The tapped summary's account is handed to BankPledgeFreeActivity, whose
                // initParams reads it under the same key.
                BankPledgeFreeSummaryOut pledgeFree = adapter.getItem(position);
                Intent intent = new Intent(mContext, BankPledgeFreeActivity.class);
                intent.putExtra(BankPledgeFreeActivity.EXTRA_CUST_ACCOUNT, pledgeFree.getCustAccount());
                startActivity(intent);
            }
        });
        super.initEvent();
    }

    @Override
    public void onLoadCompleted(final List<BankPledgeFreeSummaryOut> list) {
        // A failed next page is asked for again by the next scroll.
        if (list == null && pageIndex > 0) {
            pageIndex--;
        }
        // The search flag is always false here, because this screen offers no query.
        int param = refreshHelper.isDataOk(pageIndex, refreshView, list, refreshLayout, layoutNoItem, false);
        if (param > 0) return;
        // The first accepted result builds the adapter. Later results replace the rows on page 0
        // or are appended otherwise.
        if (adapter == null) {
            adapter = new BankUserPledgeSummaryAdapter<BankPledgeFreeSummaryOut>(mContext, list, 1);
            listview.setAdapter(adapter);
        } else if (pageIndex == 0) {
            adapter.setObjects(list);
        } else {
            adapter.appendList(list);
        }
    }


}
