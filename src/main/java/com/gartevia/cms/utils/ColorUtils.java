/*
 * Builds a ColorMatrixColorFilter whose matrix zeroes every input color channel, keeps alpha, and
 * sets each output channel from an offset derived from that channel's bits of color.
 */
package com.gartevia.cms.utils;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;

public class ColorUtils {

    /**
     * 获取颜色过滤器
     * @param color
     * @return
     */
    public static ColorFilter getColorFilter(int color) {
        float[] data=new float[]{
                0,0,0,0,(color&0xff0000)/65535,
                0,0,0,0,(color&0x00ff00)/255,
                0,0,0,0,color&0x0000ff,
                0,0,0,1,0
        };
        ColorFilter mColorFilter=new ColorMatrixColorFilter(data);

        return mColorFilter ;
    }
}
