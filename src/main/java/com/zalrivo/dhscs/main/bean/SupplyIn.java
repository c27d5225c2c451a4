/*
 * Carries the data a supply listing is published or edited with: category codes, place, text and
 * photos. Values are stored as given, and the class itself checks none of them.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 发布/编辑货源输入参数(302/303)
 */
public class SupplyIn {
    private String id;//货源id，编辑时使用
    /**
     * type and variety are int codes, so an unset value reads as 0 rather than null.
     */
    private int type;//供求类型代码
    private int variety;//品种代码
    /**
     * The city is kept both as a code and as a display name. The setters keep them apart, so a
     * caller that changes one must change the other too.
     */
    private String city;//城市代码
    private String cityName;//城市名称
    private String address;//地址
    private String title;//标题
    private String content;//内容
    /**
     * Comma-joined, like the other photo fields.
     */
    private String photos;//图片地址，逗号分隔

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVariety() {
        return variety;
    }

    public void setVariety(int variety) {
        this.variety = variety;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }
}
