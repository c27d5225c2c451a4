/*
 * The user's profile as fetched and cached locally: identity, display details, and three int codes
 * for user type, authentication status and role. The account tests show these codes change what
 * the app shows, such as the home screen and the My tab panels.
 */
package com.zalrivo.dhscs.user.bean;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 用户信息(100)，以 userId 为主键保存在本地库中
 */
public class MyInfoOut {
    /**
     * The ORM keys the cached row by this field, so it must be set before saving.
     */
    @Id
    private String userId;//用户id
    private String name;//昵称
    private String icon;//头像
    private String phone;//手机号
    private String departmentName;//公司名称
    /**
     * The codes read 0 until set; 0 is a listed auditStatus value but not a listed type or role.
     */
    private int type;//用户类型(1:游客 2:普通客户 3:银行)
    private int auditStatus;//认证状态(0:未认证 1:已认证 2:认证失败)
    private int role;//角色(1:员工 2:组织)

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
