// Stand-in for MPAndroidChart 2.x's YAxisValueFormatter (MPAndroidChart 2.x API, not served here): turns a y-axis value into its label.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public interface YAxisValueFormatter {
    String getFormattedValue(float value, YAxis yAxis);
}
