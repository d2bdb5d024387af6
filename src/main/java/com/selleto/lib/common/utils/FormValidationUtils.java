/*
 * Checks form input with two patterns compiled once: an exact-match test for a phone number and a
 * search for symbols that a name may not hold.
 */
package com.selleto.lib.common.utils;

import java.util.regex.Pattern;

public class FormValidationUtils {
    /**
     * Mainland mobile number: 11 digits, "1" then 3 to 9.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Punctuation and symbols, half and full width, that a person's name may not hold.
     */
    private static final Pattern SPECIAL = Pattern.compile("[`~!@#$%^&*()+=|{}':;\",\\[\\].<>/?\\\\！￥…（）—【】‘’；：“”。，、？《》]");

    /**
     * 手机号校验
     */
    public static boolean isMobile(String mobile) {
        // matches needs the whole string to fit, so surrounding spaces or a "+86" prefix fail.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 是否包含特殊字符
     */
    public static boolean isIncludeCharacter(String str) {
        // find succeeds on a single symbol anywhere, so "Li.Ming" is flagged because of the ".".
        return str != null && SPECIAL.matcher(str).find();
    }
}
