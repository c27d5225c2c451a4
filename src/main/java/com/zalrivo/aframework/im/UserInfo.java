package com.zalrivo.aframework.im;

/**
 * The logged-in chat user.
 */
public class UserInfo {
	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
