package com.zalrivo.aframework.network;

/**
 * Request envelope. It is serialised whole by fastjson and posted as the form field "json":
 * func is the function code, user the current user id (may be null), params either a bean or a
 * bare string, and seq the request sequence (WebServiceProvider fills it when empty).
 */
public class RequestParams {

	private String func;
	private String user;
	private Object params;
	private String seq;

	public String getFunc() {
		return func;
	}

	public void setFunc(String func) {
		this.func = func;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public Object getParams() {
		return params;
	}

	public void setParams(Object params) {
		this.params = params;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}
}
