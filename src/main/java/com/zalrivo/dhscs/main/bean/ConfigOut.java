/*
 * Holds the market URL, the resource URL and an audit template string, on top of what JSONBean
 * provides.
 */
package com.zalrivo.dhscs.main.bean;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.core.JSONBean;

/**
 * 资源路径和更多答复
 */
public class ConfigOut extends JSONBean{
	@Id
	private String marketUrl;
	private String resourceUrl;
	private String auditTemplate;

	public String getMarketUrl() {
		return marketUrl;
	}

	public void setMarketUrl(String marketUrl) {
		this.marketUrl = marketUrl;
	}

	public String getResourceUrl() {
		return resourceUrl;
	}

	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	public String getAuditTemplate() {
		return auditTemplate;
	}

	public void setAuditTemplate(String auditTemplate) {
		this.auditTemplate = auditTemplate;
	}
}
