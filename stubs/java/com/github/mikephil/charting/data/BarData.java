/*
 * Stand-in for MPAndroidChart's BarData: the bar series of a chart, their bar width (in x units)
 * and the formatter of the values drawn on the bars.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<BarDataSet> dataSets;
    private float barWidth = 0.85f;
    private IValueFormatter valueFormatter;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The formatter given, or one writing the value with at most one decimal. */
    public IValueFormatter getValueFormatter() {
        if (valueFormatter != null) return valueFormatter;
        DecimalFormat format = new DecimalFormat("#.#");
        return (value, entry, dataSetIndex, viewPortHandler) -> format.format(value);
    }

    /**
     * Puts the i-th bars of all series side by side in group i: group i spans
     * [fromX + i * w, fromX + (i + 1) * w) with w = n * (barWidth + barSpace) + groupSpace,
     * starting with half the group space, and each bar takes barWidth plus barSpace.
     * The entries' x values are changed.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int groups = 0;
        for (BarDataSet set : dataSets) groups = Math.max(groups, set.getEntries().size());
        float groupWidth = dataSets.size() * (barWidth + barSpace) + groupSpace;
        for (int i = 0; i < groups; i++) {
            float x = fromX + i * groupWidth + groupSpace / 2f;
            for (BarDataSet set : dataSets) {
                if (i < set.getEntries().size()) {
                    set.getEntries().get(i).setX(x + barSpace / 2f + barWidth / 2f);
                }
                x += barWidth + barSpace;
            }
        }
    }

    public boolean isEmpty() {
        for (BarDataSet set : dataSets) if (!set.getEntries().isEmpty()) return false;
        return true;
    }
}
