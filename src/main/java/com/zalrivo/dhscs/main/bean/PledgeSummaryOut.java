/*
 * One line of pledged goods totals: the customer account and its name, the item, and the quantity
 * and net weight. The values are stored as received and nothing here sums them.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 质押商品数量统计(306/310/311)
 */
public class PledgeSummaryOut {
    private String custAccount;//客户账户
    private String custAccountName;//客户名称
    private String itemName;//品名
    /**
     * Quantity and net weight are float, so they keep about seven significant digits, and large
     * totals can lose their low digits.
     */
    private float qty;//数量
    private float netWeight;//净重

    public String getCustAccount() {
        return custAccount;
    }

    public void setCustAccount(String custAccount) {
        this.custAccount = custAccount;
    }

    public String getCustAccountName() {
        return custAccountName;
    }

    public void setCustAccountName(String custAccountName) {
        this.custAccountName = custAccountName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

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
}
