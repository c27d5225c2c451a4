/*
 * Holds what a user submits to be authenticated: identity, role, organisation name and code, an
 * invite code, and the addresses of two proof pictures. The class stores all of them as given;
 * which ones a submission needs is decided by the screens that fill it.
 */
package com.zalrivo.dhscs.user.bean;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 认证提交参数(101)，提交成功后以 userId 为主键保存在本地库中
 */
public class AuditIn {
    /**
     * The ORM takes the row key from this field, so userId must be set before the object is saved.
     */
    @Id
    private String userId;//用户id
    /**
     * role is a plain int, and values other than the two listed are stored without complaint.
     */
    private int role;//角色(1:员工 2:组织)
    private String realName;//姓名
    private String name;//企业名称，员工认证时为姓名
    private String orgCode;//组织代码
    private String inviteCode;//邀请码
    /**
     * licence and stamp hold picture addresses, not image data, so the pictures must be uploaded
     * first; the account tests check that the server stores the uploaded URLs here.
     */
    private String licence;//组织代码证图片
    private String stamp;//证明图片

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getStamp() {
        return stamp;
    }

    public void setStamp(String stamp) {
        this.stamp = stamp;
    }
}
