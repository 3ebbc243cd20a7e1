/*
 * Each check tests emptiness first and then length or format, returning true on success or showing
 * a short toast and returning false at the first problem.
 */
package com.gartevia.cms.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Checks of the address form; each check shows why it failed.
 */
public class SelfMessageFormatUtil {

    /**
     * 1 followed by exactly ten digits, eleven in all.
     */
    private static final String MOBILE = "^1\\d{10}$";
    /**
     * A leading 0, two or three more area-code digits, an optional hyphen, then 7 or 8 digits:
     * 010-12345678 and 02112345678 both match.
     */
    private static final String PHONE = "^0\\d{2,3}-?\\d{7,8}$";
    private static final String POST_CODE = "^\\d{6}$";

    /**
     * 1 to 20 characters.
     */
    public static boolean isAddressName(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return fail(context, "收货人姓名不能为空");
        }
        // length() counts UTF-16 units, so each common Chinese character counts as one.
        if (name.length() > 20) {
            return fail(context, "收货人姓名不能超过20个字符");
        }
        return true;
    }

    /**
     * An 11-digit mobile number starting with 1, or a landline with area code (e.g. 010-12345678).
     */
    public static boolean isAddressTel(Context context, String tel) {
        if (TextUtils.isEmpty(tel)) {
            return fail(context, "联系电话不能为空");
        }
        // String.matches must match the whole string, so extra characters fail both patterns.
        if (!tel.matches(MOBILE) && !tel.matches(PHONE)) {
            return fail(context, "联系电话格式不正确");
        }
        return true;
    }

    /**
     * Six digits.
     */
    public static boolean isPostCode(Context context, String postCode) {
        if (TextUtils.isEmpty(postCode)) {
            return fail(context, "邮政编码不能为空");
        }
        if (!postCode.matches(POST_CODE)) {
            return fail(context, "邮政编码应为6位数字");
        }
        return true;
    }

    /**
     * Always returns false, so a check can return its result directly.
     */
    private static boolean fail(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return false;
    }
}
