package com.zalrivo.aframework.im;

/**
 * Chat login result: status 0 logged in, 1 refused.
 */
public class LoginResult {
	private int status;
	private UserInfo userInfo;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
