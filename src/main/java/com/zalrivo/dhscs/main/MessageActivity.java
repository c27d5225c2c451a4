/*
 * Paged list of messages with pull-to-refresh and long-press deletion. MessageHandler loads pages
 * by index, and onLoadCompleted either replaces or appends the adapter's items depending on
 * pageIndex. A long press records the row in location, asks for confirmation and sends a remove
 * request. onRemoveCompleted then deletes that recorded row when the server reports success.
 * onCreate reads the swipe offset before initView, because the list's left offset is built from
 * it.
 */
package com.zalrivo.dhscs.main;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalrivo.aframework.view.swipelistview.SwipeListView;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.MessageAdapter;
import com.zalrivo.dhscs.main.bean.MessageCountOut;
import com.zalrivo.dhscs.main.bean.MessageOut;
import com.zalrivo.dhscs.main.handler.MessageHandler;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.util.RefreshHelper;

import java.util.List;

/***
 * 消息页面
 */

public class MessageActivity extends BaseActivity implements MessageHandler.UICallback {
    private Context mContext;
    private SwipeListView listview;
    private SwipeRefreshLayout refreshView;
    private MessageHandler mHandler;
    private MessageAdapter adapter;
    private RefreshHelper refreshHelper;
    private int pageIndex = 0;
    private boolean isLoading = false;
    /**
     * Shared between the long-press handler and onRemoveCompleted. A second long press before the
     * first removal finishes replaces it.
     */
    private int location; // 记录长按时的item位置。
    private float swipeOffSetRight;
    private View refreshLayout, layoutNoItem;
    private TextView tvTips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_list);
        refreshHelper = new RefreshHelper();
        mContext = this;
        mHandler = new MessageHandler(mContext);
        // Must run before initView, which uses swipeOffSetRight.
        getData();
        initView();
        initEvent();
    }

    public void getData() {
        swipeOffSetRight = getResources().getDimension(R.dimen.swipe_offset_right);
    }

    @Override
    protected void initView() {
        setTitle(R.string.title_notification);
        listview = (SwipeListView) findViewById(R.id.listview);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: a 1080-pixel-wide screen with a 200-pixel right offset gives a left offset of
        // 880.
        listview.setOffsetLeft(dm.widthPixels - swipeOffSetRight);
        refreshHelper.addFooterView(listview, mContext);
        refreshView = (SwipeRefreshLayout) findViewById(R.id.refresh_view);
        refreshView.setColorSchemeResources(R.color.bg_orange);
        // Looks up the same id as refreshView, so both fields refer to one view.
        refreshLayout = findViewById(R.id.refresh_view);
        tvTips = (TextView) findViewById(R.id.no_item_text);
        tvTips.setText("暂无消息~");
        layoutNoItem = findViewById(R.id.layout_no_item);
        // Loads the first page as soon as the list and its footer are set up.
        mHandler.onLoad(0, 1);
        // The base class setup runs only after this screen's own views are ready.
        super.initView();
    }

    @Override
    protected void initEvent() {
        listview.setOnScrollListener(new AbsListView.OnScrollListener() { // 设置分页逻辑
            int lastItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (adapter != null && adapter.getCount() >= 10 && !refreshView.isRefreshing()) {
                    refreshHelper.showWaiting();
                    // Paging follows the same rule as the supply list: at least 10 rows, no
                    // refresh running, the row after the last item visible, scrolling stopped and
                    // no load in progress.
                    if (lastItem == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading) {
                        isLoading = true;
                        pageIndex++;
                        mHandler.onLoad(pageIndex, 3);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });

        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() { // 长按即可删除。

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                location = position;
                Alert.showDlg(mContext, null, null, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only a button value of 1 from the confirmation dialog sends the removal;
                        // any other choice just closes it.
                        if (which == 1) {
                            // The server is sent the item's getId1 value, and the row itself is
                            // removed later using the same location.
                            mHandler.onRemove(adapter.getItem(location).getId1());
                        }
                    }
                });
                return true;
            }
        });

        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() { // 设置刷新监听器

            @Override
            public void onRefresh() {
                // A pull-down refresh reloads from page 0.
                pageIndex = 0;
                mHandler.onLoad(pageIndex, 3);
            }
        });
        super.initEvent();
    }

    @Override
    public void onLoadCompleted(List<MessageOut> messages) {
        // Every result, good or not, hides the paging footer and allows the next scroll load.
        refreshHelper.hideWaiting();
        isLoading = false;
        // Only a null result on a later page rolls the index back, before isDataOk sees it.
        // Example: page 2 fails, pageIndex returns to 1, and the next scroll asks for page 2
        // again. An empty list keeps the index.
        if (messages == null && pageIndex > 0) {
            pageIndex--;
        }
        int param = refreshHelper.isDataOk(pageIndex, refreshView, messages,
                refreshLayout, layoutNoItem, false);
        if (param > 0) {
            return;
        }
        if (adapter == null) {
            adapter = new MessageAdapter(mContext, messages);
            listview.setAdapter(adapter);
        } else {
            // Page 0 replaces all rows; any later page is appended.
            if (pageIndex == 0) {
                adapter.setObjects(messages);
            } else {
                adapter.appendList(messages);
            }
        }
    }

    @Override
    public void onRemoveCompleted(boolean isSuccess) { // 删除成功或者失败，对应不同的提示。
        if (isSuccess) {
            // The row removed is the one recorded at the last long press.
            adapter.deleteItem(location);
            Alert.showMessage(mContext, "删除成功");
        } else {
            Alert.showMessage(mContext, "删除失败");
        }
    }

    @Override
    public void onGetCountCompleted(MessageCountOut messageCount) {

    }
}
