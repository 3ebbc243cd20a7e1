// Stand-in for MPAndroidChart 2.x's Chart (MPAndroidChart 2.x API, not served here): a plain view that keeps the data, description, legend
// and touch setting it is given; it draws only its background, and animations just redraw.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

public abstract class Chart<T extends ChartData<?>> extends View {
    private final Legend legend = new Legend();
    private T data;
    private String description;
    private String noDataTextDescription;
    private boolean touchEnabled = true;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataTextDescription(String noDataTextDescription) {
        this.noDataTextDescription = noDataTextDescription;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public Legend getLegend() {
        return legend;
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }
}
