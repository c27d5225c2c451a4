/*
 * Holds the login request: the phone number and SMS code the user enters, plus the app version,
 * device and system fields. It is a plain bean with one getter and one setter per field.
 * getUserName returns the phone number, so any caller that asks for a login name reads that same
 * value.
 */
package com.zalrivo.dhscs.login.bean;

/**
 * 登录请求参数(001)。应用与设备字段由 LoginDao 在发送前填入
 */
public class LoginParams {
    private String phone;//手机号
    private String authCode;//短信验证码
    private String appId;//应用标识
    private String verCode;//版本号
    private String verName;//版本名称
    private String deviceId;//设备标识
    private String deviceModel;//设备型号
    private String osVersion;//系统版本
    /**
     * As a primitive int it is 0 until set, which matches neither platform value.
     */
    private int osType;//操作系统类型(安卓:1 苹果:2)

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public int getOsType() {
        return osType;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }

    /**
     * 登录名即手机号，LoginDao 把它记为上次登录的用户名。
     */
    public String getUserName() {
        // There is no separate name field, so changing the phone also changes the user name.
        return phone;
    }
}
