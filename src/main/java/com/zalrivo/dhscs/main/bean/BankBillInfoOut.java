/*
 * Carries the details of one pledge-financing document as plain mutable properties: the pledge,
 * the waybill it covers, the item, and the quantity and net weight still pledged and still
 * unreleased. Nothing is computed or validated here. Every value is whatever the last setter call
 * stored; unset floats read as 0 and unset references read as null.
 */
package com.zalrivo.dhscs.main.bean;

import java.util.Date;

/**
 * 质押融资单证详情输出Bean
 */
public class BankBillInfoOut {
    private String pledgeId;
    /**
     * The getter returns the same Date instance that was set, so changing it through either
     * reference also changes this object.
     */
    private Date transDate;
    private String custAccount;
    private String mblNum;
    private String itemName;
    /**
     * Quantities are floats, so only about seven significant digits survive; 12345678.9 is stored
     * as 12345679.
     */
    private float qty;//未解冻数量
    private float netWeight;//未解冻重量
    private float noFreeQty;//未放货数量
    private float noFreeNetWeight;//未放货重量
    private String jrCompany;
    private String unitName;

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

    public String getJrCompany() {
        return jrCompany;
    }

    public void setJrCompany(String jrCompany) {
        this.jrCompany = jrCompany;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
