/*
 * Paged query parameters for one item's inventory. UserGoodsInventoryActivity sets itemName from
 * its intent and changes pageIndex while paging.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 单个货品的库存明细输入参数(213_1)
 */
public class InventoryItemIn extends BaseParamsIn {
    private String itemName;//品名

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
