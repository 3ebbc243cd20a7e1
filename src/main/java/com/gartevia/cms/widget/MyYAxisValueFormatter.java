/*
 * Formats Y-axis labels the same way as the data-point formatter, so 1500 is shown as "1,500.0 $".
 */
package com.gartevia.cms.widget;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class MyYAxisValueFormatter implements YAxisValueFormatter {

	private DecimalFormat mFormat;

	public MyYAxisValueFormatter() {
		mFormat = new DecimalFormat("###,###,###,##0.0");
	}

	@Override
	public String getFormattedValue(float value, YAxis yAxis) {
		return mFormat.format(value) + " $";
	}

}
