package com.zalrivo.dhscs.util;

import java.math.BigDecimal;

/**
 * 数据处理工具类
 * 
 * 
 */
public class DataUtil {
	/**
	 * 保留两位小数
	 */
	public static final int DEMICAL_PLACE_TWO = 2;
	/**
	 * 保留四位小数
	 */
	public static final int DEMICAL_PLACE_FOUR = 4;

	/**
	 * 对浮点数据保留两位小数
	 * 
	 * @param val
	 *            浮点数据
	 * @return 保留两位小数后的值
	 */
	public static float parseFloat(float val) {
		return parseFloat(val, DEMICAL_PLACE_TWO);
	}

	/**
	 * 对浮点数据指定小数位
	 * 
	 * @param val
	 *            浮点数据
	 * @param points
	 *            指定保留的小数位数
	 * @return 指定小数位数后的值
	 */
	public static float parseFloat(float val, int points) {
		return new BigDecimal(String.valueOf(val)).setScale(points, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * 对字符串数据保留两位小数
	 * 
	 * @param num
	 *            字符串数据
	 * @return 保留两位小数后的值
	 */
	public static float parseString(String num) {
		return parseString(num, DEMICAL_PLACE_TWO);
	}

	/**
	 * 对字符串数据指定小数位
	 * 
	 * @param num
	 *            字符串数据
	 * @param points
	 *            指定保留的小数位数
	 * @return 指定小数位数后的值
	 */
	public static float parseString(String num, int points) {
		return new BigDecimal(num).setScale(points, BigDecimal.ROUND_HALF_UP).floatValue();
	}
}
