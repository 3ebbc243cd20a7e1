// Stand-in for MPAndroidChart's Legend (MPAndroidChart 2.x API, not served here): keeps the legend settings it is given.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    private LegendForm form;
    private float formSize;
    private LegendPosition position;
    private float xEntrySpace;
    private float yEntrySpace;

    public enum LegendForm {
        SQUARE, CIRCLE
    }

    /**
     * Holds one constant; MPAndroidChart's LegendPosition offers many more placements.
     */
    public enum LegendPosition {
        RIGHT_OF_CHART
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setFormSize(float formSize) {
        this.formSize = formSize;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setXEntrySpace(float xEntrySpace) {
        this.xEntrySpace = xEntrySpace;
    }

    public void setYEntrySpace(float yEntrySpace) {
        this.yEntrySpace = yEntrySpace;
    }
}
