/*
 * Paged cost-detail query parameters that add one bill number to BaseParamsIn.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 费用明细输入参数(212)
 */
public class CostDetailIn extends BaseParamsIn {
    private String mblNum;//提单号

    public String getMblNum() {
        return mblNum;
    }

    public void setMblNum(String mblNum) {
        this.mblNum = mblNum;
    }
}
