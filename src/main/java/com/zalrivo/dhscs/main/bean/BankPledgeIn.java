/*
 * Paged query parameters for pledge orders and release details, adding an account, an item name
 * and a date range to the paging fields of BaseParamsIn.
 */
package com.zalrivo.dhscs.main.bean;

import java.util.Date;

/**
 * 银行质押订单/解押明细输入参数(312/316)
 */
public class BankPledgeIn extends BaseParamsIn {
    private String custAccount;//客户账户
    private String itemName;//品名
    /**
     * The class never compares the two dates, so any ordering rule is up to the caller.
     */
    private Date startTime;//开始日期
    private Date endTime;//结束日期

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

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }
}
