/*
 * A supply listing as read back: the publisher's name and avatar, the listing's text and place,
 * the view and reply counters, the last change time, the photos and the replies themselves.
 * replyCount and the replys list are separate fields, and nothing here keeps replyCount equal to
 * replys.size().
 */
package com.zalrivo.dhscs.main.bean;

import java.util.Date;
import java.util.List;

/**
 * 货源信息
 */
public class SupplyOut {
    private String id;//货源id
    private String icon;//发布人头像
    private String name;//发布人名称
    private String title;//标题
    private String cityName;//城市名称
    private String address;//地址
    private String content;//内容
    /**
     * The counters are int and read 0 until set.
     */
    private int lookCount;//浏览量
    private int replyCount;//留言数
    /**
     * Date is mutable and the getter returns the stored instance, so a caller that changes it
     * changes this object too.
     */
    private Date modifyTime;//更新时间
    private String photos;//图片地址，逗号分隔
    /**
     * The setter keeps the caller's own list object, so later changes to that list show through
     * getReplys().
     */
    private List<SupplyReplyOut> replys;//留言

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getLookCount() {
        return lookCount;
    }

    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public Date getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(Date modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public List<SupplyReplyOut> getReplys() {
        return replys;
    }

    public void setReplys(List<SupplyReplyOut> replys) {
        this.replys = replys;
    }
}
