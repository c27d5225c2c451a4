/*
 * Carries a waybill number and an item name as request input; both start as null and are never
 * checked here.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 运单详情输入
 */
public class BillInfoIn {
    private String mblNum;
    private String itemName;

    public String getMblNum() {
        return mblNum;
    }

    public void setMblNum(String mblNum) {
        this.mblNum = mblNum;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
