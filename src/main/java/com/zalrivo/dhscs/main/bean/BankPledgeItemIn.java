/*
 * Paged query parameters filtered by one customer account, with the paging fields inherited from
 * BaseParamsIn.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 银行用户客户可质押商品输入参数(311)
 */
public class BankPledgeItemIn extends BaseParamsIn {
    private String custAccount;//客户账户

    public String getCustAccount() {
        return custAccount;
    }

    public void setCustAccount(String custAccount) {
        this.custAccount = custAccount;
    }
}
