/*
 * Holds the phone number the SMS code is sent to and the check mode, an int that is 0 until set.
 */
package com.zalrivo.dhscs.login.bean;

/**
 * 发送短信验证码请求参数(005)
 */
public class SendAuthCodeParams {
    private String phone;//手机号
    private int checkMode;//校验模式

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getCheckMode() {
        return checkMode;
    }

    public void setCheckMode(int checkMode) {
        this.checkMode = checkMode;
    }
}
