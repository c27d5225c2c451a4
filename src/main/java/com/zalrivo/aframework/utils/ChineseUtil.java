package com.zalrivo.aframework.utils;

import android.content.Context;

import com.github.stuxuhai.jpinyin.PinyinException;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;

/**
 * 汉字转拼音（jpinyin），用于按拼音检索。
 */
public class ChineseUtil {

	/**
	 * 取拼音，小写、无声调、无分隔，例如 "北京" 得到 "beijing"，首字母为 "bj"。按词读多音字
	 * （"成都" 得到 "chengdu"）；非汉字按原样（转小写）保留。null 得到 ""。
	 *
	 * @param context    未使用，保留给调用方
	 * @param str        要转换的文字
	 * @param firstSpell true 只取每个字的首字母，false 取全拼
	 */
	public static String getSpecll(Context context, String str, boolean firstSpell) {
		if (str == null) {
			return "";
		}
		try {
			String spell = firstSpell ? PinyinHelper.getShortPinyin(str)
					: PinyinHelper.convertToPinyinString(str, "", PinyinFormat.WITHOUT_TONE);
			return spell.toLowerCase();
		} catch (PinyinException e) {
			return str.toLowerCase();
		}
	}
}
