/*
 * Provides two static checks. One compares dotted version strings numerically. The other validates
 * an 18-character ID number's format, birth date and check character, returning an empty string on
 * success or the prompt text for the first check that fails.
 */
package com.renvelix.sdk.log;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VersionUtil {

    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /**
     * actual >= min, comparing the dotted parts as numbers ("1.10" > "1.9"; missing parts count as 0)
     */
    public static boolean isVersionAtLeast(String min, String actual) {
        // Neither argument may be null.
        String[] minParts = min.split("\\.");
        String[] actualParts = actual.split("\\.");
        // Example: min "1.2" and actual "1.2.0" compare 1=1, 2=2 and 0=0 and return true. Against
        // min "1.9", actual "1.10" decides at the second part because 10 > 9.
        for (int i = 0; i < Math.max(minParts.length, actualParts.length); i++) {
            int m = i < minParts.length ? versionPart(minParts[i]) : 0;
            int a = i < actualParts.length ? versionPart(actualParts[i]) : 0;
            if (m != a) {
                return a > m;
            }
        }
        return true;
    }

    private static int versionPart(String part) {
        // Keeps only a part's leading digits; for example, "3-beta" gives 3 and "rc1" gives 0. A
        // digit run too large for int makes parseInt throw NumberFormatException.
        String digits = part.trim().replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * 校验身份证号（18位）：返回 "" 表示通过，否则返回提示文字
     */
    public static String validateIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return "请输入身份证号";
        }
        // Upper-casing lets a lower-case x pass as the final character.
        String id = idCard.trim().toUpperCase(Locale.CHINA);
        if (id.length() != 18) {
            return "身份证号应为18位";
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return "身份证号格式不正确";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible dates, such as February 30, instead of rolling
        // them into the next month.
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date birthday = format.parse(id.substring(6, 14), position);
        // The date must use all eight digits and must not lie in the future. position.getIndex()
        // tells how many characters were parsed.
        if (birthday == null || position.getIndex() != 8 || birthday.after(new Date())) {
            return "身份证号出生日期不正确";
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Weighted sum of the first 17 digits, each multiplied by the weight at its index.
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        // sum % 11 picks the expected last character from ID_CHECK_CODES; for example, a remainder
        // of 2 expects X.
        if (id.charAt(17) != ID_CHECK_CODES.charAt(sum % 11)) {
            return "身份证号校验码不正确";
        }
        return "";
    }
}
