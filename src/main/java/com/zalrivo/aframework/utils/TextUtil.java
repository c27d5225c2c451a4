package com.zalrivo.aframework.utils;

/**
 * 字符串工具
 */
public class TextUtil {

	/**
	 * True for null or "". Whitespace counts as text: callers trim first when they need to.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
