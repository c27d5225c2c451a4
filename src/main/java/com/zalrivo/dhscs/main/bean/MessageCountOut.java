/*
 * Wraps the unread message count as a primitive int, so it reads 0 until set.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 未读消息数(401)
 */
public class MessageCountOut {
    private int count;//未读消息数

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
