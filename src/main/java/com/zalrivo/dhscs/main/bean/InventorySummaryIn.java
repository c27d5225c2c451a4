/*
 * Carries the inventory history query: an optional location and a date window, added to the fields
 * BaseParamsIn supplies. The setters store values as given, with no check that startDate comes
 * before endDate.
 */
package com.zalrivo.dhscs.main.bean;

import java.util.Date;

/**
 * 库存历史输入参数(202)
 */
public class InventorySummaryIn extends BaseParamsIn {
    private String locationId;//库区id，null为全部
    private Date startDate;//开始日期
    private Date endDate;//结束日期

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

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
