// Stand-in for MPAndroidChart 2.x's LineDataSet (MPAndroidChart 2.x API, not served here): line entries and the line's drawing settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Stores line width and circle radius raw, whereas MPAndroidChart limits the width to 0.2–10 and
 * converts both from dp to pixels.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private float lineWidth;
    private float circleRadius;
    private int circleColor;
    private int highLightColor;
    private boolean drawFilled;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }
}
