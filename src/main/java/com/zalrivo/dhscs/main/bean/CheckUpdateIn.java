/*
 * Parameters for an update check: the app identifier, the installed version code and name, and the
 * user id. It does not extend BaseParamsIn, so it has no paging fields.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 检查更新输入参数(006)
 */
public class CheckUpdateIn {
    private String appId;//应用标识
    /**
     * A numeric version code, kept separate from the display name in verName.
     */
    private int verCode;//版本号
    private String verName;//版本名称
    private String userId;//用户id

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
