package com.garvolix.seekliving.moguding_3_0.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds links inside pasted share text.
 */
public class GetUrlsInString {

    private static final Pattern URL = Pattern.compile(
            "(https?://)?([\\w-]+\\.)+[a-zA-Z]{2,}(:\\d+)?(/[\\w\\-./?%&=#+~:@!$,;]*)?");

    /** The first link in the text, or the text itself when it holds none. */
    public static String getFristUrl(String text) {
        if (text == null) {
            return "";
        }
        Matcher m = URL.matcher(text);
        return m.find() ? m.group() : text;
    }
}
