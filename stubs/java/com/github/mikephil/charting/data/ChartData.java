// Stand-in for MPAndroidChart 2.x's ChartData (MPAndroidChart 2.x API, not served here): x labels, data sets and shared value settings.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public abstract class ChartData<T> {
    private final List<String> xVals;
    private final List<T> dataSets;
    private float valueTextSize;
    private ValueFormatter valueFormatter;

    public ChartData(List<String> xVals, List<T> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public void setValueTextSize(float valueTextSize) {
        this.valueTextSize = valueTextSize;
    }

    public void setValueFormatter(ValueFormatter valueFormatter) {
        this.valueFormatter = valueFormatter;
    }
}
