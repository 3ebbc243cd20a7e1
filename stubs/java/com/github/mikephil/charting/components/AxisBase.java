// Stand-in for MPAndroidChart's AxisBase (MPAndroidChart 2.x API, not served here): settings shared by the x and y axes.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    private boolean drawGridLines = true;

    public void setDrawGridLines(boolean drawGridLines) {
        this.drawGridLines = drawGridLines;
    }
}
