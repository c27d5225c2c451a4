/*
 * Describes one movement step of a shipment: the location and site it belongs to, the truck and
 * container used, the actual quantity, net weight and gross weight, and four milestone dates.
 * Every field is set and read on its own with no ordering check. The dates therefore need not be
 * in sequence, and any of them may be null when that stage has no value.
 */
package com.zalrivo.dhscs.main.bean;

import java.util.Date;

/**
 * 流程详情输出
 */
public class MovementOut {
	private String locationId; //(配送流水)
	private String truckNum; //(车牌号)
	private String containerNum; //(集装箱号//)
	private float qty; //(实际数量),
	private float netWeight; //(实际净重),
	private float grossWeight; //(实际毛重),
	/**
	 * All four Date fields are returned as the stored instances, so a caller that changes one also
	 * changes this object's value.
	 */
	private Date datetimeaccepted; //(出库日期),
	private Date driverarriveddate; //(进厂日期),
	private Date zhdate; //(装货日期),
	private Date outdate; //(理货出门日期
	/**
	 * siteName and locationName are separate strings that carry the same comment; nothing here
	 * derives one from the other or from locationId.
	 */
	private String siteName;//(地址名)
	private String locationName;//(地址名)

	public String getLocationId() {
		return locationId;
	}

	public void setLocationId(String locationId) {
		this.locationId = locationId;
	}

	public String getTruckNum() {
		return truckNum;
	}

	public void setTruckNum(String truckNum) {
		this.truckNum = truckNum;
	}

	public String getContainerNum() {
		return containerNum;
	}

	public void setContainerNum(String containerNum) {
		this.containerNum = containerNum;
	}

	public float getQty() {
		return qty;
	}

	public void setQty(float qty) {
		this.qty = qty;
	}

	public float getNetWeight() {
		return netWeight;
	}

	public void setNetWeight(float netWeight) {
		this.netWeight = netWeight;
	}

	public float getGrossWeight() {
		return grossWeight;
	}

	public void setGrossWeight(float grossWeight) {
		this.grossWeight = grossWeight;
	}

	public Date getDatetimeaccepted() {
		return datetimeaccepted;
	}

	public void setDatetimeaccepted(Date datetimeaccepted) {
		this.datetimeaccepted = datetimeaccepted;
	}

	public Date getDriverarriveddate() {
		return driverarriveddate;
	}

	public void setDriverarriveddate(Date driverarriveddate) {
		this.driverarriveddate = driverarriveddate;
	}

	public Date getZhdate() {
		return zhdate;
	}

	public void setZhdate(Date zhdate) {
		this.zhdate = zhdate;
	}

	public Date getOutdate() {
		return outdate;
	}

	public void setOutdate(Date outdate) {
		this.outdate = outdate;
	}

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
}
