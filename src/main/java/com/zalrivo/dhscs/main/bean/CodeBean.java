/*
 * One code-table entry with an id, a class number, a code and a display name. It is a plain bean
 * that the afinal library can map to a local SQLite table.
 */
package com.zalrivo.dhscs.main.bean;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 代码表项(009)。城市(1005)、供求类型(1006)、品种(1007)缓存在本地库中，以 id 为主键
 */
public class CodeBean {
    @Id
    private String id;//代码项id，唯一
    private int classId;//代码分类
    private String code;//代码
    private String name;//名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
