package com.zalrivo.aframework.network;

/**
 * Parsed reply: code 0 is success, 1..99 a failure reported by the server, negative codes are
 * set by the client (see WebServiceProvider). result holds the parsed bean, a List of beans or a
 * raw string, depending on how the request was made.
 */
public class NetResponse {

	private int code;
	private String message;
	private Object result;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
