/*
 * Paged query parameters for inventory details, adding an item name and a bill number to the
 * paging fields inherited from BaseParamsIn.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 库存明细输入参数(210_1)
 */
public class InventoryInfoIn extends BaseParamsIn {
    private String itemName;//品名
    private String mblNum;//提单号

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getMblNum() {
        return mblNum;
    }

    public void setMblNum(String mblNum) {
        this.mblNum = mblNum;
    }
}
