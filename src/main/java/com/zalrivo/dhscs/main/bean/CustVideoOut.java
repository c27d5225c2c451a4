/*
 * One monitoring point for a customer: the bill number, the item name, the camera id and the
 * monitoring platform address.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 客户监控点(500/502)
 */
public class CustVideoOut {
    /**
     * Spelled mblnum, unlike mblNum in the other beans, so the accessors are getMblnum and
     * setMblnum, and any name-based mapping must use this spelling.
     */
    private String mblnum;//提单号
    private String itemName;//品名
    private String devo;//摄像头id
    private String ip;//监控平台地址

    public String getMblnum() {
        return mblnum;
    }

    public void setMblnum(String mblnum) {
        this.mblnum = mblnum;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getDevo() {
        return devo;
    }

    public void setDevo(String devo) {
        this.devo = devo;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
