/*
 * A MsgPackage that carries one integer event code, normally one of the constants below, which
 * cover presence, friend requests, removal, group joins, refreshes and duplicate logins.
 */
package com.zalrivo.aframework.im;

public class EventPackage extends MsgPackage {
	public static final int STATUS_ONLINE = 1;
	public static final int STATUS_OFFLINE = 2;
	public static final int STATUS_AWARY = 3;
	public static final int STATUS_BUSY = 4;
	public static final int FRIEND_DELETED = 5;
	public static final int FRIEND_REQUEST = 6;
	public static final int FRIEND_ACCEPT = 7;
	public static final int FRIEND_REJECT = 8;
	public static final int GROUP_JOIN = 9;
	public static final int REFRESH_FRIEND = 10;
	public static final int REDUPLICATIVE_LOGIN = 11;
	
	/**
	 * Stays 0 with the no-argument constructor, a value that matches none of the constants until
	 * setType is called.
	 */
	private int type;

	public EventPackage() {

	}

	public EventPackage(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
