/*
 * One entry of an organisation's employee list: the employee's user id plus the name, phone and
 * avatar shown for them. Values are kept as the server sent them.
 */
package com.zalrivo.dhscs.user.bean;

/**
 * 员工(116)
 */
public class EmployeeOut {
    private String userId;//员工用户id
    private String name;//姓名
    private String phone;//手机号
    private String icon;//头像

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
