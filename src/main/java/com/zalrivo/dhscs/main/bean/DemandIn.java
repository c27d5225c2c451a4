/*
 * Parameters of a request to view or inspect goods: request type, visitor name, company, date,
 * contact, bill number and a remark. It implements Serializable, so a filled object can travel as
 * a Serializable extra. It does not extend BaseParamsIn and has no paging fields.
 */
package com.zalrivo.dhscs.main.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * 看货/验货请求输入参数(110)
 */
public class DemandIn implements Serializable {
    /**
     * A serialized object is read back only when this value matches, so it must change when the
     * field layout changes incompatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A plain int: any value is accepted here, and it is 0 until set, which is neither of the two
     * listed types.
     */
    private int type;//请求类型(看货:1 验货:2)
    private String name;//看货人姓名
    private String departmentName;//公司名称
    private Date time;//看货日期
    private String contact;//联系方式
    private String mblNum;//提单号
    private String remark;//备注

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getMblNum() {
        return mblNum;
    }

    public void setMblNum(String mblNum) {
        this.mblNum = mblNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
