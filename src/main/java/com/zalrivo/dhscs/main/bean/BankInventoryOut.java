/*
 * Pairs a customer account with an integer count; when unset, the count is 0 and the account is
 * null.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 质押融资客户货品库存信息输出bean
 */
public class BankInventoryOut {
    private String custAccount;//客户账户
    private int count;//货品数量

    public String getCustAccount() {
        return custAccount;
    }

    public void setCustAccount(String custAccount) {
        this.custAccount = custAccount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
