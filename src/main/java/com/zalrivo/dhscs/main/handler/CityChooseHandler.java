/*
 * Builds a letter-grouped city list from the area.txt asset and searches it by name or spelling.
 * onParse fills the shared cities list on a worker thread, putting a type-1 header entry before
 * each letter's cities, and hands that same list to the context's UICallback. search filters on
 * another worker thread and builds a spelling cache from cities the first time a non-empty keyword
 * arrives. It reuses that cache afterwards, so search should follow a completed onParse.
 */
package com.zalrivo.dhscs.main.handler;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.zalrivo.aframework.utils.ChineseUtil;
import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.main.bean.PinnedItemBean;
import com.zalrivo.dhscs.util.ARUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 城市查询
 */
public class CityChooseHandler extends BaseHandler {

    /**
     * Shared by both workers and handed to onParseCompleted by reference; each onParse call
     * appends to it again.
     */
    private List<PinnedItemBean> cities = new ArrayList<PinnedItemBean>();
    /**
     * Null until the first non-empty search; once built it is never rebuilt, so later changes to
     * cities are not seen.
     */
    private List<UserCacheItem> cacheList;
    private UICallback callback;

    public CityChooseHandler(Context context) {
        super(context);
        callback = (UICallback) context;
    }

    public void onParse() {
        runBack(SHOW_HIDE, new Runnable() {

            @Override
            public void run() {
                String citiesAssert = ARUtil.getAssertData(mContext, "area.txt");
                // When the asset text is empty, cities is left unchanged and the callback still
                // fires.
                if (!TextUtil.isEmpty(citiesAssert)) {
                    Map<String, Object> city = JSON.parseObject(citiesAssert);
                    Set<String> keys = city.keySet();

                    // Walking A to Z keeps the headers in alphabetical order whatever the JSON key
                    // order; keys outside A to Z are ignored.
                    for (char i = 'A'; i <= 'Z'; i++) {
                        if (keys.contains(String.valueOf(i))) {
                            PinnedItemBean item = new PinnedItemBean();
                            item.setName(String.valueOf(i));
                            // Type 1 marks a letter header; search drops these from keyword
                            // results.
                            item.setType(1);
                            cities.add(item);

                            JSONArray array = (JSONArray) city.get(String.valueOf(i));
                            // Each letter's array is re-serialised and parsed as PinnedItemBean,
                            // so its entries land directly after that letter's header.
                            List<PinnedItemBean> list = JSON.parseArray(JSON.toJSONString(array), PinnedItemBean.class);
                            cities.addAll(list);
                        }
                    }
                }

                runFront(new Runnable() {

                    @Override
                    public void run() {
                        callback.onParseCompleted(cities);
                    }
                });
            }
        });
    }

    /** 将数据存入内存中做查询. Synchronized: a second search waits until the first has built it. */
    private synchronized void loadToCache() {
        if (cacheList == null) {
            cacheList = new ArrayList<UserCacheItem>();
            for (PinnedItemBean city : cities) {
                String fullPinyin = ChineseUtil.getSpecll(mContext, city.getName(), false);
                String firstSpell = ChineseUtil.getSpecll(mContext, city.getName(), true);

                UserCacheItem cacheItem = new UserCacheItem();
                cacheItem.firstChar = firstSpell;
                cacheItem.fullPinyin = fullPinyin;
                cacheItem.city = city;

                cacheList.add(cacheItem);
            }
        }
    }

    /** 在内存中搜索相应的关键字 */
    public void search(final String keyword) {
        runBack(CARE_NOTHING, new Runnable() {

            @Override
            public void run() {
                final List<PinnedItemBean> resultList = new ArrayList<PinnedItemBean>();
                if (!TextUtil.isEmpty(keyword)) {
                    // For the keyword BJ, both spellings are tested against bj, while the name
                    // test uses BJ unchanged.
                    String lowerKeyword = keyword.toLowerCase();
                    loadToCache();

                    for (UserCacheItem item : cacheList) {
                        if (item.firstChar.indexOf(lowerKeyword) >= 0 || item.fullPinyin.indexOf(lowerKeyword) >= 0
                                || item.city.getName().indexOf(keyword) >= 0) {
                            if (item.city.getType() != 1) {
                                resultList.add(item.city);
                            }
                        }
                    }
                } else {
                    // An empty keyword returns every entry, headers included.
                    resultList.addAll(cities);
                }

                runFront(new Runnable() {

                    @Override
                    public void run() {
                        callback.onSearchCompleted(resultList);
                    }
                });
            }
        });
    }

    public interface UICallback {

        void onParseCompleted(List<PinnedItemBean> cities);

        void onSearchCompleted(List<PinnedItemBean> cities);
    }

    public class UserCacheItem {

        String firstChar;
        String fullPinyin;
        PinnedItemBean city;
    }
}
