/*
 * One entry in a bank user's list of monitored customers: the company name, the customer account
 * and the supply-chain finance bank, held in plain accessors.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 银行用户的客户监控列表项(501)
 */
public class BankVideoOut {
    private String orgName;//公司名
    /**
     * The same account key that the bank query inputs in this package carry as custAccount.
     */
    private String custAccount;//客户账户
    private String superViseBank;//供应链金融银行

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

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
