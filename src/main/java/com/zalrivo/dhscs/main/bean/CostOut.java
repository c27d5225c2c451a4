/*
 * Cost summary for one bill: the bill number, the total as a String, and the individual charges as
 * ChargeInfoOut lines.
 */
package com.zalrivo.dhscs.main.bean;

import java.util.List;

/**
 * 提单费用汇总(105)
 */
public class CostOut {
    private String mblNum;//提单号
    /**
     * A String, not computed from the float amounts in charges. Nothing in this class keeps the
     * two in step.
     */
    private String totalAmount;//总费用
    private List<ChargeInfoOut> charges;//各项费用

    public String getMblNum() {
        return mblNum;
    }

    public void setMblNum(String mblNum) {
        this.mblNum = mblNum;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<ChargeInfoOut> getCharges() {
        return charges;
    }

    public void setCharges(List<ChargeInfoOut> charges) {
        this.charges = charges;
    }
}
