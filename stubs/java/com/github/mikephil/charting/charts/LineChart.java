// Stand-in for MPAndroidChart 2.x's LineChart (MPAndroidChart 2.x API, not served here): keeps its line data and settings, draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
