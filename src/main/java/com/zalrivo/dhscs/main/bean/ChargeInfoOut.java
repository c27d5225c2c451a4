/*
 * One charge line for a bill: the item name, the charge date, the charge name and the amount.
 * CostOut groups these lines per bill.
 */
package com.zalrivo.dhscs.main.bean;

import java.util.Date;

/**
 * 费用明细项(212)
 */
public class ChargeInfoOut {
    private String itemName;//货物名称
    private Date transDate;//费用日期
    private String chargeName;//费用名称
    /**
     * A float, while CostOut carries the bill total as a String. Nothing here sums or compares the
     * two.
     */
    private float amount;//金额

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public Date getTransDate() {
        return transDate;
    }

    public void setTransDate(Date transDate) {
        this.transDate = transDate;
    }

    public String getChargeName() {
        return chargeName;
    }

    public void setChargeName(String chargeName) {
        this.chargeName = chargeName;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
