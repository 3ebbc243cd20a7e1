package com.gartevia.cms.utils;

import java.util.Random;

/**
 * Random Chinese person names for test data: a surname and one or two given-name characters.
 */
public class TNameGenerator {

    private static final String SURNAMES = "赵钱孙李周吴郑王冯陈褚卫蒋沈韩杨朱秦许何吕张孔曹严华金魏陶姜";
    private static final String GIVEN = "伟芳娜敏静丽强磊军洋勇艳杰娟涛明超秀霞平刚桂英华玉兰萍红";

    public static String generate() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        sb.append(SURNAMES.charAt(random.nextInt(SURNAMES.length())));
        int count = 1 + random.nextInt(2);
        for (int i = 0; i < count; i++) {
            sb.append(GIVEN.charAt(random.nextInt(GIVEN.length())));
        }
        return sb.toString();
    }
}
