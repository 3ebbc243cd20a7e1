// Stand-in for MPAndroidChart 2.x's BarEntry (MPAndroidChart 2.x API, not served here): a bar value, or a stack of values summed into one bar.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    private float[] vals;

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }

    public BarEntry(float[] vals, int xIndex) {
        super(sum(vals), xIndex);
        this.vals = vals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        for (float v : vals) {
            sum += v;
        }
        return sum;
    }
}
