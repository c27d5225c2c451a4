/*
 * Static wrapper around one private SharedPreferences file: init must run before any get or put,
 * puts collect in a single shared editor, and nothing is saved until commit.
 */
package com.zalrivo.dhscs.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首选项工具类
 * 
 * 
 */
public class PreferencesUtil {
	private static String preferencesFileName = "kindling";
	private static SharedPreferences mSharedPreferences;
	private static SharedPreferences.Editor editor;

	public static void init(Context context) {
		mSharedPreferences = context.getSharedPreferences(preferencesFileName, Context.MODE_PRIVATE);
	}

	/**
	 * A missing key reads as an empty string here and as -1 in the numeric getters, so a stored -1
	 * cannot be told apart from an absent key.
	 */
	public static String getString(String key) {
		return mSharedPreferences.getString(key, "");
	}

	public static int getInt(String key) {
		return mSharedPreferences.getInt(key, -1);
	}

	public static float getFloat(String key) {
		return mSharedPreferences.getFloat(key, -1f);
	}

	public static long getLong(String key) {
		return mSharedPreferences.getLong(key, -1L);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return mSharedPreferences.getBoolean(key, defaultValue);
	}

	public static void putString(String key, String value) {
		getEditor().putString(key, value);
	}

	public static void putInt(String key, int value) {
		getEditor().putInt(key, value);
	}

	public static void putFloat(String key, float value) {
		getEditor().putFloat(key, value);
	}

	public static void putLong(String key, long value) {
		getEditor().putLong(key, value);
	}

	public static void putBoolean(String key, boolean value) {
		getEditor().putBoolean(key, value);
	}

	/**
	 * Created lazily and kept until commit.
	 */
	private static SharedPreferences.Editor getEditor() {
		if (editor == null)
			editor = mSharedPreferences.edit();
		return editor;
	}

	public static void commit() {
		// Writes synchronously, then drops the editor so the next put starts a fresh one.
		getEditor().commit();
		editor = null;
	}
}
