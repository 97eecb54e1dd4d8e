// Stand-in (caudexorigo text utilities): the calls the handler makes, done by String.
package org.caudexorigo.text;

public class StringUtils {

	public static boolean contains(String text, String search) {
		return text.contains(search);
	}

	public static String replace(String text, String search, String replacement) {
		return text.replace(search, replacement);
	}
}
