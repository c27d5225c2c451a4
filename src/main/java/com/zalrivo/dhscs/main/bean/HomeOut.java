/*
 * Gathers the home screen's data in one object: two lists of SupplyOut adverts, inventory entries,
 * two PledgeSummaryOut lists (one for pledged stock, one for pledge orders) and the waybill list.
 * Each list is stored and returned as the same reference without copying, so edits made by any
 * holder show everywhere. An unset list reads as null rather than empty, so readers must check
 * before iterating.
 */
package com.zalrivo.dhscs.main.bean;

import com.zalrivo.dhscs.user.bean.BillOut;

import java.util.List;

/**
 * 主页数据返回
 */
public class HomeOut {
    private List<SupplyOut> goods;//货物广告
    private List<SupplyOut> logistics;//物流广告
    private List<InventoryOut> inventories; //货物数量
    private List<PledgeSummaryOut> pledgeInventories; // 质押库存
    private List<PledgeSummaryOut> pledgeOrders; // 质押订单
    private List<BillOut> bills; //运单

    public List<SupplyOut> getGoods() {
        return goods;
    }

    public void setGoods(List<SupplyOut> goods) {
        this.goods = goods;
    }

    public List<SupplyOut> getLogistics() {
        return logistics;
    }

    public void setLogistics(List<SupplyOut> logistics) {
        this.logistics = logistics;
    }

    public List<BillOut> getBills() {
        return bills;
    }

    public void setBills(List<BillOut> bills) {
        this.bills = bills;
    }

    public List<InventoryOut> getInventories() {
        return inventories;
    }

    public void setInventories(List<InventoryOut> inventories) {
        this.inventories = inventories;
    }

    public List<PledgeSummaryOut> getPledgeInventories() {
        return pledgeInventories;
    }

    public void setPledgeInventories(List<PledgeSummaryOut> pledgeInventories) {
        this.pledgeInventories = pledgeInventories;
    }

    public List<PledgeSummaryOut> getPledgeOrders() {
        return pledgeOrders;
    }

    public void setPledgeOrders(List<PledgeSummaryOut> pledgeOrders) {
        this.pledgeOrders = pledgeOrders;
    }
}
