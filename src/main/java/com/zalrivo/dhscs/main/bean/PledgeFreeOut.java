/*
 * Records one release from pledge: the date, the quantity released as a float, and a free-text
 * description. Values are stored as received, with no check that the quantity is positive.
 */
package com.zalrivo.dhscs.main.bean;

import java.util.Date;

/**
 * 解押记录(308)
 */
public class PledgeFreeOut {
    private Date releaseDate;//解押日期
    private float qty;//解押数量
    private String detail;//描述

    public Date getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(Date releaseDate) {
        this.releaseDate = releaseDate;
    }

    public float getQty() {
        return qty;
    }

    public void setQty(float qty) {
        this.qty = qty;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
