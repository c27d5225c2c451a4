package com.zalrivo.dhscs.main.bean;

/**
 * 单个货品的提单库存(213_1)
 */
public class InventoryItemOut {
    private String mblNum;//提单号
    private String itemName;//品名
    private String qty;//数量
    private String netWeight;//净重
    private String grossWeight;//毛重
    private String inCustomsNum;//清单号
    private String siteName;//站点
    private String size_;//规格型号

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

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(String netWeight) {
        this.netWeight = netWeight;
    }

    public String getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(String grossWeight) {
        this.grossWeight = grossWeight;
    }

    public String getInCustomsNum() {
        return inCustomsNum;
    }

    public void setInCustomsNum(String inCustomsNum) {
        this.inCustomsNum = inCustomsNum;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSize_() {
        return size_;
    }

    public void setSize_(String size_) {
        this.size_ = size_;
    }
}
