/*
 * Turns label lists and numeric values into MPAndroidChart PieData, BarData and LineData objects,
 * and styles chart views before attaching that data, animating and invalidating them. Callers pair
 * a builder with its display method: getPieData with showPieChart, getBarData with showBarChart,
 * getStackedBarData with showStackedBarChart, getMultiBarData with showMultiBarChart, and
 * getLineData or getLineData2 with showLineChart, giving both line methods the same switchFlag.
 * Every builder gives entry i the x index i, which ties it to the label at position i of its label
 * list. No state is kept between calls; getColors supplies the fallback palette when no usable
 * colors are given.
 */
package com.gartevia.cms.utils;

import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计图工具类
 *
 */
public class ChartsUtil {

    /**
     * 饼状图设置
     *
     * @param pieChart
     * @param pieData
     * @param desc
     */
    public static void showPieChart(PieChart pieChart, PieData pieData, String desc) {
        // 数据使用百分比
        pieChart.setUsePercentValues(true);
        // 设置描述
        pieChart.setDescription(desc);
        // 设置偏移
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setCenterText("");//中间文字
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        // 扇形上偏移
        pieChart.setExtraOffsets(5, 5, 5, 5);
        // 设置中心透明
        pieChart.setDrawHoleEnabled(false);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(100);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.setDrawCenterText(true);
        pieChart.setRotationAngle(90);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        Legend l = pieChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(3f);
        l.setYEntrySpace(3f);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        // Together with setUsePercentValues(true) above and the PercentFormatter from getPieData,
        // each slice is labeled with its share of the total rather than its stored value.
        pieChart.setData(pieData);
        pieChart.invalidate();
    }

    /**
     * 饼状图数据
     *
     * @param xVals  xLabel数据
     * @param countList  Y轴数据
     * @param colors  颜色数组
     */
    public static PieData getPieData(List<String> xVals, List<Integer> countList,
                                     int[] colors) {
        // Widens each Integer count to Double and delegates with no click data; countList needs at
        // least xVals.size() elements, because the delegate indexes it by label position.
        List<Double> list = new ArrayList<Double>();
        for (int i = 0; i < countList.size(); i++) {
            list.add((double) (countList.get(i)));
        }
        return getPieData(xVals, list, colors, null);
    }

    /**
     * 饼状图数据
     *
     * @param xVals  xLabel数据
     * @param countList  Y轴数据
     * @param colors  颜色数组
     * @param obj   点击事件处需要用到的数据
     */
    public static PieData getPieData(List<String> xVals, List<Double> countList,
                                     int[] colors, List<String> obj) {
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < xVals.size(); i++) {
            xValues.add(xVals.get(i));
        }
        ArrayList<Entry> yValues = new ArrayList<Entry> ();
        double sum = 0;
        // This loop reads countList at every label index, so a countList shorter than xVals throws
        // IndexOutOfBoundsException here.
        for (int i = 0; i < xVals.size(); i++) {
            sum+=countList.get(i);
        }
        // Each slice value is its count divided by the number of labels; since every value shares
        // that divisor, the percentages shown are the same as for the raw counts. Example: counts
        // 3 and 1 with 2 labels give 1.5 and 0.5, shown as 75% and 25%. When obj is given,
        // obj.get(i) is attached to entry i as its data, so obj needs as many elements as xVals.
        for (int i = 0; i < xVals.size(); i++) {
            if (obj != null) {
                yValues.add(new Entry((float)(countList.get(i)*1.0/xVals.size()), i,obj.get(i)));
            } else {
                yValues.add(new Entry((float)(countList.get(i)*1.0/xVals.size()), i));
            }
        }
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(2);
        pieDataSet.setValueLinePart1OffsetPercentage(80f);
        pieDataSet.setValueLinePart1Length(0.7f);
        pieDataSet.setValueLinePart2Length(0.5f);
        // Value labels are drawn outside the slices on leader lines whose offset and two segment
        // lengths are set just above.
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        // add a lot of colors
        if(colors!=null && colors.length>0){
            pieDataSet.setColors(colors);
        }else{
            pieDataSet.setColors(getColors(xVals.size()));
        }
        PieData pieData = new PieData(xValues, pieDataSet);
        pieData.setValueFormatter(new PercentFormatter());
        pieData.setValueTextSize(12f);
        return pieData;
    }

    /**
     * 堆叠条状图设置
     *
     * @param stackedBarChart
     * @param barData
     * @param desc
     */
    public static void showStackedBarChart(BarChart stackedBarChart, BarData barData,
                                           String desc) {
        // With more than 60 entries visible, the chart stops drawing value labels.
        stackedBarChart.setDescription(desc);
        stackedBarChart.setMaxVisibleValueCount(60);
        // scaling can now only be done on x- and y-axis separately
        stackedBarChart.setPinchZoom(false);
        stackedBarChart.setDrawGridBackground(false);
        stackedBarChart.setDrawBarShadow(false);
        stackedBarChart.setDrawValueAboveBar(true);
        stackedBarChart.setData(barData);
        Legend l = stackedBarChart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(6f);
        l.setTextColor(Color.BLACK);

        YAxis leftAxis = stackedBarChart.getAxisLeft();
        // A left axis starting at 0 draws each stack from the baseline; the right axis is hidden
        // so only one scale shows.
        leftAxis.setAxisMinValue(0f);

        YAxis rightAxis = stackedBarChart.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xLabels = stackedBarChart.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.BOTTOM);

        stackedBarChart.animateY(3000);
        stackedBarChart.invalidate();
    }

    /**
     * 堆叠条状图数据
     *
     * @param yVals  Y轴数据
     * @param colors 颜色数组
     * @param len  数据数量
     * @param max  最大可取值
     */
    public static BarData getStackedBarData(String[] yVals, int[] colors, int len, float max) {
        // The first len entries of yVals become the x-axis labels, so yVals must hold at least len
        // elements.
        ArrayList<String> xVals = new ArrayList<String> ();
        for (int i = 0; i < len; i++) {
            xVals.add(yVals[i]);
        }
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry> ();
        // Both stack segments of every bar are random whole numbers, not taken from the arguments:
        // with max 10 the first segment is about 2 to 11 and the second about 3 to 12.
        for (int i = 0; i < len; i++) {
            float[] values = new float[2];
            values[0] = (int) ((float) (Math.random() * max) + 2);
            values[1] = (int) ((float) (Math.random() * max) + 3);
            yValues.add(new BarEntry(values, i));
        }
        String title = "\u793a\u4f8b\u4fe1\u8bbf\u7edf\u8ba1 developed by \u793a\u4f8b\u8f6f\u4ef6";
        BarDataSet set1 = new BarDataSet(yValues, title);
        // The two stack labels match the two values in each BarEntry, in the same order.
        set1.setStackLabels(new String[] { "当前登记", "前期结转"});
        // More than one color is required because each bar has two segments; otherwise two palette
        // colors come from getColors.
        if(colors!=null && colors.length>1){
            set1.setColors(colors);
        }else{
            set1.setColors(getColors(2));
        }
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet> ();
        dataSets.add(set1);
        BarData data = new BarData(xVals, dataSets);
        data.setValueTextSize(10f);
        return data;
    }

    /**
     * 获取颜色数组
     * @param len
     * @return
     */
    private static int[] getColors(int len) {
        // Collects the template palettes in a fixed order and returns the first len colors, so a
        // given len always yields the same colors; a len larger than the collected list makes
        // list.get throw IndexOutOfBoundsException.
        int[] colors = new int[len];
        //以下是柱状图支持的颜色
        ArrayList<Integer> list = new ArrayList<Integer> ();
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            list.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            list.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            list.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            list.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            list.add(c);

        list.add(ColorTemplate.getHoloBlue());
        for (int i = 0; i < len; i++) {
            colors[i] = list.get(i);
        }
        return colors;
    }

    /**
     * 获取条状图数据
     *
     * @param groupTitles
     * @param groupValues
     */
    public static BarData getBarData(String[] groupTitles, int barColor, int[] groupValues) {
        // Labels and values are built in separate loops; bar i takes x index i and label i, so
        // both arrays are expected to line up by position.
        ArrayList<String> groupTitlesList = new ArrayList<String> ();
        for (int i = 0; i < groupTitles.length; i++) {
            groupTitlesList.add(groupTitles[i]);
        }

        ArrayList<BarEntry> valueList = new ArrayList<BarEntry> ();
        for (int i = 0; i < groupValues.length; i++) {
            valueList.add(new BarEntry(groupValues[i], i));
        }
        BarDataSet barDataSet = new BarDataSet(valueList, "柱状图");

        // A barColor of 0, which is also Color.TRANSPARENT, selects the default light blue
        // instead.
        if (barColor == 0) {
            barDataSet.setColor(Color.rgb(114, 188, 223));
        } else {
            barDataSet.setColor(barColor);
        }
        // Bar values print as truncated integers: 12.7 shows as "12" and -0.5 as "0".
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "" + ((int)value);
            }


        });
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet> ();
        dataSets.add(barDataSet);
        BarData data = new BarData(groupTitlesList, dataSets);
        data.setValueTextSize(10f);
        return data;
    }

    /**
     * 条状图设置
     *
     * @param barChart
     * @param barData
     * @param desc
     */
    public static void showBarChart(BarChart barChart, BarData barData, String desc) {
        // Compared with showMultiBarChart, this view allows dragging and leaves the right axis
        // untouched, while scaling stays off.
        barChart.setDrawBorders(false); // 是否添加边框
        barChart.setDescription(desc);// 数据描述
        barChart.setNoDataTextDescription("暂无相关数据");
        barChart.setDrawGridBackground(false);
        // Alpha 0x70 on white is 112/255, about 44% opacity.
        barChart.setGridBackgroundColor(0x70FFFFFF);// 表格的颜色，设置一个透明度
        barChart.setTouchEnabled(true); // 设置是否可以触摸
        barChart.setDragEnabled(true);// 是否可以拖拽
        barChart.setScaleEnabled(false);// 是否可以缩放
        barChart.setPinchZoom(false); // if disabled, scaling can be done on
        // x- and y-axis separately
        barChart.setDrawBarShadow(false);

        barChart.setData(barData);
        Legend l = barChart.getLegend(); // 设置比例图标示
        l.setForm(Legend.LegendForm.SQUARE);// 样式
        l.setFormSize(10f);// 图例大小
        l.setTextColor(Color.BLACK);// 颜色
        l.setTextSize(10f);// 大小

        XAxis xl = barChart.getXAxis();// x坐标轴
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);// x轴显示位置
        xl.setDrawGridLines(false); // 是否绘制网格线
        xl.setLabelRotationAngle(-45.f);
        xl.setTextSize(10f);// x轴刻度大小
        xl.setSpaceBetweenLabels(0);// 标签间距

        YAxis leftAxis = barChart.getAxisLeft();// 左边的坐标
        leftAxis.setDrawGridLines(false);
        // Asks for about five left-axis labels without forcing exactly five; the minimum of 0
        // keeps bars anchored at the baseline.
        leftAxis.setLabelCount(5, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinValue(0);

        barChart.animateY(3000);// Y轴动画
        barChart.invalidate();
    }

    /**
     * Styles a chart holding the two grouped bar sets from getMultiBarData; the axis setup matches
     * showBarChart, but dragging is off, the legend uses small circles and the right axis is
     * hidden.
     */
    public static void showMultiBarChart(BarChart barChart, BarData data, String desc) {

        barChart.setDrawBorders(false); // 是否添加边框
        barChart.setDescription(desc);// 数据描述
        barChart.setNoDataTextDescription("You need to provide data for the chart.");
        barChart.setDrawGridBackground(false);
        barChart.setGridBackgroundColor(0x70FFFFFF);// 表格的颜色，设置一个透明度
        barChart.setTouchEnabled(true); // 设置是否可以触摸
        barChart.setDragEnabled(false);// 是否可以拖拽
        barChart.setScaleEnabled(false);// 是否可以缩放
        barChart.setPinchZoom(false); // if disabled, scaling can be done on
        // x- and y-axis separately
        barChart.setDrawBarShadow(false);

        barChart.setData(data);
        Legend l = barChart.getLegend(); // 设置比例图标示
        l.setForm(Legend.LegendForm.CIRCLE);// 样式
        l.setFormSize(6f);// 图例大小
        l.setTextColor(Color.BLACK);// 颜色

        XAxis xl = barChart.getXAxis();// x坐标轴
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);// x轴显示位置
        xl.setDrawGridLines(false); // 是否绘制网格线
        xl.setLabelRotationAngle(-45.f);
        xl.setSpaceBetweenLabels(0);// 标签间距

        YAxis leftAxis = barChart.getAxisLeft();// 左边的坐标
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(5, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinValue(0);

        YAxis rightAxis = barChart.getAxisRight();// 右边的坐标
        rightAxis.setEnabled(false); // 是否显示右边的坐标
        barChart.animateY(3000);// Y轴动画
        barChart.invalidate();
    }

    /**
     * Builds two bar sets that share the xVals labels, one from yVals1 and one from yVals2, so
     * each label gets two bars side by side. type and colors must each hold at least two elements,
     * index 0 for the first set and index 1 for the second, or an ArrayIndexOutOfBoundsException
     * is thrown.
     */
    public static BarData getMultiBarData(String[] xVals, String[] type, int[] colors,
                                          int[] yVals1, int[] yVals2) {

        ArrayList<String> xList = new ArrayList<String> ();
        for (int i = 0; i < xVals.length; i++) {
            xList.add(xVals[i]);
        }

        ArrayList<BarEntry> valueList1 = new ArrayList<BarEntry> ();
        ArrayList<BarEntry> valueList2 = new ArrayList<BarEntry> ();
        for (int i = 0; i < yVals1.length; i++) {
            valueList1.add(new BarEntry(yVals1[i], i));
        }
        for (int i = 0; i < yVals2.length; i++) {
            valueList2.add(new BarEntry(yVals2[i], i));
        }

        BarDataSet barDataSet1 = new BarDataSet(valueList1, type[0]);
        barDataSet1.setColor(colors[0]);

        BarDataSet barDataSet2 = new BarDataSet(valueList2, type[1]);
        barDataSet2.setColor(colors[1]);

        // Both sets print values as truncated integers, the same as getBarData.
        barDataSet1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return ""+(int)value;
            }
        });
        barDataSet2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return ""+(int)value;
            }
        });

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet> ();
        dataSets.add(barDataSet1);
        dataSets.add(barDataSet2);

        BarData mBarData = new BarData(xList, dataSets);
        // Leaves a gap between label groups of 80 percent of one bar's width.
        mBarData.setGroupSpace(80f);
        mBarData.setValueTextSize(10f);

        return mBarData;
    }


    public static void showLineChart(LineChart lineChart, LineData lineData, String desc, boolean switchFlag) {
        lineChart.setDrawBorders(false); // 是否在折线图上添加边框
        lineChart.setDescription(desc);// 数据描述
        lineChart.setNoDataTextDescription("You need to provide data for the chart.");
        lineChart.setDrawGridBackground(false);
        lineChart.setGridBackgroundColor(0x70FFFFFF);// 表格的颜色，设置一个透明度
        lineChart.setTouchEnabled(true); // 设置是否可以触摸
        lineChart.setDragEnabled(true);// 是否可以拖拽
        lineChart.setScaleEnabled(true);// 是否可以缩放
        lineChart.setPinchZoom(false);

        lineChart.setBackgroundColor(Color.TRANSPARENT);// 设置背景

        lineChart.setData(lineData);
        Legend l = lineChart.getLegend(); // 设置比例图标示，就是那个一组y的value的
        l.setForm(Legend.LegendForm.CIRCLE);// 样式
        l.setFormSize(6f);// 图例大小
        l.setTextColor(Color.BLACK);// 颜色

        XAxis xl = lineChart.getXAxis();// x坐标轴
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);// x轴显示位置
        xl.setDrawGridLines(false); // 是否绘制网格线


        YAxis leftAxis = lineChart.getAxisLeft();// 左边的坐标
        leftAxis.setDrawGridLines(true);
        leftAxis.setLabelCount(5, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinValue(0);
        // switchFlag caps both Y axes at 100 for percentage data; without it only the minimum of 0
        // is fixed and the top follows the data.
        if (switchFlag) {
            leftAxis.setAxisMaxValue(100);
        }

        YAxis rightAxis = lineChart.getAxisRight();// 右边的坐标
        rightAxis.setDrawGridLines(true);
        rightAxis.setLabelCount(5, false);
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setAxisMinValue(0);
        if (switchFlag) {
            rightAxis.setAxisMaxValue(100);
        }

        lineChart.animateX(2500);// X轴动画
        lineChart.invalidate();
    }

    /**
     * 获得曲线的数据
     *
     * @param xVals
     * @param countList
     * @return
     */
    public static LineData getLineData2(List<String> xVals, List<String> countList, boolean switchFlag) {
        List<Double> list = new ArrayList<Double>();
        for (int i = 0; i < countList.size(); i++) {
            // Each string goes through Double.parseDouble, so a non-numeric entry throws
            // NumberFormatException and a null entry throws NullPointerException before any chart
            // data is built.
            list.add(Double.parseDouble((countList.get(i))));
        }
        return getLineData(xVals, list, switchFlag);
    }

    /**
     * 获得曲线的数据
     *
     * @param xValsList
     * @param countList
     * @return
     */
    public static LineData getLineData(List<String> xValsList, List<Double> countList, boolean switchFlag) {
        ArrayList<String> xVals = new ArrayList<String> ();
        for (int i = 0; i < xValsList.size(); i++) {
            // Each label gets the month suffix appended, e.g. "3" becomes "3月"; the loops run over
            // xValsList, so countList needs at least as many elements.
            String date = xValsList.get(i) + "月";
            xVals.add(date);
        }

        ArrayList<Entry> yValues = new ArrayList<Entry> ();
        for (int i = 0; i < xValsList.size(); i++) {
            // Dividing by 1 leaves the value unchanged; the expression only converts the Double to
            // float, so 42.5 stays 42.5.
            yValues.add(new Entry((float)(countList.get(i)*1.0/1), i));
        }

        String title = "月份数量折线图";
        // switchFlag marks percentage data: it picks the second title and, below, keeps the
        // dataset's default decimal formatting instead of the integer formatter.
        if (switchFlag) {
            title = "月份占比折线图";
        }
        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(yValues, title);
        set1.setLineWidth(1.75f); // 线宽
        set1.setCircleRadius(3f);// 显示的圆形大小
        set1.setColor(Color.rgb(114, 188, 223));
        set1.setCircleColor(Color.rgb(114, 188, 223));// 圆形的颜色
        set1.setHighLightColor(Color.rgb(114, 188, 223)); // 高亮的线的颜色
        set1.setValueTextSize(10f);// 设置显示值的文字大小
        set1.setValueTextColor(Color.BLACK);
        set1.setDrawFilled(true);//设置包括的范围区域填充颜色

        // In count mode values print as truncated integers, so 7.9 shows as "7".
        if (!switchFlag) {
            set1.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                    return ""+(int)value;
                }

            });
        }
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet> ();
        dataSets.add(set1); // add the datasets
        return new LineData(xVals, dataSets);
    }

}
