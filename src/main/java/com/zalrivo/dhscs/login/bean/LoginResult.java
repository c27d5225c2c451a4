/*
 * Holds what login returns: the user id, the base address for picture resources, and the
 * first-login flag, an int that stays 0 when it is not set.
 */
package com.zalrivo.dhscs.login.bean;

/**
 * 登录结果(001)
 */
public class LoginResult {
    private String userId;//用户id
    private String resourceUrl;//图片资源请求地址
    private int fristLogin;//首次登录标志，1为首次登录

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public int getFristLogin() {
        return fristLogin;
    }

    public void setFristLogin(int fristLogin) {
        this.fristLogin = fristLogin;
    }
}
