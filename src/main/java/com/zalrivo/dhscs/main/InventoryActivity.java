/*
 * Shows a paged, searchable stock list whose row type, adapter and click target depend on
 * GlobalData.userType, and whose title also depends on a flag read from the launching intent.
 * onCreate builds the StockHandler and RefreshHelper and reads the flag; initView then requests
 * page 0, and initEvent wires pull-to-refresh, keyword search, scroll paging and row clicks. Every
 * request goes through mHandler.onLoad with pageIndex and keyword. Results come back in
 * onLoadCompleted, which replaces the rows on page 0 and appends them on later pages. The
 * listeners and the callback share pageIndex and isLoading, so only one next-page request is in
 * flight at a time.
 */
package com.zalrivo.dhscs.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.BankUserStockStatusAdapter;
import com.zalrivo.dhscs.adapter.UserStockStatusAdapter;
import com.zalrivo.dhscs.main.bean.BankInventoryOut;
import com.zalrivo.dhscs.main.bean.InventoryOut;
import com.zalrivo.dhscs.main.handler.StockHandler;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.util.List;

public class InventoryActivity extends BaseActivity implements StockHandler.UICallback{
    private Context mContext;
    private SwipeRefreshLayout refreshView;
    private MListView listview;
    /**
     * Zero-based page last requested. Refresh and search reset it to 0, scroll paging raises it,
     * and onLoadCompleted lowers it again when a later page fails.
     */
    private int pageIndex = 0;
    /**
     * Set when a next-page request is sent and cleared in onLoadCompleted, so further idle scrolls
     * at the end send no second request in the meantime.
     */
    private boolean isLoading = false;
    private StockHandler mHandler;
    private EditText etKeyWord;
    /**
     * Adapter for NORMAL_USER rows, which hold InventoryOut; it is created on the first non-empty
     * result and reused after that.
     */
    private UserStockStatusAdapter adapter;
    private RefreshHelper refreshHelper;
    /**
     * Last submitted search text. It is null until the first search, so the first load and any
     * refresh before a search send null.
     */
    private String keyword;
    private View layoutNoItem;
    private TextView tvTips;
    private View refreshLayout;
    /**
     * TitleType from the launching intent, USER by default. Together with userType it selects one
     * of four titles, here and in onLoadCompleted.
     */
    private int flag;
    /**
     * Adapter for BANK_USER rows, which hold BankInventoryOut; it is created and reused the same
     * way as adapter.
     */
    private BankUserStockStatusAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock);
        mContext = this;
        mHandler = new StockHandler(mContext);
        refreshHelper = new RefreshHelper();
        initParams();
        initView();
        initEvent();
    }
    /**
     * Must run before initView, which reads flag to choose the title.
     */
    private void initParams(){
        flag = getIntent().getIntExtra(GlobalData.EXTRA_USER, GlobalData.TitleType.USER);
    }
    @Override
    protected void initView() {
        if(flag == GlobalData.TitleType.USER){
            if(GlobalData.userType == GlobalData.UserType.NORMAL_USER){
                setTitle(R.string.title_inventory);
            }else {
                setTitle(R.string.title_bank_inventory);
            }
        }else{
            if(GlobalData.userType == GlobalData.UserType.NORMAL_USER){
                setTitle(R.string.title_my_inventory);
            }else{
                setTitle(R.string.title_my_bank_inventory);
            }
        }
        etKeyWord = (EditText) findViewById(R.id.keyword);
        etKeyWord.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etKeyWord.setHint(R.string.txt_search_tips);
        listview = (MListView) findViewById(R.id.listview);
        // The footer added here is what the end-of-list check in the scroll listener counts on.
        refreshHelper.addFooterView(listview, mContext);
        listview.setDivider(null);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        refreshView.setColorSchemeResources(R.color.bg_orange);
        tvTips = (TextView) findViewById(R.id.no_item_text);
        tvTips.setText("无库存信息");
        refreshLayout = findViewById(R.id.refresh_layout);
        layoutNoItem = findViewById(R.id.layout_no_item);
        // First load asks for page 0 with a null keyword; the result arrives in onLoadCompleted.
        mHandler.onLoad(pageIndex,keyword, 1);
        super.initView();
    }

    @Override
    protected void initEvent() {
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads page 0 with the last searched keyword, not whatever is
                // typed in the field now.
                refreshHelper.hideWaiting();
                pageIndex =0;
                mHandler.onLoad(pageIndex,keyword, 3);
            }
        });
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reads the field, so typing alone never reloads. Returning
                // false leaves the event unconsumed, so the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etKeyWord.getText().toString();
                    refreshHelper.hideWaiting();
                    pageIndex =0;
                    mHandler.onLoad(pageIndex,keyword, 3);
                }
                return false;
            }
        });
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Index of the last visible list child, footer included, kept up to date by onScroll.
            int lastItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Row count of whichever adapter matches userType. It stays 0 before the first
                // result or for any other userType, which keeps paging off.
                int size = 0;
                switch (GlobalData.userType){
                    case GlobalData.UserType.NORMAL_USER:
                        size = adapter == null ? 0 : adapter.getCount();
                        break;
                    case GlobalData.UserType.BANK_USER:
                        size = mAdapter == null ? 0 : mAdapter.getCount();
                        break;
                }
                // Paging is tried only once at least ten rows are shown and no pull-to-refresh is
                // running. Past that point the footer waiting view is shown on every scroll state
                // change.
                if (size >=10
                       && !refreshView.isRefreshing()) {
                    refreshHelper.showWaiting();
                    // the footer view sits right after the last item, so this means the end was reached
                    if (lastItem == (size) && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
                        isLoading = true;
                        pageIndex++;
                        mHandler.onLoad(pageIndex,keyword, 3);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Example: with 10 rows plus the footer, first visible 3 and 8 visible, lastItem =
                // 3 + 8 - 1 = 10, which equals the row count, so stopping idle there requests the
                // next page.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                switch (GlobalData.userType){
                    case GlobalData.UserType.NORMAL_USER:
                        // The cast matches the adapter built for this userType in onLoadCompleted;
                        // the item name goes to the goods screen.
                        InventoryOut bean = (InventoryOut) adapter.getItem(position);
                        Intent intent = new Intent(mContext ,UserGoodsInventoryActivity.class);
                        intent.putExtra("extra_item_name",bean.getItemName());
                        startActivity(intent);
                        break;
                    case GlobalData.UserType.BANK_USER:
                        // Bank users open the customer screen for the tapped row's account
                        // instead.
                        BankInventoryOut bankBean = (BankInventoryOut) mAdapter.getItem(position);
                        Intent bankIntent = new Intent(mContext,BankCustomerInventoryActivity.class);
                        bankIntent.putExtra("extra_account",bankBean.getCustAccount());
                        startActivity(bankIntent);
                        break;
                }
            }
        });
        super.initEvent();
    }

    @Override
    public void onLoadCompleted(List<?> result, String message) {
        // Both spinners and the loading flag are cleared first, whatever the outcome, so a later
        // refresh or scroll can start a new request.
        refreshView.setRefreshing(false);
        refreshHelper.hideWaiting();
        isLoading = false;
        // A null result means the load failed. Existing rows stay as they are, and a failed next
        // page is asked for again.
        if (result == null){
            if (pageIndex > 0) {
                pageIndex--;
            }
            Alert.showMessage(mContext, "加载失败");
        }else if (result.size() == 0 && pageIndex == 0 && !refreshView.isRefreshing()) {
            layoutNoItem.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else if ((result.size() == 0 && pageIndex > 0)) {
            Alert.showMessage(mContext, "没有了");
        }else {
            refreshLayout.setVisibility(View.VISIBLE);
            layoutNoItem.setVisibility(View.GONE);
            // The handler's message is added to the title only on page 0, so refresh and search
            // update it while later pages leave it as it is.
            if (pageIndex == 0){
                if(!TextUtil.isEmpty(message)) {
                    if(flag == GlobalData.TitleType.USER){
                        if (GlobalData.userType == GlobalData.UserType.NORMAL_USER) {
                            setTitle(mContext.getResources().getText(R.string.title_inventory) + message);
                        } else {
                            setTitle(mContext.getResources().getText(R.string.title_bank_inventory) + message);
                        }
                    }else {
                        if (GlobalData.userType == GlobalData.UserType.NORMAL_USER) {
                            setTitle(mContext.getResources().getText(R.string.title_my_inventory) + message);
                        } else {
                            setTitle(mContext.getResources().getText(R.string.title_my_bank_inventory) + message);
                        }
                    }
                }
            }
            switch (GlobalData.userType){
                case GlobalData.UserType.NORMAL_USER:
                    // The first non-empty result creates and attaches the adapter. After that,
                    // page 0 replaces the rows and later pages are appended.
                    if (adapter == null){
                        adapter = new UserStockStatusAdapter(mContext,result);
                        listview.setAdapter(adapter);
                    }else if (pageIndex == 0) {
                        adapter.setItem(result);
                    }else {
                        adapter.addItem(result);
                    }
                    break;
                case GlobalData.UserType.BANK_USER:
                    if (mAdapter == null){
                        mAdapter = new BankUserStockStatusAdapter(mContext,result);
                        listview.setAdapter(mAdapter);
                    }else if (pageIndex == 0) {
                        mAdapter.setItem(result);
                    }else {
                        mAdapter.addItem(result);
                    }
                    break;

            }
        }
    }
}
