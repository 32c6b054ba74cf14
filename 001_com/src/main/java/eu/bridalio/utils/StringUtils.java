package eu.bridalio.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jp.co.ricoh.dsdk.panel.Text;

/**
 * String helpers of the terminal app.
 */
public class StringUtils {

	private static final String ELLIPSIS = "...";
	private static final String PREFIX = " ";
	private static final String BUNDLE = "SafeQEmbeddedTerminalXlet";

	private StringUtils() {
	}

	/**
	 * Splits at every occurrence of delimiter (taken literally); empty parts are kept, so "a=" gives
	 * {"a", ""}.
	 *
	 * @return the parts, or null when text is null
	 */
	public static String[] split(String text, String delimiter) {
		if (text == null) {
			return null;
		}
		List parts = new ArrayList();
		int start = 0;
		int pos;
		while ((pos = text.indexOf(delimiter, start)) >= 0) {
			parts.add(text.substring(start, pos));
			start = pos + delimiter.length();
		}
		parts.add(text.substring(start));
		return (String[]) parts.toArray(new String[parts.size()]);
	}

	public static boolean isNullOrEmpty(String text) {
		return text == null || text.length() == 0;
	}

	/**
	 * @return the class name of the object without its package, e.g. "ConfigFacade"
	 */
	public static String getClassName(Object object) {
		if (object == null) {
			return "null";
		}
		String name = object.getClass().getName();
		return name.substring(name.lastIndexOf('.') + 1);
	}

	public static String repeat(String text, int count) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < count; i++) {
			result.append(text);
		}
		return result.toString();
	}

	/**
	 * Replaces every occurrence of what (taken literally) by with; a null with removes them.
	 */
	public static String replace(String text, String what, String with) {
		if (text == null || isNullOrEmpty(what)) {
			return text;
		}
		StringBuffer result = new StringBuffer();
		int start = 0;
		int pos;
		while ((pos = text.indexOf(what, start)) >= 0) {
			result.append(text.substring(start, pos)).append(with == null ? "" : with);
			start = pos + what.length();
		}
		return result.append(text.substring(start)).toString();
	}

	/**
	 * Cuts text to at most maxLength characters, ending with "..." when cut.
	 */
	public static String trimToLength(String text, int maxLength) {
		return trimInputField(text, maxLength, true, TrimPosition.END);
	}

	/**
	 * Cuts text to at most maxLength characters at the given side. With dots, the cut side is
	 * marked by "..." within the length.
	 */
	public static String trimInputField(String text, int maxLength, boolean dots, TrimPosition position) {
		if (text == null || text.length() <= maxLength) {
			return text;
		}
		if (maxLength <= 0) {
			return "";
		}
		boolean withDots = dots && maxLength > ELLIPSIS.length();
		int keep = withDots ? maxLength - ELLIPSIS.length() : maxLength;
		if (position == TrimPosition.BEGIN) {
			return (withDots ? ELLIPSIS : "") + text.substring(text.length() - keep);
		}
		return text.substring(0, keep) + (withDots ? ELLIPSIS : "");
	}

	/**
	 * @return pattern repeated once for each character of text, e.g. a password shown as "****"
	 */
	public static String fill(String text, char pattern) {
		return fill(text == null ? 0 : text.length(), pattern);
	}

	public static String fill(int length, char pattern) {
		return repeat(String.valueOf(pattern), length);
	}

	/**
	 * @return text cut to maxLength characters
	 */
	public static String checkStringByLength(String text, int maxLength) {
		if (text != null && maxLength >= 0 && text.length() > maxLength) {
			return text.substring(0, maxLength);
		}
		return text;
	}

	/**
	 * Wraps the texts into lines of at most componentWidth / fontWidth characters, breaking at spaces
	 * where possible.
	 */
	public static Text[] createWrappedText(Text[] texts, int componentWidth, int fontWidth) {
		int maxChars = fontWidth > 0 ? componentWidth / fontWidth : Integer.MAX_VALUE;
		if (texts == null || maxChars <= 0) {
			return texts;
		}
		ResourceBundle bundle = getBundle();
		List lines = new ArrayList();
		for (int i = 0; i < texts.length; i++) {
			String rest = texts[i].getText(bundle);
			if (rest == null || rest.length() <= maxChars) {
				lines.add(texts[i]);
				continue;
			}
			while (rest.length() > maxChars) {
				int cut = rest.lastIndexOf(' ', maxChars);
				if (cut <= 0) {
					cut = maxChars;
				}
				lines.add(new Text(rest.substring(0, cut)));
				rest = rest.substring(cut).trim();
			}
			if (rest.length() > 0) {
				lines.add(new Text(rest));
			}
		}
		return (Text[]) lines.toArray(new Text[lines.size()]);
	}

	/**
	 * @return the localized text with the leading space that left-aligned labels start with
	 */
	public static Text fillinPrefix(Text text) {
		String value = text.getText(getBundle());
		if (value == null || value.startsWith(PREFIX)) {
			return text;
		}
		return new Text(PREFIX + value);
	}

	private static ResourceBundle getBundle() {
		try {
			return ResourceBundle.getBundle(BUNDLE);
		} catch (MissingResourceException e) {
			return null;
		}
	}
}
