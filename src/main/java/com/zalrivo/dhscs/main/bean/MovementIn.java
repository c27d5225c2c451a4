/*
 * Carries the parameters that select one movement step (waybill number, item name, business type
 * code and operation date) on top of whatever BaseParamsIn supplies.
 */
package com.zalrivo.dhscs.main.bean;

import java.util.Date;

/**
 * 流程输入Bean
 */
public class MovementIn extends BaseParamsIn{
	private String mblNum;
	private Date operationDate;
	/**
	 * An int code that is 0 when unset, so a real 0 cannot be told apart from a value never set.
	 */
	private int businessType;
	private String itemName;

	public String getMblNum() {
		return mblNum;
	}

	public void setMblNum(String mblNum) {
		this.mblNum = mblNum;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public int getBusinessType() {
		return businessType;
	}

	public void setBusinessType(int businessType) {
		this.businessType = businessType;
	}

	public Date getOperationDate() {
		return operationDate;
	}

	public void setOperationDate(Date operationDate) {
		this.operationDate = operationDate;
	}
}
