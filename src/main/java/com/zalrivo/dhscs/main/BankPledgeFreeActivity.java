/*
 * Shows a paged, searchable list of pledge release detail rows for one customer account passed in
 * the launching Intent. A single BankPledgeIn object carries the account, page number, date range
 * and keyword, and every load hands it to BankPledgeFreeHandler, which answers through
 * onLoadCompleted. Scrolling to the end requests the next page, while pull-to-refresh and the
 * query button reset to page 0. onLoadCompleted then builds the adapter, replaces its rows for
 * page 0, or appends later pages.
 */
package com.zalrivo.dhscs.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrivo.aframework.utils.DateUtil;
import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.BankPledgeFreeAdapter;
import com.zalrivo.dhscs.dlg.DateSelectDialog;
import com.zalrivo.dhscs.main.bean.BankPledgeFreeOut;
import com.zalrivo.dhscs.main.bean.BankPledgeIn;
import com.zalrivo.dhscs.main.handler.BankPledgeFreeHandler;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 银行解押明细
 */
public class BankPledgeFreeActivity extends BaseActivity implements BankPledgeFreeHandler.UICallback {

    /**
     * Intent extra key read by initParams. The summary list puts the customer account under this
     * key.
     */
    public static final String EXTRA_CUST_ACCOUNT = "cust_account";
    /**
     * Page last requested: end-of-list scrolling raises it, refresh and query set it to 0, and
     * onLoadCompleted lowers it again when a later page comes back null.
     */
    private int pageIndex = 0;
    /**
     * Request state reused across loads. Fields set by a query stay in it for later scroll and
     * refresh loads until the next query overwrites them.
     */
    private BankPledgeIn pledgeIn;
    private Button btnQuery;
    /**
     * True only from a query click until the next onLoadCompleted, which passes it to
     * RefreshHelper.isDataOk and then clears it. Scroll and refresh results therefore report
     * false.
     */
    private boolean isSearch = false;
    private EditText etKeyWord;
    private TextView tvStartTime, tvEndTime;
    private SwipeRefreshLayout refreshView;
    private View layoutNoItem;
    private TextView tvTips;
    private View refreshLayout;
    private MListView listview;
    private RefreshHelper refreshHelper;
    private Context mContext;
    private BankPledgeFreeHandler mHandler;
    private BankPledgeFreeAdapter<BankPledgeFreeOut> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cost);

        mContext = this;
        mHandler = new BankPledgeFreeHandler(mContext);
        refreshHelper = new RefreshHelper();
        pledgeIn = new BankPledgeIn();
        // initParams must run before initView, because initView fires the first load with
        // pledgeIn. initView must run before initEvent, whose listeners attach to the views
        // initView looks up.
        initParams();
        initView();
        initEvent();
    }


    public void initParams() {
        // getStringExtra returns null when the extra is absent, and that null account then goes
        // into every request.
        String custAccount = getIntent().getStringExtra(EXTRA_CUST_ACCOUNT);
        pledgeIn.setCustAccount(custAccount);
    }

    @Override
    protected void initView() {
        setTitle(R.string.title_release_detail);
        listview = (MListView) findViewById(R.id.listview);
        refreshHelper.addFooterView(listview, mContext);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        refreshView.setColorSchemeResources(R.color.bg_orange);
        refreshLayout = findViewById(R.id.refresh_layout);
        layoutNoItem = findViewById(R.id.layout_no_item);
        tvTips = (TextView) findViewById(R.id.no_item_text);
        tvTips.setText("无明细信息~");

        etKeyWord = (EditText) findViewById(R.id.et_key_word);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        // Both labels start at today, but nothing is copied into pledgeIn until the query button
        // is pressed, so the first load below carries no date range.
        tvStartTime.setText(DateUtil.getDateString(new Date()));
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvEndTime.setText(DateUtil.getDateString(new Date()));
        btnQuery = (Button) findViewById(R.id.btn_query);


        // The first load is page 0 with only the account set.
        pledgeIn.setPageIndex(0);
        mHandler.onLoad(pledgeIn, 1);
        super.initView();
    }

    @Override
    protected void initEvent() {

        tvStartTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateSelectDialog dlg = new DateSelectDialog(mContext, tvStartTime);
                dlg.show();
            }
        });


        tvEndTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DateSelectDialog dlg = new DateSelectDialog(mContext, tvEndTime);
                dlg.show();
            }
        });

        btnQuery.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("SimpleDateFormat")
            @Override
            public void onClick(View v) {
                // A query always restarts from page 0, so onLoadCompleted replaces the rows
                // instead of appending.
                isSearch = true;
                pageIndex = 0;
                pledgeIn.setPageIndex(0);
                // Label text must be in yyyy-MM-dd form. An empty label clears that bound, while
                // text that fails to parse is only logged and leaves the earlier date in pledgeIn.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                if (!TextUtil.isEmpty(tvStartTime.getText().toString().trim())) {
                    Date date;
                    try {
                        date = format.parse(tvStartTime.getText().toString().trim());
                        pledgeIn.setStartTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    pledgeIn.setStartTime(null);
                }

                if (!TextUtil.isEmpty(tvEndTime.getText().toString().trim())) {
                    Date date;
                    try {
                        date = format.parse(tvEndTime.getText().toString().trim());
                        pledgeIn.setEndTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    pledgeIn.setEndTime(null);
                }

                // Unlike the date texts, the keyword is not trimmed, and an empty field sends an
                // empty string rather than null.
                String keyword = etKeyWord.getText().toString();
                pledgeIn.setKeyword(keyword);

                // The waiting indicator shown by scrolling is hidden before this fresh page-0
                // load.
                refreshHelper.hideWaiting();
                mHandler.onLoad(pledgeIn, 1);
            }
        });


        listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Adapter position of the last visible row. It is updated on every scroll callback and
            // read when the scroll state changes.
            int lastItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging starts only once the adapter holds at least 10 rows and no
                // pull-to-refresh is running. A shorter list never asks for page 1, and a running
                // refresh is never joined by a page increment.
                if (adapter != null && adapter.getCount() >= 10 && !refreshView.isRefreshing()) {
                    refreshHelper.showWaiting();
                    // Loads the next page only when scrolling has stopped with position
                    // adapter.getCount() on screen, one past the last adapter item. For example,
                    // with 10 items and rows 3 to 10 visible, lastItem is 3 + 8 - 1 = 10, which
                    // matches.
                    if (lastItem == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        pageIndex++;
                        pledgeIn.setPageIndex(pageIndex);
                        mHandler.onLoad(pledgeIn, 3);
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
                // Pull-to-refresh reloads page 0 with whatever account, dates and keyword pledgeIn
                // already holds.
                refreshHelper.hideWaiting();
                pageIndex = 0;
                pledgeIn.setPageIndex(0);
                mHandler.onLoad(pledgeIn, 3);
            }
        });

        super.initEvent();
    }


    @Override
    public void onLoadCompleted(final List<BankPledgeFreeOut> list) {
        // A failed next page is asked for again by the next scroll.
        if (list == null && pageIndex > 0) {
            pageIndex--;
        }
        // A positive result from isDataOk ends the method without touching the adapter.
        int param = refreshHelper.isDataOk(pageIndex, refreshView, list, refreshLayout, layoutNoItem, isSearch);
        isSearch = false;
        if (param > 0) return;
        // The first accepted result creates the adapter whatever pageIndex is. After that, page 0
        // replaces the rows and later pages are appended.
        if (adapter == null) {
            adapter = new BankPledgeFreeAdapter<BankPledgeFreeOut>(mContext, list, 1);
            listview.setAdapter(adapter);
        } else if (pageIndex == 0) {
            adapter.setObjects(list);
        } else {
            adapter.appendList(list);
        }
    }
}
