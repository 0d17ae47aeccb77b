/*
 * Static helpers for the app's text handling: null-tolerant parsing with fallbacks, cent-to-yuan
 * and size/distance formatting, phone, email and password checks, and query-string to map
 * conversion and back. They also cover request signing, version comparison and handling of 4-byte
 * UTF-8 characters. The public regex fields are shared by the checks, and emoji_REGEX ties
 * Bit4toBase64 to emojiDealWith: the first turns each 4-byte character into a 【Base64】 token and
 * the second turns those tokens back into characters. Many helpers call isEmpty first, so blank
 * text and the literal text "null" are treated as missing input throughout.
 */
package com.garvolix.seekliving.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.widget.TextView;

import com.garvolix.seekliving.dataobject.Picmlist;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class StringUtil {

    /**
     * At least three characters, with a letter or digit first and last and hyphens allowed only in
     * between, so "a-b" matches but "ab" and "-ab" do not.
     */
    public static String CHAR_REGEX = "^[0-9a-zA-Z][0-9a-zA-Z\\-]+[0-9a-zA-Z]$";
    /**
     * Same shape as CHAR_REGEX without hyphens, so at least three letters or digits are needed.
     */
    public static String CHAR_NUMBER_REGEX = "^[0-9a-zA-Z][0-9a-zA-Z]+[0-9a-zA-Z]$";
    /**
     * Six digits not starting with 0; the lookahead stops a find from matching the first six
     * digits of a longer number.
     */
    public static String ZIPCODE_REGEX = "[1-9]\\d{5}(?!\\d)";
    public static String Email_REGEX = "[\\w!#$%&'*+/=?^_`{|}~-]+(?:\\.[\\w!#$%&'*+/=?^_`{|}~-]+)*@(?:[\\w](?:[\\w-]*[\\w])?\\.)+[\\w](?:[\\w-]*[\\w])?";
    public static String WEBSITE_REGEX = "(http[s]{0,1}://){0,1}([\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#])?)";
    /**
     * Five or more digits with no leading zero.
     */
    public static String QQ_REGEX = "[1-9][0-9]{4,}";
    // 聊天屏蔽特殊字符
    public static String CHINA_CHAT_REGEX = "^[A-Za-z0-9_\u4E00-\u9FA5]+$";
    /**
     * One character other than ?, single quote, double quote or %.
     */
    public static String SYMBOL_CHAT_REGEX = "[^?'\"%]";
    //话题以#...#标记,必须是汉字，字母，数字或者下划线，中间部分不能有空格
    public static Pattern topicPattern = Pattern.compile("#[\u4e00-\u9fa5\\w]+#");
    //昵称以@标记，后面至少有一个汉字，字母，数字或者下划线
    public static Pattern nickPattern = Pattern.compile("@[\u4e00-\u9fa5\\w]+");
    //学校标签
    public static String schoolTag_REGEX = "[a-zA-Z]+\\$[\\W|\\w]+\\$";
    //小写前缀标签
    public static String lowercaseTag_REGEX = "[a-z]+\\$[\\W|\\w]+\\$";
    //表情符号
    public static String emoji_REGEX = "【[a-zA-Z0-9+/=]+】";
    //过滤空格回车标签
    public static String content_REGEX = "[a-zA-Z0-9\u4e00-\u9fa5]+";

    /**
     * 判断是否为空，或者是空字符，或者是null字符串
     * @param str
     * @return
     */
    public static boolean isEmpty(String str) {
        if (str == null || "".equals(str)) {
            return true;
        }

        // Any casing of "null" counts as empty, so filterNull("NULL") returns "".
        if ("null".equalsIgnoreCase(str)) {
            return true;
        }

        // Only space, tab, CR and LF count as blank, so " \t\n" is empty while a non-breaking
        // space counts as content.
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
                case ' ':
                case '\t':
                case '\r':
                case '\n':
                    break;
                default:
                    return false;
            }
        }
        return true;
    }

    public static String filterNull(String str) {
        if (isEmpty(str)) {
            return "";
        }
        return str;
    }

    public static String filterEmptyWord(String str) {
        if (isEmpty(str)) {
            return "";
        }
        // Only plain spaces are removed; tabs and newlines stay.
        return str.replace(" ", "");
    }


    /**
     * 转换为整型
     *
     * @param str
     * @param defValue
     * @return 转换后的整型
     */
    public static int toInt(String str, int defValue) {
        // A null, blank or decimal input such as "12.5" makes Integer.parseInt throw, and defValue
        // is returned.
        try {
            return Integer.parseInt(str);
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * 转换为整型
     *
     * @return 转换后的整型
     */
    public static int toInt(Object obj) {
        if (obj == null)
            return 0;
        // The object's toString text is parsed, so a Double 3.0 gives "3.0", which fails and
        // yields 0.
        return toInt(obj.toString(), 0);
    }

    public static long toLong(String str) {
        try {
            // A parse failure returns 0, the same value that "0" gives.
            return Long.parseLong(str);
        } catch (Exception e) {
        }
        return 0;
    }

    public static Double toDouble(String str, Double defValue) {

        try {
            return Double.parseDouble(str);
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * 转换成整型
     *
     * @param source
     * @param defValue
     * @return
     */
    public static int doubleToInt(double source, int defValue) {

        // DecimalFormat("0") rounds half-even, so 2.5 becomes 2 and 3.5 becomes 4. Values outside
        // the int range fail parseInt and return defValue.
        int i = defValue;
        try {
            DecimalFormat df = new DecimalFormat("0");
            String value = df.format(source);
            i = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return i;
    }

    /**
     * 保留两位小数
     *
     */
    public static Double getTwoDecimalPointDouble(double dlbValue) {
        // Rounded to two places by DecimalFormat's half-even rule and then parsed back, e.g.
        // 3.14159 → "3.14" → 3.14.
        DecimalFormat df = new DecimalFormat("0.00");
        String strValue = df.format(dlbValue);
        return toDouble(strValue, 0d);
    }

    /**
     * 保留1位小数
     *
     */
    public static Double getOneDecimalPointDouble(double dlbValue) {
        // One-place variant of the above, e.g. 2.46 → "2.5" → 2.5.
        DecimalFormat df = new DecimalFormat("0.0");
        String strValue = df.format(dlbValue);
        return toDouble(strValue, 0d);
    }

    /**
     * 字符串转布尔值
     *
     * @param b
     * @return 转换异常返回 defValue
     */
    public static Boolean toBoolean(String b, boolean defValue) {
        try {
            // Boolean.parseBoolean does not throw; null or any text except "true" in any case
            // gives false, e.g. "yes" → false.
            return Boolean.parseBoolean(b);
        } catch (Exception e) {
        }
        return defValue;
    }

    /**
     * @param b
     * @return
     */
    public static float toFloat(String b, int defValue) {
        try {
            return Float.parseFloat(b);
        } catch (Exception e) {
        }
        // On a parse failure the int default is widened to float.
        return defValue;
    }

    /**
     * 返回字符串末尾4位字符
     *
     * @param content
     * @return
     */
    public static String getLast4Word(String content) {
        if (isEmpty(content))
            return "";

        // "abcdef" gives "cdef"; strings of four characters or fewer come back unchanged.
        if (content.length() > 4)
            return content.substring(content.length() - 4, content.length());
        else
            return content;
    }

    /**
     * 检查是否为13、14、15、18开头的11位手机号码
     *
     * @param mobiles
     * @return
     */
    public static boolean isMobile(String mobiles) {
        if (isEmpty(mobiles) || mobiles.length() != 11) {
            return false;
        }

        try {
            // The prefix is read from the parsed number, so leading zeros drop out: "01312345678"
            // parses to 1312345678 and its prefix "13" is accepted.
            Long mLong = Long.parseLong(mobiles);
            String prefix = String.valueOf(mLong).substring(0, 2);
            if (prefix.equals("13") || prefix.equals("14") || prefix.equals("15")
                    || prefix.equals("18")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 单位换算
     *
     * @param storage
     * @return
     */
    public static String convertStorage(long storage) {
        // Binary units. 1536 gives "1.5 KB", 150 MiB gives "150 MB" because values above 100 lose
        // the decimal, and 500 gives "500 B". String.format uses the default locale.
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;

        if (storage >= gb) {
            return String.format("%.1f GB", (float) storage / gb);
        } else if (storage >= mb) {
            float f = (float) storage / mb;
            return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (storage >= kb) {
            float f = (float) storage / kb;
            return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else
            return String.format("%d B", storage);
    }

    // 分转元，四舍五入
    public static String convertFTY(long temp) {
        // Dividing by 100 always ends in a finite decimal, so divide needs no scale. 12345 cents
        // gives "123.45", while 100 gives "1.0" because the result goes through double.
        return String.valueOf(BigDecimal.valueOf(temp).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    // 分转元，四舍五入
    public static String convertFTY(double temp) {
        // BigDecimal.valueOf reads the double's decimal text, so 123.456 cents becomes 1.23456 and
        // rounds to "1.23".
        return String.valueOf(BigDecimal.valueOf(temp).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
    }

    //分转元 最小单位0.01
    public static String convertFTY(double temp, int mode) {
        // mode is a BigDecimal rounding constant; ROUND_UNNECESSARY throws ArithmeticException if
        // more than two decimals would be dropped.
        return String.valueOf(BigDecimal.valueOf(temp).divide(new BigDecimal(100)).setScale(2, mode).doubleValue());
    }

    // 分转元 最小单位0.01，向下截取
    public static double roundDownDouble(double temp) {
        // Truncates toward zero after the divide, e.g. 199.9 cents → 1.999 → 1.99.
        return BigDecimal.valueOf(temp).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }

    // 分转元 最小单位0.01
    public static String roundDownDouble(double temp, int mode) {
        // Returns text like convertFTY(double, int), with the caller choosing the rounding mode.
        return String.valueOf(BigDecimal.valueOf(temp).divide(new BigDecimal(100)).setScale(2, mode).doubleValue());
    }

    // 保留两位小数，向下截取
    public static double double2Format(double temp) {
        // No division here; 3.14159 → 3.14 and -1.239 → -1.23, truncating toward zero.
        return BigDecimal.valueOf(temp).setScale(2,BigDecimal.ROUND_DOWN).doubleValue();
    }

    @SuppressLint("DefaultLocale")
    public static String getKiloMeterFormat(double meter) {
        String formatEnd = "";
        double m = meter / 1000;
        try {
            // The comparison is strict, so 1000 meters prints "1000.00 m" and 1500 prints "1.50
            // Km".
            if (m > 1) {
                String str = String.format("%.2f Km", m);
                formatEnd = str;
            } else {
                String str = String.format("%.2f m", meter);
                formatEnd = str;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatEnd;
    }

    @SuppressLint("SimpleDateFormat")
    public static String getLastDurationTime(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return "时间错误";
        }

        if (dateStr.length() < 8) {
            return "时间错误";
        }
        // parse(String) reads from the start and ignores trailing text, so "20240101120000" is
        // read as midnight on that day in the default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyyMMdd");
        try {
            Date endDate = simpleDateFormat.parse(dateStr);
            Date nowDate = new Date();
            // 将时间转化为毫秒进行时间间隔计算
            long diff = endDate.getTime() - nowDate.getTime();
            //计算时间间隔
            long day = diff / (24 * 60 * 60 * 1000);
            // Whole days are subtracted so hour is the remainder below 24; min is derived the same
            // way. A date in the past gives negative parts because integer division truncates
            // toward zero.
            long hour = diff / (60 * 60 * 1000) - day * 24;
            long min = diff / (60 * 1000) - day * 24 * 60 - hour * 60;

            // A target 2 days, 3 hours and 5 minutes ahead gives "还剩2天3时5分".
            return "还剩" + day + "天" + hour + "时" + min + "分";
        } catch (ParseException e) {
            return "时间错误";
        }
    }

    /**
     * 中间3分之1字符串用*遮盖
     *
     * @param str
     * @return
     */

    public static String hideMiddleStr(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            // Masks indices from length/3 through length/3*2. For length 9 that is indices 3 to 6,
            // so "abcdefghi" becomes "abc****hi"; for length 2 only index 0 is masked, giving
            // "*b".
            if (i > str.length() / 3 - 1 && i < str.length() / 3 * 2 + 1) {
                stringBuilder.append('*');
            } else {
                stringBuilder.append(str.charAt(i));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 大陆号码或无线上网卡号码
     *
     * @param mobile
     * @return
     */
    public static boolean isMobileNumber(String mobile) {
        // Allows 13x, 15x except 154, 17x and 18x, each followed by 8 digits; [^4,\D] excludes 4,
        // the comma and non-digits.
        boolean isMobile = Pattern
                .compile(
                        "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$")
                .matcher(mobile).matches();
        // Any text starting with "00" or "+86" is accepted without checking the rest.
        if (!isMobile && (mobile.indexOf("00") == 0 || mobile.indexOf("+86") == 0))
            isMobile = true;

        return isMobile;
    }

    /**
     * 判断是否为1开头的11位手机号码
     * @param mobile
     * @return
     */
    public static boolean isMobileNO(String mobile) {
        // The last alternative, 1[0-9][0-9], covers the others, so any 11-digit string starting
        // with 1 matches.
        Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(1[0-9][0-9]))\\d{8}$");
        Matcher m = p.matcher(mobile);
        return m.matches();
    }

    /**
     * 判断E_mail格式是否正确
     *
     * @return
     */
    public static boolean isEmail(String email) {
        // matches() requires the whole string to fit Email_REGEX; the pattern is compiled on each
        // call.
        Pattern pattern = Pattern.compile(Email_REGEX);
        Matcher matchers = pattern.matcher(email);
        return matchers.matches();
    }

    public static boolean isUserNameFormatCorrect(String userName) {
        // The first character is a digit, letter or CJK character, followed by at least one more
        // of the same, so two characters is the minimum and underscores are rejected.
        String regex = "([0-9]|[a-zA-Z\u4E00-\u9FA5])[a-zA-Z0-9\u4E00-\u9FA5]+";
        return userName.matches(regex);
    }

    //必须是6~12位字母、数字或下划线
    public static boolean isPasswordFormatCorrect(String passWord) {
        // In Java, \w is ASCII letters, digits and underscore unless flags change it.
        String regex = "^\\w{6,12}$";
        return passWord.matches(regex);
    }

    /**
     * 判断格式是否正确
     *
     * @param str
     * @param regex
     * @return
     */

    public static boolean isInputFromatCorrect(String str, String regex) {
        try {
            // An invalid regex or a null str throws, and the method returns false.
            return str.matches(regex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static byte[] Bit4toUnderline(byte[] ba) {
        // Expects well-formed UTF-8. A lead byte in the last three positions throws
        // ArrayIndexOutOfBoundsException, and the caller's array is changed in place.
        for (int j = 0; j < ba.length; j++) {
            if ((ba[j] & 0xf8) == 0xf0) {//4字节utf8字符的首字节
                // One 4-byte character becomes four underscores, so the byte length is unchanged.
                for (int i = 0; i < 4; i++) {
                    ba[j + i] = (byte) '_';
                }
                // Together with the loop's j++, this skips the three continuation bytes just
                // overwritten.
                j += 3;
            }
        }
        return ba;
    }


    /**
     * 将4字节字符替换为base64字符
     *
     * @param str
     * @return
     */
    public static String Bit4toBase64(String str) {
        try {
            // Every 4-byte UTF-8 sequence is collected first, and the replacements are done
            // afterwards on the String.
            byte[] ba = str.getBytes("UTF-8");
            List<String> strList = new ArrayList<String>();
            for (int j = 0; j < ba.length; j++) {
                if ((ba[j] & 0xf8) == 0xf0) {//4字节utf8字符的首字节
                    byte[] bb = new byte[4];
                    bb[0] = ba[j];
                    bb[1] = ba[j + 1];
                    bb[2] = ba[j + 2];
                    bb[3] = ba[j + 3];
                    // new String(bb) and emoji.getBytes() use the platform default charset, which
                    // is UTF-8 on Android.
                    strList.add(new String(bb));
                    j += 3;
                }
            }

            for (int i = 0; i < strList.size(); i++) {
                String emoji = strList.get(i);
                // replace swaps every occurrence at once, so a repeated emoji's later list entries
                // find nothing left to replace. NO_WRAP keeps newlines out, so each token matches
                // emoji_REGEX.
                str = str.replace(emoji, "【" + Base64.encodeToString(emoji.getBytes(), Base64.NO_WRAP) + "】");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String emojiDealWith(TextView textBody, String str) {
        try {
            Pattern pattern = Pattern.compile(emoji_REGEX);
            Matcher matcher = pattern.matcher(str);
            // When at least one token is present, the TextView gets LinkMovementMethod. The reset
            // lets the loop below start again from the first token.
            if (matcher.find()) {
                if (textBody != null)
                    textBody.setMovementMethod(LinkMovementMethod.getInstance());//滑动
                matcher.reset();//重置状态
            }

            while (matcher.find()) {
                String token = matcher.group();
                String code = token.replace("【", "").replace("】", "");
                // Invalid Base64 throws IllegalArgumentException, which stops the loop and returns
                // the text decoded so far.
                byte[] text = Base64.decode(code.getBytes(), Base64.NO_WRAP);
                String emoji = new String(text);
                // The matcher keeps scanning the original input, and replace swaps all copies of a
                // token, so later duplicates change nothing.
                str = str.replace(token, emoji);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String emojiDealWith(String str) {
        try {
            Pattern pattern = Pattern.compile(emoji_REGEX);
            Matcher matcher = pattern.matcher(str);
            // The find and reset pair leaves the matcher at the start either way.
            if (matcher.find())
                matcher.reset();//重置状态

            while (matcher.find()) {
                String token = matcher.group();
                String code = token.replace("【", "").replace("】", "");
                byte[] text = Base64.decode(code.getBytes(), Base64.NO_WRAP);
                String emoji = new String(text);
                str = str.replace(token, emoji);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String removeFourChar(String str) {
        System.out.println("-------------清空表情------------------");
        // 4-byte sequences are skipped and the other bytes are moved forward in place, so text
        // such as "0000" is kept. Bytes and the String use the platform default charset.
        byte[] rastStr = str.getBytes();
        int len = 0;
        //4个字节的utf8 开头的是11110xxx
        for (int j = 0; j < rastStr.length; j++) {
            if ((rastStr[j] & 0xf8) == 0xf0) {//4字节utf8字符的首字节
                j += 3;
            } else {
                rastStr[len++] = rastStr[j];
            }
        }

        // Only the first len bytes were kept, so "a😀b" comes back as "ab".
        return new String(rastStr, 0, len);
    }

    public static boolean noContainsEmoji(String str) {

        int len = str.length();
        // Returns true as soon as one char is flagged, so any surrogate pair, and therefore any
        // supplementary character, gives true.
        for (int i = 0; i < len; i++) {
            char temp = str.charAt(i);

            if (isEmojiCharacter(temp)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEmojiCharacter(char codePoint) {
        // Flags chars outside the listed ranges: surrogates D800–DFFF, controls such as 0x01–0x08,
        // and FFFE/FFFF. A char is at most 0xFFFF, so the last range never applies.
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }


    /**
     * 整串只由中文、字母、数字或下划线组成时返回空串
     *
     * @param str
     * @return
     */
    public static String chinaCharString(String str) {
        Pattern p = Pattern.compile(StringUtil.CHINA_CHAT_REGEX);
        Matcher m = p.matcher(str);
        // The anchored regex can only remove the whole string, so "abc中" becomes "" and "a b"
        // comes back trimmed but otherwise unchanged.
        return m.replaceAll("").trim();
    }

    /**
     * 将字符串转为HashMap
     *
     * @param params
     * @return
     */
    public static Map<String, String> StringToMap(String params) {
        // "a=1&b=&c" gives {a=1, b=""}: c has no '=' and is skipped, and split drops trailing
        // empties so "b=" has length 1. "k=x=y" splits into three parts and is dropped. A repeated
        // key keeps its last value.
        Map<String, String> maps = new HashMap<String, String>();
        if (StringUtil.isEmpty(params)) {
            return maps;
        }

        if (params.contains("=")) {
            String array[] = params.split("&");
            for (String str : array) {
                if (str.contains("=")) {
                    String[] tempStr = str.split("=");
                    String key = tempStr[0];
                    if (tempStr.length == 1)
                        maps.put(key, "");
                    else if (tempStr.length == 2)
                        maps.put(key, tempStr[1]);
                }
            }
        }
        return maps;
    }


    /**
     * 判断是否为有效图片格式，png,jpg,jpeg,bmp,gif
     *
     * @param imgUrl
     * @return
     */
    public static boolean isImageFormat(String imgUrl) {
        if (StringUtil.isEmpty(imgUrl))
            return false;
        // The suffix test is case-sensitive and needs no dot, so "xpng" passes and "a.PNG" fails.
        if (imgUrl.endsWith("png") || imgUrl.endsWith("jpg") || imgUrl.endsWith("jpeg") || imgUrl.endsWith("bmp") || imgUrl.endsWith("gif"))
            return true;
        return false;
    }

    public static String TruncateUrlPage(String strURL) {
        String strAllParam = null;
        String[] arrSplit = null;

        strURL = strURL.trim().toLowerCase();

        // With several '?', only the text between the first and second one is returned.
        arrSplit = strURL.split("[?]");
        if (strURL.length() > 1) {
            if (arrSplit.length > 1) {
                if (arrSplit[1] != null) {
                    strAllParam = arrSplit[1];
                }
            }
        }
        return strAllParam;
    }

    public static HashMap<String, ArrayList<Picmlist>> filterDynamicList(List<Picmlist> picList) {
        HashMap<String, ArrayList<Picmlist>> fliterList = new HashMap<>();
        ArrayList<Picmlist> MediaArray = new ArrayList<>();

        ArrayList<Picmlist> FileArray = new ArrayList<>();
        if (picList != null && picList.size() > 0) {
            for (int i = 0; i < picList.size(); i++) {
                Picmlist picmlist = picList.get(i);
                // A null image URL throws NullPointerException here. An empty URL, or the text
                // "null", is dropped from both lists.
                String url = picmlist.getImgurl().toLowerCase();
                if (!isEmpty(url)) {
                    if (url.endsWith("png") || url.endsWith("jpg") || url.endsWith("jpeg") || url.endsWith("bmp") || url.endsWith("gif")) {
                        MediaArray.add(picmlist);
                    } else {
                        FileArray.add(picmlist);
                    }
                }

            }
        }

        // When the method returns, both keys are present, holding empty lists for null or empty
        // input.
        fliterList.put("pic", MediaArray);
        fliterList.put("file", FileArray);
        return fliterList;
    }


    public static String gbkToUtf8(String str) {
        String gbkStr = "";
        try {
            // ISO-8859-1 maps each byte to one char and back, so the second step restores the same
            // UTF-8 bytes and the result decodes to the input text. A null input is caught and ""
            // is returned.
            str = new String(str.getBytes("UTF-8"), "ISO-8859-1");
            gbkStr = new String(str.getBytes("ISO-8859-1"), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gbkStr;
    }

    /**
     * 将字符串转为HashMap
     *
     * @param params
     * @return
     */
    public static Map<String, String> formatToMap(String params) {
        Map<String, String> maps = new HashMap<String, String>();
        if (StringUtil.isEmpty(params)) {
            return maps;
        }

        if (params.contains("=")) {
            String array[] = params.split("&");
            for (String str : array) {
                if (str.contains("=")) {
                    String[] tempStr = str.split("=");
                    String key = tempStr[0];
                    if (key.equals("url")) {
                        maps.put(key, params.replace("url=", ""));
                    } else {
                        if (tempStr.length == 1)
                            maps.put(key, "");
                        else if (tempStr.length == 2)
                            maps.put(key, tempStr[1]);
                    }
                }
            }
        }
        return maps;
    }

    public static String signTopRequestMD5(Map<String, String> params,
                                           String clientSectet, String appkey) {
        String[] keys = params.keySet().toArray(new String[0]);
        // Keys are sorted in String natural order and empty values are skipped, so {b=2, a=1,
        // c=""} with secret S builds "Sa1b2S". That string is hashed, and the hash is wrapped in
        // appkey and hashed again.
        Arrays.sort(keys);
        StringBuilder query = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            if (!TextUtils.isEmpty(value)) {

                query.append(key).append(value);
            }
        }
        query.insert(0, clientSectet).append(clientSectet);
        String innerSign = MD5Utils.md5(query.toString());
        return MD5Utils.md5(appkey + innerSign + appkey);

    }

    public static String getSchoolByLabel(ArrayList<String> plateLable) {
        String schoolStr = "";
        if (plateLable != null && plateLable.size() > 0) {
            for (int i = 0; i < plateLable.size(); i++) {
                String str = plateLable.get(i);
                // The label must be letters, a '$', anything, then a closing '$'. For
                // "organStruct$No.1 School$" the part after the first '$' is returned; with more
                // '$' signs only the text up to the next one is returned. With no match the result
                // is "".
                if (isInputFromatCorrect(str, StringUtil.schoolTag_REGEX)) {
                    String[] tempStr = str.split("\\$");
                    String key = tempStr[0];
                    if (key.equals("organStruct")) {
                        schoolStr = tempStr[1];
                        break;
                    }
                }
            }
        }
        return schoolStr;
    }

    //连接参数
    public static String addParam(Map<String, String> paramsMap) {
        StringBuilder content = new StringBuilder();
        try {
            int index = 0;
            // Pairs are joined with '&' in the map's iteration order, and null values become
            // empty, e.g. "a=1&b=". Values are not URL-encoded, and a null map is caught and
            // yields "".
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                String valueStr = entry.getValue();
                if (valueStr == null) {
                    valueStr = "";
                }
                if (index == 0) {
                    content.append(entry.getKey())
                            .append("=")
                            .append(valueStr);
                } else {
                    content.append("&").append(entry.getKey())
                            .append("=").append(valueStr);
                }
                index++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    public static String listToString(List<String> stringList, String spStr) {
        StringBuilder stringBuilder = new StringBuilder();
        if (stringList != null && stringList.size() > 0) {
            // ["a","b"] with "," gives "a,b"; null elements are appended as "null".
            for (int i = 0; i < stringList.size(); i++) {
                if (i < stringList.size() - 1)
                    stringBuilder.append(stringList.get(i) + spStr);
                else
                    stringBuilder.append(stringList.get(i));
            }
        }
        return stringBuilder.toString();
    }


    /**
     * 版本比较
     *
     * @param version1
     * @param version2
     * @return
     */
    public static int compareVersion(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        Log.d("HomePageActivity", "version1Array==" + version1Array.length);
        Log.d("HomePageActivity", "version2Array==" + version2Array.length);
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;
        Log.d("HomePageActivity", "verTag2=2222=" + version1Array[0]);
        // Segments are compared as integers, so "1.10" vs "1.9" returns 1. The loop stops at the
        // first unequal segment, and a non-numeric segment throws NumberFormatException to the
        // caller.
        while (index < minLen && (diff = Integer.parseInt(version1Array[index]) - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // Only extra nonzero segments break a tie, so "1.0" vs "1" returns 0 and "1.0.1" vs "1"
        // returns 1.
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }

            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    //链接字符串
    public static StringBuffer splic(String... s) {
        StringBuffer sb = new StringBuffer();
        // Null arguments are appended as "null".
        for (String string : s) {
            sb.append(string);
        }
        return sb;
    }

}
