/*
 * Shows a paged, pull-to-refresh list of supply entries that can be filtered by keyword, city,
 * type and variety. One GetSupplyIn request object is kept for the whole fragment, with pageIndex
 * mirroring its page number. A keyword search, a filter choice, a city result, a swipe refresh or
 * an add-supply broadcast resets both to page 0 before calling MainSupplyHandler.onGetSupply.
 * Scrolling to the end of the list while idle moves to the next page instead. Results arrive in
 * onGetSupplyCompleted, which replaces the adapter's rows for page 0 and appends them otherwise.
 * The filter choices come from ConfigHandler's code lists, and their arrival also starts the first
 * load.
 */
package com.zalrivo.dhscs.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.adapter.SupplyAdapter;
import com.zalrivo.dhscs.dlg.CommonStringDialog;
import com.zalrivo.dhscs.login.handler.ConfigHandler;
import com.zalrivo.dhscs.main.bean.CodeBean;
import com.zalrivo.dhscs.main.bean.GetSupplyIn;
import com.zalrivo.dhscs.main.bean.PinnedItemBean;
import com.zalrivo.dhscs.main.bean.SupplyOut;
import com.zalrivo.dhscs.main.handler.MainSupplyHandler;
import com.zalrivo.dhscs.util.Alert;
import com.zalrivo.dhscs.util.RefreshHelper;
import com.zalrivo.dhscs.widget.MListView;

import java.util.List;

/***
 * 供求页面
 */

public class MainSupplyFragment extends Fragment implements MainSupplyHandler.UICallback,
        ConfigHandler.UICallback, CommonStringDialog.OnDialogItemClickListener, RefreshListener {
    private Context mContext;
    private MListView lvSupply;
    private View layoutCommodity, layoutVariety, layoutPlace, layoutSearch;
    private EditText etKeyWord;
    private TextView tvCity, tvVariety, tvType;
    private SupplyAdapter adapter;
    private List<CodeBean> cities;
    /**
     * Kept equal to supplyIn's page index: set to 0 before each fresh query, raised by one per
     * scroll load, and lowered again when a later page fails.
     */
    private int pageIndex = 0;
    /** True while a next page is on its way, so reaching the footer again asks for no other page. */
    private boolean isLoading;
    private MainSupplyHandler mHandler;
    private GetSupplyIn supplyIn;
    private List<CodeBean> types;
    private List<CodeBean> varieties;
    private static final int REQ_CITY = 201;
    private View refreshLayout;
    private TextView tvTips;
    private SwipeRefreshLayout refreshView;
    private RefreshHelper refreshHelper;
    private View layoutNoItem;
    /**
     * Written by each filter row's click listener and read in onClick(int) when the dialog reports
     * a choice, so the dialog callback knows which filter to change.
     */
    private int dialogFlag; // 标记刷新哪个对话框0为品类,1为品种,2为城市
    private RefreshReceiver receiver;
    private ImageView ivAdd;
    /**
     * Set only by a dialog choice in onClick(int). It is passed once to isDataOk and then cleared,
     * so only the first result after a filter change is treated as a search.
     */
    private boolean isSearch = false; // 标记是高级查询刷新 还是普通查询刷新


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View supplyFragment = inflater.inflate(R.layout.main_supply_fragment, container, false);
        mContext = getActivity();
        mHandler = new MainSupplyHandler(mContext, this);
        supplyIn = new GetSupplyIn();
        refreshHelper = new RefreshHelper();
        initView(supplyFragment);
        initEvent();
        return supplyFragment;
    }

    private void initView(View view) {
        lvSupply = (MListView) view.findViewById(R.id.listview);
        refreshHelper.addFooterView(lvSupply, mContext);
        layoutSearch = view.findViewById(R.id.title_search);
        layoutSearch.setVisibility(View.VISIBLE);
        refreshView = (SwipeRefreshLayout) view.findViewById(R.id.refresh_view);
        refreshView.setColorSchemeResources(R.color.bg_orange);
        layoutPlace = view.findViewById(R.id.layout_place);
        layoutCommodity = view.findViewById(R.id.layout_commodity);
        layoutVariety = view.findViewById(R.id.layout_variety);
        etKeyWord = (EditText) view.findViewById(R.id.et_search);
        tvCity = (TextView) view.findViewById(R.id.tv_city);
        tvVariety = (TextView) view.findViewById(R.id.tv_variety);
        tvType = (TextView) view.findViewById(R.id.tv_type);
        ivAdd = (ImageView) view.findViewById(R.id.btn_add);
        ivAdd.setVisibility(View.VISIBLE);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        layoutNoItem = view.findViewById(R.id.layout_no_item);
        tvTips = (TextView) view.findViewById(R.id.no_item_text);
        tvTips.setText("未搜索到供求信息");
        receiver = new RefreshReceiver();
        receiver.addListener(this);
        // The codes callback, onLoadCompleted, stores the filter lists and issues the first supply
        // request, so the list stays empty until it arrives.
        ConfigHandler.getInstance().getCodes(mContext, this);
    }

    public void initEvent() {
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user can open the release screen; anyone else gets a message
                // instead.
                if (GlobalData.loginStatus == GlobalData.UserLoginStatus.LOGIN_IN) {
                    Intent intent = new Intent(mContext, SupplyReleaseActivity.class);
                    startActivity(intent);
                } else {
                    Alert.showMessage(mContext, "请先登录后再进行查看");
                }
            }
        });

        /** 根据用户输入的关键字进行模糊查询 */
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // A keyword search keeps the current city, type and variety filters and
                    // restarts from the first page.
                    supplyIn.setKeyword(etKeyWord.getText().toString().trim());
                    supplyIn.setPageIndex(0);
                    pageIndex = 0;
                    mHandler.onGetSupply(supplyIn, 1);
                }
                // Returns true for every editor action, so the action is consumed even when it is
                // not a search.
                return true;
            }
        });

        /** 跳转到供求信息详情页面，给其设置供求信息的id */
        lvSupply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, SupplyInfoActivity.class);
                intent.putExtra("extra_id",
                        ((SupplyOut) adapter.getItem(position)).getId());
                startActivity(intent);
            }
        });

        /** 选择城市 */
        layoutPlace.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag must be set before the dialog shows so the later choice is applied to
                // the city filter.
                dialogFlag = GlobalData.DialogStringType.STRING_CITY;
                onGetNames(cities, tvCity);
            }
        });

        /** 选择品类 */
        layoutCommodity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogFlag = GlobalData.DialogStringType.STRING_TYPE;
                onGetNames(types, tvType);
            }
        });

        /** 选择品种 */
        layoutVariety.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onGetNames(varieties, tvVariety);
                dialogFlag = GlobalData.DialogStringType.STRING_VARIETY;
            }
        });

        /** 设置分页逻辑 */
        lvSupply.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Index of the last visible list row, updated in onScroll.
            int lastItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Lists with fewer than 10 rows never page, and no page is requested while a swipe
                // refresh is running.
                if (adapter != null && adapter.getCount() >= 10 && !refreshView.isRefreshing()) {
                    refreshHelper.showWaiting();
                    // lastItem equals the adapter count only when the row after the last item is
                    // visible, such as the footer added in initView. The request is sent only once
                    // scrolling has stopped there.
                    if (!isLoading && lastItem == adapter.getCount() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        isLoading = true;
                        pageIndex++;
                        supplyIn.setPageIndex(pageIndex);
                        mHandler.onGetSupply(supplyIn, 3);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Example: firstVisibleItem 3 and visibleItemCount 8 give lastItem 10, which
                // matches a 10-item adapter and so triggers the next page.
                lastItem = firstVisibleItem + visibleItemCount - 1;
            }
        });

        /** 设置刷新监听 */
        refreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull-down refresh always restarts from page 0 and hides the paging footer
                // before the request.
                pageIndex = 0;
                supplyIn.setPageIndex(0);
                refreshHelper.hideWaiting();
                mHandler.onGetSupply(supplyIn, 3);
            }
        });
    }

    /** 接收城市选择的结果 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A city picked in the REQ_CITY screen becomes the filter and its name is shown. A
        // cancelled pick clears both, and either way the list reloads from page 0.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == REQ_CITY) {
                    PinnedItemBean item = (PinnedItemBean) data
                            .getSerializableExtra("extra_city");
                    supplyIn.setCity(item.getCode());
                    tvCity.setText(item.getName());
                    pageIndex = 0;
                    supplyIn.setPageIndex(0);
                    mHandler.onGetSupply(supplyIn, 1);
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            if (requestCode == REQ_CITY) {
                supplyIn.setCity(null);
                tvCity.setText(null);
                pageIndex = 0;
                supplyIn.setPageIndex(0);
                mHandler.onGetSupply(supplyIn, 1);
            }
        }
    }

    /** 弹出不同的 选择框 */
    public void onGetNames(List<CodeBean> codes, TextView view) {
        // A null or empty code list shows no dialog, so the filter cannot be changed until the
        // codes have loaded.
        if (codes != null && codes.size() > 0) {
            String[] names = new String[codes.size()];
            for (int i = 0; i < codes.size(); i++) {
                names[i] = codes.get(i).getName();
            }
            CommonStringDialog dlg = new CommonStringDialog(mContext, view, names, this);
            dlg.show();
        }
    }

    /**
     * 获取到供求信息后，这里对其进行处理
     *
     * @param result 获取到的数据
     */
    @Override
    public void onGetSupplyCompleted(List<SupplyOut> result) {
        // isDataOk receives the current page and the list views and returns a positive value when
        // the result should not reach the adapter.
        int param = refreshHelper.isDataOk(pageIndex, refreshView, result, refreshLayout,
                layoutNoItem, isSearch);
        isSearch = false; //重置为false
        isLoading = false;
        if (param > 0) {
            // A later page that failed or came empty is asked for again on the next scroll.
            if (pageIndex > 0) {
                supplyIn.setPageIndex(--pageIndex);
            }
            return;
        }
        // The first accepted result creates the adapter; later ones reuse it.
        if (adapter == null) {
            adapter = new SupplyAdapter(mContext, result);
            lvSupply.setAdapter(adapter);
        } else {
            // Page 0 means a new query, so its rows replace the old ones; any later page is
            // appended below them.
            if (pageIndex == 0) { // 重新刷新
                adapter.setItem(result);
            } else {
                adapter.addItem(result);
            }
        }
    }

    @Override
    public void onClick(int position) {
        switch (dialogFlag) { // 0为品类,1为品种,2为城市
            case GlobalData.DialogStringType.STRING_TYPE:
                // VALUE_NULL clears the filter. Any other position indexes the same list that
                // built the dialog, and its code is parsed with Integer.parseInt, which throws on
                // a non-numeric code.
                if (position != CommonStringDialog.VALUE_NULL) {
                    supplyIn.setType(Integer.parseInt(types.get(position).getCode()));
                } else {
                    supplyIn.setType(null);
                }
                break;
            case GlobalData.DialogStringType.STRING_VARIETY:
                if (position != CommonStringDialog.VALUE_NULL) {
                    supplyIn.setVariety(Integer.parseInt(varieties.get(position).getCode()));
                } else {
                    supplyIn.setVariety(null);
                }
                break;
            case GlobalData.DialogStringType.STRING_CITY:
                if (position != CommonStringDialog.VALUE_NULL) {
                    // Unlike type and variety, the city code is sent as its string.
                    supplyIn.setCity(cities.get(position).getCode());
                } else {
                    supplyIn.setCity(null);
                }
                break;
        }
        // Every dialog choice, including clearing a filter, reloads from page 0 with the search
        // flag set.
        pageIndex = 0;
        supplyIn.setPageIndex(0);
        isSearch = true;
        mHandler.onGetSupply(supplyIn, 1);
    }

    @Override
    public void onLoadCompleted(List<CodeBean> types, List<CodeBean> varieties,
                                List<CodeBean> cities) {
        // Only missing types or varieties count as a failure. A null cities list simply stops the
        // city dialog from showing, because onGetNames skips null lists.
        if (types == null || varieties == null) {
            Alert.showMessage(mContext, "数据加载失败");
            return;
        }
        this.types = types;
        this.varieties = varieties;
        this.cities = cities;
        // pageIndex is still 0 at this point, so this first request and the field agree.
        supplyIn.setPageIndex(0);
        mHandler.onGetSupply(supplyIn, 3);
    }

    @Override
    public void onRefresh(int params) {
        // Only the add-supply refresh type reloads this list; other broadcast types are ignored.
        if (params == GlobalData.RefreshType.REFRESH_ADD_SUPPLY) {
            pageIndex = 0;
            supplyIn.setPageIndex(0);
            refreshHelper.hideWaiting();
            mHandler.onGetSupply(supplyIn, 1);
        }
    }
}
