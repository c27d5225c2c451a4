package com.zalrivo.aframework.utils;

import android.util.Log;

/**
 * 日志输出，写到 android.util.Log
 */
public class Logger {

	public static void d(String tag, String msg) {
		Log.d(tag, msg == null ? "null" : msg);
	}
}
