/*
 * Turns literal backslash-n sequences in text into HTML line breaks.
 */
package com.teltenix.turismo.utils;

public class StringUtils {
    public static String fixHtmlText(String text) {
        return text.replace("\\n", "<br>");
    }
}
