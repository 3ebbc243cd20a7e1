// Stand-in for MPAndroidChart 2.x's LineData (MPAndroidChart 2.x API, not served here): line data sets over x labels.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineData extends ChartData<ILineDataSet> {

    public LineData(List<String> xVals, List<ILineDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
