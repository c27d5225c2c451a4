package com.zalrivo.aframework.im;

/**
 * One chat message: sequence id, text, sender and recipient (bare JIDs or a room).
 */
public class MsgPackage {
	private String id;
	private String body;
	private String from;
	private String to;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}
}
