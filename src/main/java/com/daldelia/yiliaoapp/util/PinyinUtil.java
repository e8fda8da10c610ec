package com.daldelia.yiliaoapp.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Pinyin of Chinese text; other characters pass through. */
public class PinyinUtil {

	/** Full pinyin in lower case without tones, e.g. 儿科 → erke. */
	public static String toPinyin(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			sb.append(pinyinOf(c));
		}
		return sb.toString();
	}

	/** The upper-case first letter of each character's pinyin, e.g. 儿科 → EK. */
	public static String toInitials(String text) {
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			sb.append(pinyinOf(c).substring(0, 1).toUpperCase());
		}
		return sb.toString();
	}

	private static String pinyinOf(char c) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		try {
			String[] all = PinyinHelper.toHanyuPinyinStringArray(c, format);
			if (all != null && all.length > 0) {
				return all[0];
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
		return String.valueOf(c);
	}
}
