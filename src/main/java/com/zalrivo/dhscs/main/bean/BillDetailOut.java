/*
 * Describes one operation step of a waybill: when it happened, its business type as an int code
 * with a separate display name and icon, and a movement value. The code and the name are set
 * independently, so nothing keeps them in step.
 */
package com.zalrivo.dhscs.main.bean;

import java.util.Date;

/**
 * 运单详情
 */
public class BillDetailOut {
    private Date operationDate; //操作日期
    private int businessType; //业务类型
    /**
     * Held as an int, so any fractional amount must be rounded before it is passed to setMovement.
     */
    private int movement; //重量
    private String businessTypeName;//业务名称
    private String icon;//图标

    public String getBusinessTypeName() {
        return businessTypeName;
    }

    public void setBusinessTypeName(String businessTypeName) {
        this.businessTypeName = businessTypeName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Date getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(Date operationDate) {
        this.operationDate = operationDate;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getMovement() {
        return movement;
    }

    public void setMovement(int movement) {
        this.movement = movement;
    }
}
