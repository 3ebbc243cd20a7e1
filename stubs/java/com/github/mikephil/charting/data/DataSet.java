// Stand-in for MPAndroidChart 2.x's DataSet (MPAndroidChart 2.x API, not served here): a labelled list of entries and its drawing settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * Keeps the colour array uncopied and computes no minimum or maximum of the entries, unlike
 * MPAndroidChart, which does both.
 */
public abstract class DataSet<T extends Entry> {
    private final List<T> yVals;
    private final String label;
    private int[] colors;
    private ValueFormatter valueFormatter;
    private float valueTextSize;
    private int valueTextColor;

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals;
        this.label = label;
    }

    public void setColor(int color) {
        this.colors = new int[]{color};
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }
}
