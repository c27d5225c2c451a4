/*
 * Query for pledge orders: an item name and a time window, added to the shared BaseParamsIn
 * fields. Nothing here requires that startTime comes before endTime or that any field is set.
 */
package com.zalrivo.dhscs.main.bean;

import java.util.Date;

/**
 * 质押订单输入参数(307)
 */
public class PledgeOrderIn extends BaseParamsIn {
    private String itemName;//品名
    private Date startTime;//开始日期
    private Date endTime;//结束日期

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
