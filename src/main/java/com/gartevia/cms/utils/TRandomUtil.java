/*
 * Builds random integers and random strings over fixed alphabets, and generateNumberByLength is
 * getCode with the digits alphabet. Each call makes a fresh Random instance.
 */
package com.gartevia.cms.utils;

import java.util.Random;
import java.util.UUID;

/**
 * 随机数字或字母
 */

public class TRandomUtil {
    /**
     * 根据指定的区间，随机生成某个范围内的整数
     *
     * @param min
     * @param max
     * @return
     */
    public static int getIntByInterval(int min, int max) {
        // Both ends are inclusive. For min 3 and max 5, nextInt(3) gives 0 to 2, which is shifted
        // to 3 to 5. max must not be below min, or the bound is not positive and Random throws.
        int s = new Random().nextInt(max - min + 1) + min;
        return s;

    }

    /**
     * 随机生成指定长度的数字串
     *
     * @param length
     * @return
     */
    public static String generateNumberByLength(int length) {
        return getCode(length, 0);
    }


    /**
     * 随机生成字符
     *
     * @param length
     * @param type   0,纯数字，1,纯小写英文 2,纯大写英文 3,数字大写小写 4,大小写字母和数字（首位为字母） 5,由UUID生成的32位十六进制串
     * @return
     */
    public static String getCode(int length, int type) {
        StringBuffer sb = new StringBuffer();
        StringBuffer all_str_buffer = null;
        switch (type) {
            case 0:
                all_str_buffer = new StringBuffer("0123456789");
                break;
            case 1:
                all_str_buffer = new StringBuffer("abcdefghijklmnopqrstuvwxyz");
                break;
            case 2:
                all_str_buffer = new StringBuffer("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
                break;
            case 3:
                all_str_buffer = new StringBuffer("0123456789"
                        + "abcdefghijklmnopqrstuvwxyz" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ");
                break;
            case 4:
                all_str_buffer = new StringBuffer("abcdefghijklmnopqrstuvwxyz" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "0123456789");
                // The alphabet lists 52 letters before the 10 digits, so drawing below length
                // minus 10 picks only a letter. The loop then adds length minus 1 characters from
                // all 62; for example, length 6 gives one letter plus five mixed characters.
                sb.append(all_str_buffer.charAt(new Random().nextInt(all_str_buffer.length() - 10)));
                length--;
                break;
            case 5:
                String str = UUID.randomUUID().toString();
                // Removing the four hyphens from the 36-character UUID text leaves 32 hex digits;
                // the length argument is ignored for this type.
                sb = new StringBuffer(str.substring(0, 8) + str.substring(9, 13) + str.substring(14, 18) + str.substring(19, 23) + str.substring(24));
                break;

            default:
                break;
        }

        if (type != 5) {
            int range = all_str_buffer.length();
            for (int i = 0; i < length; i++) {
                sb.append(all_str_buffer.charAt(new Random().nextInt(range)));
            }
        }

        return sb.toString();
    }
}
