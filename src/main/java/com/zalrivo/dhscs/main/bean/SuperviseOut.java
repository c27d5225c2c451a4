/*
 * Adds the server's id to the supervision report fields inherited from SuperviseIn.
 */
package com.zalrivo.dhscs.main.bean;

/**
 * 供货监督信息(111/112)
 */
public class SuperviseOut extends SuperviseIn {
    private String id;//监督id

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
