/*
 * Reuses every field of DemandIn unchanged for requests that are read back.
 */
package com.zalrivo.dhscs.user.bean;

import com.zalrivo.dhscs.main.bean.DemandIn;

/**
 * 我的看货/验货请求(108)，字段同提交的请求(110)
 */
public class DemandOut extends DemandIn {
    private static final long serialVersionUID = 1L;
}
