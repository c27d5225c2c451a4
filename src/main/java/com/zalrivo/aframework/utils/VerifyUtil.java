package com.zalrivo.aframework.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class VerifyUtil {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 中国大陆手机号：11位数字，以13~19开头。null 不合格。
	 */
	public static boolean isMobilePhone(String phone) {
		return phone != null && MOBILE.matcher(phone).matches();
	}
}
