/*
 * Input for changing the avatar and nickname, with the phone sent alongside them. icon carries the
 * address of an uploaded picture, which the profile test checks against the icon the server
 * stores.
 */
package com.zalrivo.dhscs.user.bean;

/**
 * 修改头像和昵称的输入参数(103)
 */
public class MyInfoIn {
    private String phone;//手机号
    private String icon;//头像
    private String nickname;//昵称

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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
