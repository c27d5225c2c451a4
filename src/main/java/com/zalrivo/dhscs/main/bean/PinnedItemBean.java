/*
 * One row of the city picker list: a city, or a letter heading when type is 1. It is Serializable
 * with a fixed serialVersionUID, so saved forms stay readable while field names and types stay the
 * same.
 */
package com.zalrivo.dhscs.main.bean;

import java.io.Serializable;

/**
 * 城市选择列表项，type为1时是字母分组标题
 */
public class PinnedItemBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;//城市名称或分组字母
    private String code = "";//城市代码，分组标题为空串
    private int type;//类型(1:分组标题)

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
