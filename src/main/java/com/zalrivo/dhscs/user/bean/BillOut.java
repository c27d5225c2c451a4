/*
 * Plain holder for one bill row: waybill number, operation date, business type name, item name and
 * icon, each with a getter and setter and no checks.
 */
package com.zalrivo.dhscs.user.bean;

import java.util.Date;

/**
 * 个人财务账户中的运单信息传出类
 *
 */
public class BillOut {
	private String mblNum;
	private Date operationDate;
	private String businessTypeName;
	private String itemName;
	private String icon;
	public BillOut(){
	}
	public String getMblNum() {
		return mblNum;
	}
	public void setMblNum(String mblNum) {
		this.mblNum = mblNum;
	}
	public String getBusinessTypeName() {
		return businessTypeName;
	}
	public void setBusinessTypeName(String businessTypeName) {
		this.businessTypeName = businessTypeName;
	}
	/**
	 * Returns the stored Date itself, so a caller that changes it also changes this object.
	 */
	public Date getOperationDate() {
		return operationDate;
	}
	public void setOperationDate(Date operationDate) {
		this.operationDate = operationDate;
	}
	public String getItemName() {
		return itemName;
	}
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
}
