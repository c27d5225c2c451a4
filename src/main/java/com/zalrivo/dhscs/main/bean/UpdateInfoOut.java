/*
 * The answer to an update check: whether the update is forced, plus the new version's name, notes
 * and download address. isKey is an int flag in which only 1 means forced, so any other value,
 * including the default 0, means the update is optional.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 检查更新结果(006)
 */
public class UpdateInfoOut {
    private int isKey;//是否强制更新，1为强制
    private String verName;//新版本名称
    private String description;//更新说明
    private String url;//下载地址

    public int getIsKey() {
        return isKey;
    }

    public void setIsKey(int isKey) {
        this.isKey = isKey;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
