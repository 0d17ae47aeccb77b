package com.garvolix.seekliving.utils;

import com.easemob.util.HanziToPinyin;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Index letters of Chinese names, for lists grouped by letter.
 */
public class Cn2Spell {

    /**
     * Upper-case initial of the first character: the pinyin initial of a Chinese character (e.g.
     * "北京" gives "B"), otherwise the character itself; "" for an empty text.
     */
    public static String converterToFirst(String text) {
        if (text == null || text.trim().isEmpty()) {
            return "";
        }
        ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(text.trim());
        String target = tokens.isEmpty() ? "" : tokens.get(0).target;
        return target.isEmpty() ? "" : target.substring(0, 1).toUpperCase(Locale.ENGLISH);
    }

    /**
     * Like converterToFirst, but anything that is not a letter A-Z (digits, symbols, rare
     * characters, empty text) gives "#".
     */
    public static String converterToFirst1(String text) {
        String first = converterToFirst(text);
        return first.length() == 1 && first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#";
    }
}
