// Stand-in for MPAndroidChart's YAxis (MPAndroidChart 2.x API, not served here): keeps the y-axis settings it is given.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    private YAxisLabelPosition position;
    private float axisMinValue;
    private float axisMaxValue;
    private int labelCount;
    private boolean forceLabels;

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public void setAxisMinValue(float axisMinValue) {
        this.axisMinValue = axisMinValue;
    }

    public void setAxisMaxValue(float axisMaxValue) {
        this.axisMaxValue = axisMaxValue;
    }

    public void setLabelCount(int labelCount, boolean forceLabels) {
        this.labelCount = labelCount;
        this.forceLabels = forceLabels;
    }
}
