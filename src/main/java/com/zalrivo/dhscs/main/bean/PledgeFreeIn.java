/*
 * Adds a release document number to the request parameters inherited from BaseParamsIn.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 质押物放货记录输入
 */
public class PledgeFreeIn extends BaseParamsIn {
    private String mblNum;//放货单号

    public String getMblNum() {
        return mblNum;
    }

    public void setMblNum(String mblNum) {
        this.mblNum = mblNum;
    }
}
