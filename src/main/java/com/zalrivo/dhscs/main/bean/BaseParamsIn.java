/*
 * Paging and filter fields shared by every query parameter class that extends it: page index, page
 * size, keyword and user id.
 */
package com.zalrivo.dhscs.main.bean;

import com.zalrivo.dhscs.GlobalData;

/**
 * 分页查询基础输入参数，各分页查询参数的父类
 */
public class BaseParamsIn {
    /**
     * UserGoodsInventoryActivity sets this to 0 on refresh and adds 1 for each further page.
     */
    private int pageIndex;//页索引，从0开始
    /**
     * Each new object starts at GlobalData.DEFAULT_PAGE_SIZE, and setPageSize overrides it for one
     * request.
     */
    private int pageSize = GlobalData.DEFAULT_PAGE_SIZE;//每页条数，默认同 GlobalData.DEFAULT_PAGE_SIZE
    private String keyword;//查询关键字
    private String userId;//用户id

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
