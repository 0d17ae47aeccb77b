// Stand-in for the Easemob 2.x SDK: splits text into tokens, giving each common Chinese character
// the initial letter of its pinyin (found from its place in the GB2312 level-1 table, which is
// ordered by pinyin). Callers only use the first letter, for index headers.
package com.easemob.util;

import java.nio.charset.Charset;
import java.util.ArrayList;

public class HanziToPinyin {
    public static class Token {
        public static final int LATIN = 1, PINYIN = 2, UNKNOWN = 3;
        public int type;
        public String source;
        public String target;

        Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }

    private static final HanziToPinyin INSTANCE = new HanziToPinyin();
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /** First GB2312 code of each letter's characters, then the end of level 1. */
    private static final int[] STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1, 0xD7FA};

    public static HanziToPinyin getInstance() {
        return INSTANCE;
    }

    /** e.g. "张san" gives PINYIN("张" -> "Z") and LATIN("san"); rare characters are UNKNOWN (target = source). */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> out = new ArrayList<>();
        StringBuilder latin = new StringBuilder();
        for (char ch : input.toCharArray()) {
            // Spaces stay inside a LATIN run here, whereas the SDK's HanziToPinyin ends a token at
            // a space and drops the space.
            if (ch < '\u4e00' || ch > '\u9fa5') {
                latin.append(ch);
                continue;
            }
            if (latin.length() > 0) out.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
            latin.setLength(0);
            String s = String.valueOf(ch), letter = initial(s);
            // The target is only the capital initial here, where the SDK's HanziToPinyin gives the
            // character's full pinyin.
            out.add(letter != null ? new Token(Token.PINYIN, s, letter) : new Token(Token.UNKNOWN, s, s));
        }
        if (latin.length() > 0) out.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
        return out;
    }

    private static String initial(String ch) {
        byte[] g = ch.getBytes(Charset.forName("GB2312"));
        if (g.length != 2) return null;
        int code = ((g[0] & 0xff) << 8) | (g[1] & 0xff);
        for (int i = 0; i < LETTERS.length(); i++) {
            if (code >= STARTS[i] && code < STARTS[i + 1]) return String.valueOf(LETTERS.charAt(i));
        }
        return null;
    }
}
