/*
 * One row of a release-from-pledge summary per customer: the account, the customer name, and the
 * released quantity and net weight, filled through setters and read through getters.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 银行用户解押汇总(315)
 */
public class BankPledgeFreeSummaryOut {
    private String custAccount;//客户账户
    private String custAccountName;//客户名称
    /**
     * Both figures are floats, so fractions are kept and a field that was never set reads as 0.
     */
    private float qty;//解押数量
    private float netWeight;//解押净重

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
