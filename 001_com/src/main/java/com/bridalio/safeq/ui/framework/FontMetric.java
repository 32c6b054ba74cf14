/*
 * Estimates how wide a string will be on the panel from a fixed per-character width for each of
 * three font sizes. There are two width sets: a wider one for Japanese, Chinese and Korean and a
 * narrower default. getFontSingleCharWidth, countStringWidthByLocale and getMaxStringLength pick a
 * set from the default locale. countStringWidth and its helpers pick one for each character by its
 * Unicode block. Font.F12, F16 and F24 map to the small, medium and large widths.
 */
package com.bridalio.safeq.ui.framework;

import java.lang.Character.UnicodeBlock;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.co.ricoh.dsdk.panel.Font;

public class FontMetric {

	/**
	 * Width charged per character for each font size; set once in the constructor and only read
	 * through the getters.
	 */
	private int smallFontSize;
	private int mediumFontSize;
	private int largeFontSize;

	static FontMetric ASIA = new FontMetric(12, 16, 24);

	static final FontMetric DEFAULT = new FontMetric(6, 8, 12);

	private FontMetric(int smallFontSize, int mediumFontSize, int largeFontSize) {
		super();
		this.smallFontSize = smallFontSize;
		this.mediumFontSize = mediumFontSize;
		this.largeFontSize = largeFontSize;
	}

	/**
	 * Keys are language_country strings in the same form getFontMetric builds. The field order
	 * matters: this initializer reads ASIA and DEFAULT, which are declared above it, so they are
	 * already set when it runs.
	 */
	private static Map fontMap = new HashMap() {
		private static final long serialVersionUID = 802290066346968427L;
		{
			// default
			this.put("default", DEFAULT);

			this.put("ja_JP", ASIA); // Japan (Japanese)
			this.put("zh_CN", ASIA); // China (Chinese)
			this.put("ko_KR", ASIA); // Korea (Korean)
		}
	};

	/**
	 * Depends on the JVM default locale, so the same font can give different widths if that locale
	 * changes. For example, ja_JP with F24 yields 24, while en_US with F24 falls back to DEFAULT
	 * and yields 12.
	 */
	static public int getFontSingleCharWidth(Font font) {
		Locale currentLocale = Locale.getDefault();
		FontMetric fontSize = FontMetric.getFontMetric(currentLocale);
		if (font.equals(Font.F12)) {
			return fontSize.getSmallFontSize();
		} else if (font.equals(Font.F16)) {
			return fontSize.getMediumFontSize();
		} else if (font.equals(Font.F24)) {
			return fontSize.getLargeFontSize();
		} else {
			// Any font other than the three known ones is measured as medium.
			return fontSize.getMediumFontSize();
		}
	}

	/**
	 * Gives every character the locale's width, so "abc" in F16 under the default metric is 3 * 8
	 * = 24; a null string counts as 0.
	 */
	static public int countStringWidthByLocale(Font font, String str) {
		if (str == null) {
			return 0;
		}
				
		return getFontSingleCharWidth(font) * str.length();
	}

	/**
	 * Get font metric according to locale
	 * <p>
	 * 
	 * @param locale
	 * @return font metric for the locale, or the default one
	 */
	static public FontMetric getFontMetric(Locale locale) {
		// A locale without a country, such as plain Japanese, builds "ja_", matches no entry and
		// gets the default metric.
		String localeName = locale.getLanguage() + "_" + locale.getCountry();

		if (FontMetric.fontMap.containsKey(localeName)) {
			return (FontMetric) FontMetric.fontMap.get(localeName);
		} else {
			return (FontMetric) FontMetric.fontMap.get("default");
		}
	}

	/**
	 * Return max string length for certain font
	 * <p>
	 * 
	 * @param font
	 * @param componentWidth
	 *            - actual component pixel width
	 * @return maximal number of characters, 0 for a non-positive width
	 */
	static public int getMaxStringLength(Font font, int componentWidth) {
		int singleCharWidth = getFontSingleCharWidth(font);
		int maximalStringLength = 0;
		if (componentWidth >= singleCharWidth) {
			// One character is kept as slack. A width of 100 with a 6-wide font gives 100 / 6 =
			// 16, minus 1 = 15; widths smaller than one character give 0.
			maximalStringLength = componentWidth / singleCharWidth - 1;
		}
		return maximalStringLength;
	}

	/**
	 * Unlike the locale-based methods, each character is weighed by its own script, so "a" plus a
	 * hiragana character in F16 sums to 8 + 16 = 24. Fonts other than F12, F16 and F24 return 0,
	 * and str must not be null here.
	 */
	static public int countStringWidth(Font font, String str) {
		if (font.equals(Font.F12)) {
			return countStringWidthSmallFont(str);
		} else if (font.equals(Font.F16)) {
			return countStringWidthMediumFont(str);
		} else if (font.equals(Font.F24)) {
			return countStringWidthLargeFont(str);
		}
		return 0;
	}

	static int countStringWidthSmallFont(String str) {
		int rs = 0;
		for (int i = 0; i < str.length(); i++) {
			rs = rs + getFontMetricForChar(str.charAt(i)).getSmallFontSize();
		}
		return rs;
	}

	static int countStringWidthMediumFont(String str) {
		int rs = 0;
		for (int i = 0; i < str.length(); i++) {
			rs = rs + getFontMetricForChar(str.charAt(i)).getMediumFontSize();
		}
		return rs;
	}

	static int countStringWidthLargeFont(String str) {
		int rs = 0;
		for (int i = 0; i < str.length(); i++) {
			rs = rs + getFontMetricForChar(str.charAt(i)).getLargeFontSize();
		}
		return rs;
	}

	/**
	 * CJK ideographs and symbols, kana, Bopomofo and Hangul count as wide; every other block,
	 * Latin included, gets the default widths.
	 */
	private static FontMetric getFontMetricForChar(char c) {
		UnicodeBlock block = UnicodeBlock.of(c);
		if ((block == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
				|| (block == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)
				|| (block == UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS)
				|| (block == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)) {
			return ASIA;
		}

		if ((block == UnicodeBlock.HIRAGANA) || (block == UnicodeBlock.KATAKANA)) {
			return ASIA;
		}

		if ((block == UnicodeBlock.BOPOMOFO) || (block == UnicodeBlock.BOPOMOFO_EXTENDED)) {
			return ASIA;
		}

		if ((block == UnicodeBlock.HANGUL_JAMO)
				|| (block == UnicodeBlock.HANGUL_COMPATIBILITY_JAMO)
				|| (block == UnicodeBlock.HANGUL_SYLLABLES)) {
			return ASIA;
		} else { // any other script
			return DEFAULT;
		}
	}

	public String toString() {
		return "FontSize [small=" + smallFontSize + ", medium=" + mediumFontSize + ", large="
				+ largeFontSize + "]";
	}

	/**
	 * @return the smallFontSize
	 */
	public int getSmallFontSize() {
		return smallFontSize;
	}

	/**
	 * @return the mediumFontSize
	 */
	public int getMediumFontSize() {
		return mediumFontSize;
	}

	/**
	 * @return the largeFontSize
	 */
	public int getLargeFontSize() {
		return largeFontSize;
	}

}
