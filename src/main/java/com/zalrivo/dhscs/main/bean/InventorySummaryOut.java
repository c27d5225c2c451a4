/*
 * Summarizes stock for one location, waybill and item as a period ledger. It holds opening,
 * inbound, outbound and closing figures, each given as quantity, net weight, gross weight and the
 * amount field (volume). All sixteen figures are independent floats; the class stores whatever it
 * is given and computes none of them.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 货品库存实体
 */
public class InventorySummaryOut {
    /**
     * locationId and locationName are set separately, and nothing here keeps the name matched to
     * the id.
     */
    private String locationId;
    private String locationName;
    private String mblNum;
    private String itemName;
    /**
     * Unset figures read as 0, which cannot be told apart from a real zero balance.
     */
    private float origQty;//期初数量
    private float origNetWeight;//期初重量
    private float origGrossWeight;//期初毛重
    private float origAmount;//期初体积
    /**
     * Inbound and outbound totals are kept in separate fields rather than as one signed change, so
     * the period's net movement is inQty minus outQty; for example, 5 in and 3 out gives 2.
     */
    private float inQty;//入库数量
    private float inNetWeight;//入库重量
    private float inGrossWeight;//入库毛重
    private float inAmount;//入库体积
    private float outQty;//出库数量
    private float outNetWeight;//出库重量
    private float outGrossWeight;//出库毛重
    private float outAmount;//出库体积
    /**
     * endQty is not derived from the other fields: with origQty 10, inQty 5 and outQty 3 a reader
     * might expect 12, but getEndQty returns only what setEndQty last stored, so the sender must
     * supply a consistent value.
     */
    private float endQty;//结存数量
    private float endNetWeight;//结存重量
    private float endGrossWeight;//结存毛重
    /**
     * Float precision applies to all sixteen figures: a total such as 12345678.9 is held as
     * 12345679, and summing many rows can drift in the last digits.
     */
    private float endAmount;//结存体积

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

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public float getOrigQty() {
        return origQty;
    }

    public void setOrigQty(float origQty) {
        this.origQty = origQty;
    }

    public float getOrigNetWeight() {
        return origNetWeight;
    }

    public void setOrigNetWeight(float origNetWeight) {
        this.origNetWeight = origNetWeight;
    }

    public float getOrigGrossWeight() {
        return origGrossWeight;
    }

    public void setOrigGrossWeight(float origGrossWeight) {
        this.origGrossWeight = origGrossWeight;
    }

    public float getOrigAmount() {
        return origAmount;
    }

    public void setOrigAmount(float origAmount) {
        this.origAmount = origAmount;
    }

    public float getInQty() {
        return inQty;
    }

    public void setInQty(float inQty) {
        this.inQty = inQty;
    }

    public float getInNetWeight() {
        return inNetWeight;
    }

    public void setInNetWeight(float inNetWeight) {
        this.inNetWeight = inNetWeight;
    }

    public float getInGrossWeight() {
        return inGrossWeight;
    }

    public void setInGrossWeight(float inGrossWeight) {
        this.inGrossWeight = inGrossWeight;
    }

    public float getInAmount() {
        return inAmount;
    }

    public void setInAmount(float inAmount) {
        this.inAmount = inAmount;
    }

    public float getOutQty() {
        return outQty;
    }

    public void setOutQty(float outQty) {
        this.outQty = outQty;
    }

    public float getOutNetWeight() {
        return outNetWeight;
    }

    public void setOutNetWeight(float outNetWeight) {
        this.outNetWeight = outNetWeight;
    }

    public float getOutGrossWeight() {
        return outGrossWeight;
    }

    public void setOutGrossWeight(float outGrossWeight) {
        this.outGrossWeight = outGrossWeight;
    }

    public float getOutAmount() {
        return outAmount;
    }

    public void setOutAmount(float outAmount) {
        this.outAmount = outAmount;
    }

    public float getEndQty() {
        return endQty;
    }

    public void setEndQty(float endQty) {
        this.endQty = endQty;
    }

    public float getEndNetWeight() {
        return endNetWeight;
    }

    public void setEndNetWeight(float endNetWeight) {
        this.endNetWeight = endNetWeight;
    }

    public float getEndGrossWeight() {
        return endGrossWeight;
    }

    public void setEndGrossWeight(float endGrossWeight) {
        this.endGrossWeight = endGrossWeight;
    }

    public float getEndAmount() {
        return endAmount;
    }

    public void setEndAmount(float endAmount) {
        this.endAmount = endAmount;
    }
}
