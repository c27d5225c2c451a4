/*
 * Paged cost query parameters that add a start date and an end date on top of BaseParamsIn.
 */
package com.zalrivo.dhscs.main.bean;

import java.util.Date;

/**
 * 费用查询输入参数(105)
 */
public class CostIn extends BaseParamsIn {
    /**
     * Both dates stay null until set, and their order is not checked here.
     */
    private Date startDate;//开始日期
    private Date endDate;//结束日期

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
