/*
 * Holds one row of the goods inventory summary as four text fields. Quantities and weights are
 * strings here, so any parsing or number formatting is left to the code that reads them.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 货品库存汇总(104)
 */
public class InventoryOut {
    private String itemName;//品名
    /**
     * Kept as the text received; nothing here checks that it holds a number.
     */
    private String qty;//库存数量
    private String netWeight;//库存净重
    private String grossWeight;//库存毛重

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
}
