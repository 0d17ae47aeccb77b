package com.garvolix.seekliving.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat emoticons: each one is sent as a text code ("[e1]" to "[e102]") and shown as the drawable
 * of the same field name (ee_1 to ee_102). The chat screen looks the fields up by name.
 */
public class SmileUtils {

    public static final String ee_1 = "[e1]", ee_2 = "[e2]", ee_3 = "[e3]", ee_4 = "[e4]", ee_5 = "[e5]", ee_6 = "[e6]",
            ee_7 = "[e7]", ee_8 = "[e8]", ee_9 = "[e9]", ee_10 = "[e10]", ee_11 = "[e11]", ee_12 = "[e12]",
            ee_13 = "[e13]", ee_14 = "[e14]", ee_15 = "[e15]", ee_16 = "[e16]", ee_17 = "[e17]", ee_18 = "[e18]",
            ee_19 = "[e19]", ee_20 = "[e20]", ee_21 = "[e21]", ee_22 = "[e22]", ee_23 = "[e23]", ee_24 = "[e24]",
            ee_25 = "[e25]", ee_26 = "[e26]", ee_27 = "[e27]", ee_28 = "[e28]", ee_29 = "[e29]", ee_30 = "[e30]",
            ee_31 = "[e31]", ee_32 = "[e32]", ee_33 = "[e33]", ee_34 = "[e34]", ee_35 = "[e35]", ee_36 = "[e36]",
            ee_37 = "[e37]", ee_38 = "[e38]", ee_39 = "[e39]", ee_40 = "[e40]", ee_41 = "[e41]", ee_42 = "[e42]",
            ee_43 = "[e43]", ee_44 = "[e44]", ee_45 = "[e45]", ee_46 = "[e46]", ee_47 = "[e47]", ee_48 = "[e48]",
            ee_49 = "[e49]", ee_50 = "[e50]", ee_51 = "[e51]", ee_52 = "[e52]", ee_53 = "[e53]", ee_54 = "[e54]",
            ee_55 = "[e55]", ee_56 = "[e56]", ee_57 = "[e57]", ee_58 = "[e58]", ee_59 = "[e59]", ee_60 = "[e60]",
            ee_61 = "[e61]", ee_62 = "[e62]", ee_63 = "[e63]", ee_64 = "[e64]", ee_65 = "[e65]", ee_66 = "[e66]",
            ee_67 = "[e67]", ee_68 = "[e68]", ee_69 = "[e69]", ee_70 = "[e70]", ee_71 = "[e71]", ee_72 = "[e72]",
            ee_73 = "[e73]", ee_74 = "[e74]", ee_75 = "[e75]", ee_76 = "[e76]", ee_77 = "[e77]", ee_78 = "[e78]",
            ee_79 = "[e79]", ee_80 = "[e80]", ee_81 = "[e81]", ee_82 = "[e82]", ee_83 = "[e83]", ee_84 = "[e84]",
            ee_85 = "[e85]", ee_86 = "[e86]", ee_87 = "[e87]", ee_88 = "[e88]", ee_89 = "[e89]", ee_90 = "[e90]",
            ee_91 = "[e91]", ee_92 = "[e92]", ee_93 = "[e93]", ee_94 = "[e94]", ee_95 = "[e95]", ee_96 = "[e96]",
            ee_97 = "[e97]", ee_98 = "[e98]", ee_99 = "[e99]", ee_100 = "[e100]", ee_101 = "[e101]", ee_102 = "[e102]";

    private static final Pattern CODE = Pattern.compile("\\[e(\\d{1,3})\\]");

    /** Whether the text is exactly one emoticon code. */
    public static boolean containsKey(String key) {
        Matcher m = CODE.matcher(key);
        if (!m.matches()) {
            return false;
        }
        int n = Integer.parseInt(m.group(1));
        return n >= 1 && n <= 102;
    }

    /** The text with every emoticon code whose drawable exists shown as that image. */
    public static Spannable getSmiledText(Context context, String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Matcher m = CODE.matcher(spannable);
        while (m.find()) {
            if (!containsKey(m.group())) {
                continue;
            }
            int res = context.getResources().getIdentifier("ee_" + m.group(1), "drawable",
                    context.getPackageName());
            if (res != 0) {
                spannable.setSpan(new ImageSpan(context, res), m.start(), m.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
