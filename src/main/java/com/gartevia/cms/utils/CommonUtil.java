package com.gartevia.cms.utils;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import java.text.DecimalFormat;

/**
 * Price formatting, null-safe text, view measuring, click throttling and short messages.
 */
public class CommonUtil {

    private static long lastClickTime;

    /**
     * "¥1,234.50": two decimals with thousands separators.
     */
    public static String getSymbolFormatPrice(double price) {
        return "¥" + getUnSymbolFormatPrice(price);
    }

    /**
     * Empty or non-numeric text counts as 0.
     */
    public static String getSymbolFormatPrice(String price) {
        return getSymbolFormatPrice(toDouble(price));
    }

    /**
     * The same as getSymbolFormatPrice(String).
     */
    public static String getFormatPrice(String price) {
        return getSymbolFormatPrice(price);
    }

    /**
     * "1,234.50" without the currency sign.
     */
    public static String getUnSymbolFormatPrice(double price) {
        return new DecimalFormat("#,##0.00").format(price);
    }

    public static String getUnSymbolFormatPrice(String price) {
        return getUnSymbolFormatPrice(toDouble(price));
    }

    /**
     * "1234.50": no sign and no thousands separators (used for points).
     */
    public static String getUnSymbolFormatPrice_NoT(double price) {
        return new DecimalFormat("0.00").format(price);
    }

    public static String getUnSymbolFormatPrice_NoT(String price) {
        return getUnSymbolFormatPrice_NoT(toDouble(price));
    }

    private static double toDouble(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * null becomes "".
     */
    public static String getString(String value) {
        return value == null ? "" : value;
    }

    /**
     * The theme's action bar height in pixels.
     */
    public static int getActionBarSize(Context context) {
        TypedValue tv = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            return TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static int getStatusBarHeightFromRes(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Measures the view unconstrained and returns the height it wants.
     */
    public static int getViewHeight(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }

    public static int getViewWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }

    /**
     * True when the previous accepted click was less than intervalMillis ago; only accepted clicks
     * restart the interval.
     */
    public static boolean isFastClick(int intervalMillis) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Shows a server or network message as a short toast.
     */
    public static void netWorkShow(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
