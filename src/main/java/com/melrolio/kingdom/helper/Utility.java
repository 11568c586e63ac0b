/*
 * Static helpers with no shared state: number parsers that fall back to a given default, a
 * duration formatter, a two-color text builder, name checks and a word masker.
 */
package com.melrolio.kingdom.helper;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.List;

public class Utility {

	/** Longest accepted name, in UTF-8 bytes: ten CJK characters. */
	public static final int NAME_MAX_BYTES = 30;

	/**
	 * Trims first, so " 42 " gives 42; null, empty text, a decimal such as "1.5" or a value past
	 * the int range such as "2147483648" all give defaultValue.
	 */
	public static int intWrapper(String value, int defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static long longWrapper(String value, long defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * Same fallback rules; Double.parseDouble also accepts forms such as "1e3", "NaN" and
	 * "Infinity", so those do not fall back.
	 */
	public static double doubleWrapper(String value, double defaultValue) {
		if (value == null) {
			return defaultValue;
		}
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * Shows a duration in milliseconds as hours:minutes:seconds, e.g. 3725000 as 1:02:05. A
	 * negative duration shows as 0:00:00.
	 */
	public static String time2String(long millis) {
		// Division truncates toward zero before the clamp, so -500 becomes 0; hours do not wrap at
		// a day, so 90000000 gives 25:00:00.
		long seconds = Math.max(0L, millis / 1000L);
		return String.format("%d:%02d:%02d", seconds / 3600L, seconds / 60L % 60L,
				seconds % 60L);
	}

	public static CharSequence differentColor(String first, int firstColor, String second,
			int secondColor) {
		SpannableStringBuilder text = new SpannableStringBuilder();
		text.append(first);
		text.setSpan(new ForegroundColorSpan(firstColor), 0, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The second span starts where the first text ends, so each color covers only its own
		// part; EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of both spans.
		int start = text.length();
		text.append(second);
		text.setSpan(new ForegroundColorSpan(secondColor), start, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	/** A name may hold letters (of any script), digits and underscores only. */
	public static boolean requiredNameValid(char[] name) {
		for (char c : name) {
			if (!Character.isLetterOrDigit(c) && c != '_') {
				return false;
			}
		}
		return true;
	}

	/**
	 * The caller must pass UTF-8 bytes; counting bytes, 30 ASCII letters pass and 31 fail.
	 */
	public static boolean requiredNameLengthValid(byte[] utf8Name) {
		return utf8Name.length <= NAME_MAX_BYTES;
	}

	/**
	 * Unlike intWrapper this does not trim, so " 5" is false here while intWrapper returns 5;
	 * out-of-range text is also false.
	 */
	public static boolean isInteger(String value) {
		if (value == null) {
			return false;
		}
		try {
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public static boolean isBlank(String value) {
		// trim strips every character up to U+0020, so text of only tabs or newlines counts as
		// blank.
		return value == null || value.trim().length() == 0;
	}

	/**
	 * Masks each listed word, ignoring case, with one '*' per character; spaces that a word holds
	 * stay as they are.
	 */
	public static String replaceBadWord(String msg, List<String> badWords) {
		StringBuilder text = new StringBuilder(msg);
		for (String word : badWords) {
			// An empty word would match at every index and mask nothing, so it is skipped.
			int length = word.length();
			if (length == 0) {
				continue;
			}
			// Masking swaps characters one for one, so the length never changes and the bound
			// stays valid; overlapping matches are all masked.
			for (int i = 0; i + length <= text.length(); i++) {
				// Words apply in list order to the partly masked text: with ["ab", "abc"] and
				// "abc", the first gives "**c" and the second then finds no match.
				if (text.substring(i, i + length).equalsIgnoreCase(word)) {
					for (int j = i; j < i + length; j++) {
						if (!Character.isWhitespace(text.charAt(j))) {
							text.setCharAt(j, '*');
						}
					}
				}
			}
		}
		return text.toString();
	}
}
