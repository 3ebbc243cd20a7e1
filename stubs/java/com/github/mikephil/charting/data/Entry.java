// Stand-in for MPAndroidChart 2.x's Entry (MPAndroidChart 2.x API, not served here): one value at an x index, with optional attached data.
package com.github.mikephil.charting.data;

public class Entry {
    private final float val;
    private final int xIndex;
    private Object data;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public Entry(float val, int xIndex, Object data) {
        this(val, xIndex);
        this.data = data;
    }
}
