/*
 * Manages a hidden loading footer on a list and decides how a page of loaded data updates the
 * screen. addFooterView must run first, because it creates the footer and stores the context that
 * showWaiting, hideWaiting and isDataOk use; a later call replaces both.
 */
package com.zalrivo.dhscs.util;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrivo.aframework.view.swipelistview.SwipeListView;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.widget.MListView;

import java.util.List;

public class RefreshHelper {
    private Context mContext;
    private View refresh;

    /**
     * Wraps the loading view in a centered LinearLayout, hides it and starts its animation, then
     * adds it as a non-selectable footer with no data.
     */
    public void addFooterView(MListView listview, Context mContext) {
        this.mContext = mContext;
        refresh = LayoutInflater.from(mContext).inflate(R.layout.common_loading_view,
                null);
        LinearLayout parent = new LinearLayout(mContext);
        parent.addView(refresh);
        parent.setGravity(Gravity.CENTER);
        refresh.setVisibility(View.GONE);
        ImageView ivLoading = (ImageView) refresh.findViewById(R.id.refresh_imageview);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getDrawable();
        animationDrawable.start();
        listview.addFooterView(parent, null, false);
    }

    /**
     * Same footer setup for a SwipeListView.
     */
    public void addFooterView(SwipeListView listview, Context mContext) {
        this.mContext = mContext;
        refresh = LayoutInflater.from(mContext).inflate(R.layout.common_loading_view,
                null);
        LinearLayout parent = new LinearLayout(mContext);
        parent.addView(refresh);
        parent.setGravity(Gravity.CENTER);
        refresh.setVisibility(View.GONE);
        ImageView ivLoading = (ImageView) refresh.findViewById(R.id.refresh_imageview);
        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getDrawable();
        animationDrawable.start();
        listview.addFooterView(parent, null, false);
    }

    public void showWaiting() {
        refresh.setVisibility(View.VISIBLE);
    }

    public void hideWaiting() {
        refresh.setVisibility(View.GONE);
    }


    /**
     *
     *  @param pageIndex 列表页数
     *  @param refreshView 下拉刷新控件
     *  @param list 请求数据集
     *  @param refreshLayout 刷新view
     *  @param layoutNoItem  无数据view
     *  @param isSearch 是否为查询数据
     *
     */

    public int isDataOk(int pageIndex, SwipeRefreshLayout refreshView, List<?> list, View refreshLayout, View layoutNoItem, boolean isSearch) {
        // Hides the footer and stops the pull-to-refresh spinner, then returns 1 when the caller
        // has nothing to show and 0 otherwise. For example, page 0 with an empty list swaps in
        // layoutNoItem and returns 1; page 3 with an empty list toasts 没有了 and returns 1; a null
        // list toasts a load or search failure and returns 1; any non-empty list shows
        // refreshLayout and returns 0.
        int n = 0;
        hideWaiting();
        refreshView.setRefreshing(false);
        if (list == null) {
            if (isSearch) {
                Alert.showMessage(mContext, "查询失败");
            } else {
                Alert.showMessage(mContext, "加载失败");
            }
            n++;
        } else if (pageIndex == 0 && list.size() == 0 && !refreshView.isRefreshing()) {
            refreshLayout.setVisibility(View.GONE);
            layoutNoItem.setVisibility(View.VISIBLE);
            n++;
        } else if (list.size() == 0 && pageIndex > 0) {
            Alert.showMessage(mContext, "没有了");
            n++;
        } else if (list.size() > 0) {
            refreshLayout.setVisibility(View.VISIBLE);
            layoutNoItem.setVisibility(View.GONE);
        }
        return n;
    }

}
