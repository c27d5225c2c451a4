/*
 * One bill-level inventory row for a single item, adding a bill number, a customs list number, a
 * site and a specification to the fields inherited from InventoryOut.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 单个货品的提单库存(213_1)
 */
public class InventoryItemOut extends InventoryOut {
    /**
     * When a row is tapped, UserGoodsInventoryActivity passes this to InventoryDetailActivity as
     * EXTRA_MBLNUM.
     */
    private String mblNum;//提单号
    private String inCustomsNum;//清单号
    private String siteName;//站点
    /**
     * The trailing underscore is part of the name and carries into getSize_ and setSize_.
     */
    private String size_;//规格型号

    public String getMblNum() {
        return mblNum;
    }

    public void setMblNum(String mblNum) {
        this.mblNum = mblNum;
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
