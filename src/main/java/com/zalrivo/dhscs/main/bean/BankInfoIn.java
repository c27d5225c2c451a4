/*
 * Holds two request values, the customer account and the financing bank, with no default other
 * than null and no check on either.
 */
package com.zalrivo.dhscs.main.bean;

public class BankInfoIn {
    private String custAccount;//客户账户
    private String superViseBank;//供应链金融银行

    public String getCustAccount() {
        return custAccount;
    }

    public void setCustAccount(String custAccount) {
        this.custAccount = custAccount;
    }

    public String getSuperViseBank() {
        return superViseBank;
    }

    public void setSuperViseBank(String superViseBank) {
        this.superViseBank = superViseBank;
    }
}
