/*
 * Reports, for one item name, the stock on hand and the part not yet released, each as a count and
 * a net weight.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 质押融资客户全部货品库存信息输出bean
 */
public class BankInventoryItemOut {
    private String itemName;
    /**
     * Unset floats read as 0, so an item with no stock and an item never filled in look the same.
     */
    private float qty;//库存数量
    private float netWeight;//库存重量
    private float noFreeQty;//未放货数量
    private float noFreeNetWeight;//未放货重量


    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public float getQty() {
        return qty;
    }

    public void setQty(float qty) {
        this.qty = qty;
    }

    public float getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(float netWeight) {
        this.netWeight = netWeight;
    }

    public float getNoFreeQty() {
        return noFreeQty;
    }

    public void setNoFreeQty(float noFreeQty) {
        this.noFreeQty = noFreeQty;
    }

    public float getNoFreeNetWeight() {
        return noFreeNetWeight;
    }

    public void setNoFreeNetWeight(float noFreeNetWeight) {
        this.noFreeNetWeight = noFreeNetWeight;
    }
}
