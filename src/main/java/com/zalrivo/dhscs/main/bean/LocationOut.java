/*
 * Pairs a storage location's id with its display name, as one entry of the user's location list.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 用户库区(209)
 */
public class LocationOut {
    private String locationId;//库区id
    private String name;//库区名称

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
