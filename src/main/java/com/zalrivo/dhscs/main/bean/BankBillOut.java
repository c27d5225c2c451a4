/*
 * Adds the pledge id, waybill number, transaction date, customer account and item name to the
 * inherited BillOut fields, so one object can be used wherever a BillOut is expected.
 */
package com.zalrivo.dhscs.main.bean;

import com.zalrivo.dhscs.user.bean.BillOut;

import java.util.Date;

/**
 * 质押融资单据实体
 */
public class BankBillOut extends BillOut {
    private String pledgeId;
    private String mblNum;
    /**
     * Stored and returned by reference, so changing the Date after setTransDate also changes what
     * getTransDate reports.
     */
    private Date transDate;
    private String custAccount;
    private String itemName;

    public String getPledgeId() {
        return pledgeId;
    }

    public void setPledgeId(String pledgeId) {
        this.pledgeId = pledgeId;
    }

    public String getMblNum() {
        return mblNum;
    }

    public void setMblNum(String mblNum) {
        this.mblNum = mblNum;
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

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
