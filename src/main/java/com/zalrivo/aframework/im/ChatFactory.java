/*
 * Lazily creates one OpenfireProvider on first call, then returns that same instance.
 */
package com.zalrivo.aframework.im;

public class ChatFactory {

	private static IChatProvider instance;
	public static IChatProvider getInstance() {
		if (instance == null) {
			instance = new OpenfireProvider();
		}
		
		return instance;
	}
}
