// Stand-in for MPAndroidChart's IBarDataSet (MPAndroidChart 2.x API, not served here): the type BarData collects.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
