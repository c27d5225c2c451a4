/*
 * Feedback form input, a contact and the message text, stored as given. The screen, not this
 * class, refuses a submit that has no content.
 */
package com.zalrivo.dhscs.user.bean;

/**
 * 意见反馈输入参数(007)
 */
public class FeedbackIn {
    private String contact;//联系方式
    private String content;//反馈内容

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
