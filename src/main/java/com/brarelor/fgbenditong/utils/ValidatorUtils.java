/*
 * Checks phone numbers and passwords against whole-string regular expressions; "1380013800" fails
 * for having ten digits. A null argument throws.
 */
package com.brarelor.fgbenditong.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidatorUtils {

    /** 11 位手机号, 以 1 开头 */
    public static boolean isMobile(String mobile) {
        return Pattern.matches("^1\\d{10}$", mobile);
    }

    /** 6 到 16 位字母或数字 */
    public static boolean isPassword(String password) {
        return Pattern.matches("^[a-zA-Z0-9]{6,16}$", password);
    }
}
