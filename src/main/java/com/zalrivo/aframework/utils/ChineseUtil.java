package com.zalrivo.aframework.utils;

import android.content.Context;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音（pinyin4j），用于按拼音检索。
 */
public class ChineseUtil {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * 取拼音，小写、无声调、无分隔，例如 "北京" 得到 "beijing"，首字母为 "bj"。多音字取第一个读音；
	 * 非汉字按原样（转小写）保留。null 得到 ""。
	 *
	 * @param context    未使用，保留给调用方
	 * @param str        要转换的文字
	 * @param firstSpell true 只取每个字的首字母，false 取全拼
	 */
	public static String getSpecll(Context context, String str, boolean firstSpell) {
		StringBuilder sb = new StringBuilder();
		if (str == null) {
			return "";
		}
		for (char c : str.toCharArray()) {
			String[] spells = null;
			try {
				spells = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// The format above is a valid combination.
			}
			if (spells != null && spells.length > 0 && spells[0].length() > 0) {
				sb.append(firstSpell ? spells[0].substring(0, 1) : spells[0]);
			} else {
				sb.append(Character.toLowerCase(c));
			}
		}
		return sb.toString();
	}
}
