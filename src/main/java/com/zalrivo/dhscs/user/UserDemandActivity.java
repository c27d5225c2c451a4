/*
 * Lists the user's demands in pages: pull-to-refresh goes back to page 0, and reaching the footer
 * loads the next page. pageIndex holds the last page requested, isLoading blocks repeat requests,
 * and RefreshHelper's footer shows progress. Results return to onLoadCompleted, which replaces or
 * extends the adapter's list or shows the empty layout. Tapping a row opens RequestInfoActivity
 * with its DemandOut under the extra "demand".
 */
package com.zalrivo.dhscs.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.DemandAdapter;
import com.zalrivo.dhscs.main.BaseActivity;
import com.zalrivo.dhscs.main.RequestInfoActivity;
import com.zalrivo.dhscs.user.bean.DemandOut;
import com.zalrivo.dhscs.user.handler.UserDemandHandler;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.util.List;

public class UserDemandActivity extends BaseActivity implements UserDemandHandler.UICallback{
    private SwipeRefreshLayout refreshView;
    private MListView listview;
    private DemandAdapter adapter;
    private Context mContext;
    private View layoutNoItem;
    private View refreshLayout;
    private TextView tvTips;
    private UserDemandHandler mHandler;
    private int pageIndex=0;
    /** True while a next page is on its way, so reaching the footer again asks for no other page. */
    private boolean isLoading;
    private RefreshHelper refreshHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_supply);
        mContext = this;
        mHandler = new UserDemandHandler(mContext);
        refreshHelper = new RefreshHelper();

        initView();
        initEvent();
    }

    @Override
    protected void initView() {
        setTitle(R.string.title_my_demand);
        listview = (MListView) findViewById(R.id.listview);
        refreshHelper.addFooterView(listview, mContext);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        refreshView.setColorSchemeResources(R.color.bg_orange);
        layoutNoItem = findViewById(R.id.layout_no_item);
        refreshLayout = findViewById(R.id.refresh_layout);

        tvTips = (TextView) findViewById(R.id.no_item_text);
        tvTips.setText("还未添加请求~");
        // The first load uses mode 1 for page 0, while refresh and paging use mode 3.
        mHandler.onLoad(1, 0);
        super.initView();
    }

    @Override
    protected void initEvent() {
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page makes onLoadCompleted replace the list rather than append to
                // it.
                pageIndex = 0;
                refreshHelper.hideWaiting();
                mHandler.onLoad(3, 0);
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext,RequestInfoActivity.class);
                intent.putExtra("demand", adapter.getItem(position));
                startActivity(intent);
            }
        });

        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            int lastItem = 0;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The footer progress and paging apply only once at least 10 items are loaded and
                // no pull refresh is running; shorter lists return here.
                if (adapter != null && adapter.getCount() >= 10 && !refreshView.isRefreshing()) {
                    refreshHelper.showWaiting();
                } else {
                    return;
                }
                // the footer view sits at index adapter.getCount()
                if (!isLoading && lastItem == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    isLoading = true;
                    // For example, with 10 items, onScroll reporting index 10 (the footer) and the
                    // list idle, page 1 is requested.
                    pageIndex++;
                    mHandler.onLoad(3, pageIndex);
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Index of the last visible row, counting the footer; for example, first visible 8
                // with 3 visible gives 10.
                lastItem = firstVisibleItem + visibleItemCount - 1;

            }
        });
        super.initEvent();
    }

    @Override
    public void onLoadCompleted(List<DemandOut> result) {
        refreshView.setRefreshing(false);
        refreshHelper.hideWaiting();
        isLoading = false;
        // A later page that failed or came empty is asked for again on the next scroll.
        if (result == null) {
            Alert.showMessage(mContext, "加载失败");
            if (pageIndex > 0) {
                pageIndex--;
            }
        } else {
            // An empty first page shows the empty-state layout in place of the list.
            if ((result.size()==0)&&(pageIndex==0)&&(!refreshView.isRefreshing())) {
                layoutNoItem.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);

            } else if (result.size()==0&&pageIndex>0){
                // An empty later page means no more data, so pageIndex steps back and the same
                // page is asked for on the next scroll.
                Alert.showMessage(mContext, "没有了");
                pageIndex--;
            }else {
                // The first non-empty result creates the adapter, page 0 replaces its list, and
                // later pages are appended.
                if (adapter == null) {
                    adapter = new DemandAdapter(mContext, result);
                    listview.setAdapter(adapter);
                }else if (pageIndex == 0) {
                    adapter.setList(result);
                } else {
                    adapter.addList(result);
                }
            }
        }
    }
}
