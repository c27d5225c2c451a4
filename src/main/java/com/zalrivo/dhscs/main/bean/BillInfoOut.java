/*
 * Detail of one bill: quantity, net and gross weight, days in storage, the customs declaration
 * number, and the list of workflow steps as BillDetailOut entries.
 */
package com.zalrivo.dhscs.main.bean;

import java.util.List;

/**
 * 提单详情(208)
 */
public class BillInfoOut {
    private float qty;//数量
    private float netWeight;//净重
    private float grossWeight;//毛重
    /**
     * Whole days as an int, unlike the float quantity and weights.
     */
    private int duration;//在库天数
    private String customsnum;//报关单号
    /**
     * setDetails stores the list it is given, not a copy. The field stays null until setDetails is
     * called, so code that iterates it must handle null.
     */
    private List<BillDetailOut> details;//作业流程

    public float getQty() {
        return qty;
    }

    public void setQty(float qty) {
        this.qty = qty;
    }

    public float getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(float netWeight) {
        this.netWeight = netWeight;
    }

    public float getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(float grossWeight) {
        this.grossWeight = grossWeight;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getCustomsnum() {
        return customsnum;
    }

    public void setCustomsnum(String customsnum) {
        this.customsnum = customsnum;
    }

    public List<BillDetailOut> getDetails() {
        return details;
    }

    public void setDetails(List<BillDetailOut> details) {
        this.details = details;
    }
}
