// Stand-in for MPAndroidChart's ViewPortHandler (MPAndroidChart 2.x API, not served here): only passed to value formatters here.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
