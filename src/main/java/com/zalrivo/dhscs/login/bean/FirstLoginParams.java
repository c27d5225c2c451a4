/*
 * Carries the two values sent when a first-time user names the company: the user id from the login
 * result and the company name.
 */
package com.zalrivo.dhscs.login.bean;

/**
 * 首次登录填写公司名称的请求参数(001_1)
 */
public class FirstLoginParams {
    private String userId;//用户id
    private String departmentName;//公司名称

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
