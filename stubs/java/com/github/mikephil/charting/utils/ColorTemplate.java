// Stand-in for MPAndroidChart's ColorTemplate (MPAndroidChart 2.x API, not served here): fixed colour palettes for data sets.
package com.github.mikephil.charting.utils;

public class ColorTemplate {
    public static final int[] VORDIPLOM_COLORS = {0xFFB5E48C, 0xFFF9F871, 0xFFFFC785, 0xFF8CD3F5, 0xFFF59AA8};
    public static final int[] JOYFUL_COLORS = {0xFFE0457B, 0xFFFF9A1F, 0xFFFFE45E, 0xFF5FB38A, 0xFF2EB8D1};
    public static final int[] COLORFUL_COLORS = {0xFFB8323F, 0xFFF26B1D, 0xFFF2C12E, 0xFF6A9A2B, 0xFF8C5A3C};
    public static final int[] LIBERTY_COLORS = {0xFFD3F2F0, 0xFF9ED0D0, 0xFF82AFB8, 0xFF6FA3A8, 0xFF2F6A80};
    public static final int[] PASTEL_COLORS = {0xFF4A5D82, 0xFF97A67E, 0xFFD9B59E, 0xFFBF8A8A, 0xFFA83A55};

    public static int getHoloBlue() {
        return 0xFF33B5E5;
    }
}
