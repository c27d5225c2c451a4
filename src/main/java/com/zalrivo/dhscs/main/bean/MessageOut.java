/*
 * Describes one stock-in or stock-out message: what happened and when, the bill and customs list
 * it belongs to, the warehouse, and the goods with their container, weight and piece count. Each
 * field is set on its own, and nothing checks that the fields agree with each other.
 */
package com.zalrivo.dhscs.main.bean;

import java.util.Date;

/**
 * 出入库消息(402)
 */
public class MessageOut {
    private String id1;//消息id
    /**
     * Stored as any int; the setter does not limit it to the three listed codes, so readers need a
     * fallback for other values.
     */
    private int type;//消息类型(1:入库 2:出库 3:出库异动)
    private Date transDate;//发生时间
    private String mblnum;//提单号
    private String inCustomsNum;//清单号
    private String locationName;//仓库
    private String itemName;//品名
    private String containerNum;//箱号
    /**
     * Weight and count are float, so large or fractional values keep only about seven significant
     * digits.
     */
    private float weight;//重量
    private float qty;//件数

    public String getId1() {
        return id1;
    }

    public void setId1(String id1) {
        this.id1 = id1;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Date getTransDate() {
        return transDate;
    }

    public void setTransDate(Date transDate) {
        this.transDate = transDate;
    }

    public String getMblnum() {
        return mblnum;
    }

    public void setMblnum(String mblnum) {
        this.mblnum = mblnum;
    }

    public String getInCustomsNum() {
        return inCustomsNum;
    }

    public void setInCustomsNum(String inCustomsNum) {
        this.inCustomsNum = inCustomsNum;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getContainerNum() {
        return containerNum;
    }

    public void setContainerNum(String containerNum) {
        this.containerNum = containerNum;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getQty() {
        return qty;
    }

    public void setQty(float qty) {
        this.qty = qty;
    }
}
