package com.zalrivo.aframework.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具，按本机时区格式化和计算。
 */
public class DateUtil {

	/** dateAdd 的时间单位 */
	public enum IntervalType {
		YEAR(Calendar.YEAR), MONTH(Calendar.MONTH), DAY(Calendar.DAY_OF_MONTH),
		HOUR(Calendar.HOUR_OF_DAY), MINUTE(Calendar.MINUTE), SECOND(Calendar.SECOND);

		private final int field;

		IntervalType(int field) {
			this.field = field;
		}
	}

	/** yyyy-MM-dd；null 得到 "" */
	public static String getDateString(Date date) {
		return format(date, "yyyy-MM-dd");
	}

	/** HH:mm:ss；null 得到 "" */
	public static String getTimeString(Date date) {
		return format(date, "HH:mm:ss");
	}

	/** HH:mm；null 得到 "" */
	public static String getShortTime(Date date) {
		return format(date, "HH:mm");
	}

	public static int getYear(Date date) {
		return toCalendar(date).get(Calendar.YEAR);
	}

	/** 月份，1~12 */
	public static int getMonth(Date date) {
		return toCalendar(date).get(Calendar.MONTH) + 1;
	}

	public static int getDay(Date date) {
		return toCalendar(date).get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 返回 date 加上 amount 个 type 单位后的新日期（amount 可为负），date 本身不变。
	 */
	public static Date dateAdd(Date date, IntervalType type, int amount) {
		Calendar c = toCalendar(date);
		c.add(type.field, amount);
		return c.getTime();
	}

	private static String format(Date date, String pattern) {
		// SimpleDateFormat is not thread-safe, so each call makes its own.
		return date == null ? "" : new SimpleDateFormat(pattern).format(date);
	}

	private static Calendar toCalendar(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c;
	}
}
