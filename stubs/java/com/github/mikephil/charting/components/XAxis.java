// Stand-in for MPAndroidChart's XAxis (MPAndroidChart 2.x API, not served here): keeps the x-axis settings it is given.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    private XAxisPosition position;
    private float labelRotationAngle;
    private int spaceBetweenLabels;

    public enum XAxisPosition {
        BOTTOM
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    public void setLabelRotationAngle(float labelRotationAngle) {
        this.labelRotationAngle = labelRotationAngle;
    }

    public void setSpaceBetweenLabels(int spaceBetweenLabels) {
        this.spaceBetweenLabels = spaceBetweenLabels;
    }
}
