/*
 * One inventory detail row: container number, warehouse, quantity, and net and gross weight,
 * filled by setters and read by getters.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 库存明细(210_1)
 */
public class InventoryInfoOut {
    private String containerNum;//箱号
    private String locationName;//仓库
    /**
     * The quantity and both weights are floats, so fractions are kept and a field that was never
     * set reads as 0.
     */
    private float qty;//数量
    private float netWeight;//净重
    /**
     * Gross and net weight are independent fields. Nothing here checks that the gross weight is at
     * least the net weight.
     */
    private float grossWeight;//毛重

    public String getContainerNum() {
        return containerNum;
    }

    public void setContainerNum(String containerNum) {
        this.containerNum = containerNum;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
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

    public float getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(float grossWeight) {
        this.grossWeight = grossWeight;
    }
}
