/*
 * Paged supply-search parameters that add a city code, a supply type and a variety to
 * BaseParamsIn.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 货源搜索输入参数(300)
 */
public class GetSupplyIn extends BaseParamsIn {
    private String city;//城市代码
    /**
     * Integer rather than int, so null can mean no filter; an int would default to 0 instead.
     */
    private Integer type;//供求类型代码，null为不限
    private Integer variety;//品种代码，null为不限

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getVariety() {
        return variety;
    }

    public void setVariety(Integer variety) {
        this.variety = variety;
    }
}
