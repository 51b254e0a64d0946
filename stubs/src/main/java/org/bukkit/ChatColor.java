// Stand-in for the Bukkit API, written from ConfigEditor's calls; not Bukkit's source.
package org.bukkit;

import java.util.regex.Pattern;

/**
 * Minecraft's chat colours and formats, each written as the section sign and its code.
 */
public enum ChatColor {
	/**
	 * Only seven of Bukkit's colours and formats are defined here.
	 */
	BLACK('0'),
	GREEN('a'),
	AQUA('b'),
	RED('c'),
	GOLD('6'),
	WHITE('f'),
	BOLD('l');

	public static final char COLOR_CHAR = '\u00A7';
	/** Every code Minecraft's chat reads: the colours 0-f and the formats k-o and reset r. */
	private static final String CODES = "0123456789abcdefklmnor";
	private static final Pattern STRIP = Pattern.compile("(?i)" + COLOR_CHAR + "[" + CODES + "]");

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return new String(new char[] {COLOR_CHAR, code});
	}

	/**
	 * Replaces altColorChar with the section sign wherever a colour or format code follows it.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] chars = textToTranslate.toCharArray();
		for (int i = 0; i < chars.length - 1; i++) {
			if (chars[i] == altColorChar && CODES.indexOf(Character.toLowerCase(chars[i + 1])) >= 0) {
				chars[i] = COLOR_CHAR;
				chars[i + 1] = Character.toLowerCase(chars[i + 1]);
			}
		}
		return new String(chars);
	}

	/**
	 * @return the text without its colour and format codes
	 */
	public static String stripColor(String input) {
		return input == null ? null : STRIP.matcher(input).replaceAll("");
	}
}
