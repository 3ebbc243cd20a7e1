/*
 * Formats chart data-point labels with grouping commas, one decimal place and a " $" suffix.
 */
package com.gartevia.cms.widget;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MyValueFormatter implements ValueFormatter{
	private DecimalFormat mFormat;

	public MyValueFormatter() {
		// A decimal place is always printed: 1234.56 becomes "1,234.6" and 7 becomes "7.0".
		mFormat = new DecimalFormat("###,###,###,##0.0");
	}
	
	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
		return mFormat.format(value) + " $";
	}

}
