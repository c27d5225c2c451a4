/*
 * One reply under a supply listing: the writer's id, display name and avatar, plus the text and
 * the time. SupplyOut holds a list of these, so each reply carries its writer's details itself
 * rather than a reference to a user object.
 */
package com.zalrivo.dhscs.main.bean;

import java.util.Date;

/**
 * 货源留言
 */
public class SupplyReplyOut {
    private String userId;//留言人id
    private String name;//留言人名称
    private String icon;//留言人头像
    private String content;//留言内容
    private Date replyTime;//留言时间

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(Date replyTime) {
        this.replyTime = replyTime;
    }
}
