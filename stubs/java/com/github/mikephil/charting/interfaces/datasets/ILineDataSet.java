// Stand-in for MPAndroidChart's ILineDataSet (MPAndroidChart 2.x API, not served here): the type LineData collects.
package com.github.mikephil.charting.interfaces.datasets;

public interface ILineDataSet {
}
