/*
 * The stored authentication details read back for the user: organisation name, code, invite code
 * and status. auditStatus is a String here, while MyInfoOut keeps its own auditStatus as an int,
 * so the two cannot be compared directly.
 */
package com.zalrivo.dhscs.user.bean;

/**
 * 认证信息(102)
 */
public class AuditOut {
    private String name;//企业名称
    private String orgCode;//组织代码
    private String inviteCode;//邀请码
    private String auditStatus;//认证状态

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

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }
}
