/*
 * Describes one goods-release record under pledge financing: waybill and customs numbers, the
 * customer by account and by name, the item, the release date, the financing institution, the
 * released quantity and a free-text detail. Fields are only set and read, and no field depends on
 * another.
 */
package com.zalrivo.dhscs.main.bean;

import java.util.Date;

/**
 * 质押融资放货记录输出Bean
 */
public class BankPledgeFreeOut {
    private String mblNum;//运单号
    private String custAccount;
    private String customsNum;
    private String itemName;
    /**
     * Returned by reference, so callers share the stored Date and can change it.
     */
    private Date releaseDate;//放货日期
    private String superviseBank;//所属金融机构
    private float qty;//放货数量
    private String detail;//详细信息
    /**
     * Display name kept beside custAccount; the two are set separately and nothing checks that
     * they match.
     */
    private String custAccountName;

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

    public String getCustomsNum() {
        return customsNum;
    }

    public void setCustomsNum(String customsNum) {
        this.customsNum = customsNum;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Date getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(Date releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getSuperviseBank() {
        return superviseBank;
    }

    public void setSuperviseBank(String superviseBank) {
        this.superviseBank = superviseBank;
    }

    public float getQty() {
        return qty;
    }

    public void setQty(float qty) {
        this.qty = qty;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCustAccountName() {
        return custAccountName;
    }

    public void setCustAccountName(String custAccountName) {
        this.custAccountName = custAccountName;
    }
}
