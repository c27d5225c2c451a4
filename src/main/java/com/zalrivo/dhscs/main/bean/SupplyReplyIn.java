/*
 * Posts a reply to a supply listing: supplyId picks the listing and content is the reply text.
 * Both are sent as set, with no checks here.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 货源留言输入参数(305)
 */
public class SupplyReplyIn {
    private String supplyId;//货源id
    private String content;//留言内容

    public String getSupplyId() {
        return supplyId;
    }

    public void setSupplyId(String supplyId) {
        this.supplyId = supplyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
