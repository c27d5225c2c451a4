/*
 * Describes one line of a pledge order: the pledge and its date, the customer's account and name,
 * the waybill and customs numbers, the item, the financing bank, the line's quantity and net
 * weight, and how much of each is still unreleased. Values are stored as given. Nothing computes
 * the unreleased figures from the totals or checks them against each other.
 */
package com.zalrivo.dhscs.main.bean;

import java.util.Date;

/**
 * 质押订单实体
 */
public class PledgeOrderOut {
    private String pledgeId;
    /**
     * Returned by reference, so the stored Date is shared with every caller.
     */
    private Date transDate;
    private String custAccount;
    private String mblNum;
    private String itemName;
    private float qty;//订单子项数量
    private float netWeight;//订单子项重量
    /**
     * noFreeQty is not derived from qty: for a line of qty 100 with 40 released, the sender must
     * set 60 itself, because nothing here subtracts.
     */
    private float noFreeQty;//未放货数量
    private float noFreeNetWeight;//未放货重量
    private String superviseBank;
    private String customsNum;
    /**
     * custAccountName is kept beside custAccount with no link between them.
     */
    private String custAccountName;

    public String getPledgeId() {
        return pledgeId;
    }

    public void setPledgeId(String pledgeId) {
        this.pledgeId = pledgeId;
    }

    public Date getTransDate() {
        return transDate;
    }

    public void setTransDate(Date transDate) {
        this.transDate = transDate;
    }

    public String getCustAccount() {
        return custAccount;
    }

    public void setCustAccount(String custAccount) {
        this.custAccount = custAccount;
    }

    public String getSuperviseBank() {
        return superviseBank;
    }

    public void setSuperviseBank(String superviseBank) {
        this.superviseBank = superviseBank;
    }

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

    public float getNoFreeQty() {
        return noFreeQty;
    }

    public void setNoFreeQty(float noFreeQty) {
        this.noFreeQty = noFreeQty;
    }

    public float getNoFreeNetWeight() {
        return noFreeNetWeight;
    }

    public void setNoFreeNetWeight(float noFreeNetWeight) {
        this.noFreeNetWeight = noFreeNetWeight;
    }

    public String getCustomsNum() {
        return customsNum;
    }

    public void setCustomsNum(String customsNum) {
        this.customsNum = customsNum;
    }

    public String getCustAccountName() {
        return custAccountName;
    }

    public void setCustAccountName(String custAccountName) {
        this.custAccountName = custAccountName;
    }
}
