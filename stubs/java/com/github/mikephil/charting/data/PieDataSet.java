// Stand-in for MPAndroidChart 2.x's PieDataSet (MPAndroidChart 2.x API, not served here): slice entries and the slice/label-line settings.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * Stores slice space raw, whereas MPAndroidChart clamps it to 0–20 dp and converts it to pixels;
 * ValuePosition lacks the library's default INSIDE_SLICE.
 */
public class PieDataSet extends DataSet<Entry> {
    private float sliceSpace;
    private float valueLinePart1OffsetPercentage;
    private float valueLinePart1Length;
    private float valueLinePart2Length;
    private ValuePosition yValuePosition;

    public enum ValuePosition {
        OUTSIDE_SLICE
    }

    public PieDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setSliceSpace(float sliceSpace) {
        this.sliceSpace = sliceSpace;
    }

    public void setValueLinePart1OffsetPercentage(float valueLinePart1OffsetPercentage) {
        this.valueLinePart1OffsetPercentage = valueLinePart1OffsetPercentage;
    }

    public void setValueLinePart1Length(float valueLinePart1Length) {
        this.valueLinePart1Length = valueLinePart1Length;
    }

    public void setValueLinePart2Length(float valueLinePart2Length) {
        this.valueLinePart2Length = valueLinePart2Length;
    }

    public void setYValuePosition(ValuePosition yValuePosition) {
        this.yValuePosition = yValuePosition;
    }
}
