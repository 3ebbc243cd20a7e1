// Stand-in for MPAndroidChart 2.x's BarDataSet (MPAndroidChart 2.x API, not served here): bar entries plus the labels of stacked values.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private String[] stackLabels;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setStackLabels(String[] stackLabels) {
        this.stackLabels = stackLabels;
    }
}
