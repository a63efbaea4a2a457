package com.dalvinix.core.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音(pinyin4j)。
 */
public class PinyinUtils {

	/**
	 * 取每个汉字拼音的首字母, 其他字符原样保留, 例如 "张三abc" 得到 "zsabc"。
	 * A character with several readings takes its first.
	 */
	public static String getPinYinHeadChar(String str) {
		// str must not be null. Characters with no Hanyu reading, such as letters and digits, give
		// null and are copied unchanged.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			if (pinyin != null && pinyin.length > 0) {
				sb.append(pinyin[0].charAt(0));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
