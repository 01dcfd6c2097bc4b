/*
 * Stand-in for MPAndroidChart's AxisBase: an axis's range (from the data unless fixed), the
 * values it puts labels at, and how it draws them. Labels are one granularity apart when a
 * granularity was set, else about five round steps over the range. With centred labels the list
 * starts one step before the range and each label is drawn half a step to the right.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private static final int MAX_LABELS = 100;

    private float granularity = 1f;
    private boolean granularitySet;
    private boolean centerAxisLabels;
    private Float customMinimum;
    private Float customMaximum;
    private float minimum;
    private float maximum = 1f;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private int gridColor = Color.GRAY;
    private IAxisValueFormatter valueFormatter;

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularitySet = true;
    }

    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }

    public void setAxisMinimum(float min) {
        customMinimum = min;
        minimum = min;
    }

    public void setAxisMaximum(float max) {
        customMaximum = max;
        maximum = max;
    }

    public float getAxisMinimum() {
        return minimum;
    }

    public float getAxisMaximum() {
        return maximum;
    }

    /** Sets the range from the data, except the ends fixed with setAxisMinimum/Maximum. */
    public void calculate(float dataMin, float dataMax) {
        minimum = customMinimum != null ? customMinimum : dataMin;
        maximum = customMaximum != null ? customMaximum : dataMax;
        if (maximum <= minimum) maximum = minimum + 1f;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The formatter given, or one writing the value with at most one decimal. */
    public IAxisValueFormatter getValueFormatter() {
        if (valueFormatter != null) return valueFormatter;
        DecimalFormat format = new DecimalFormat("#.#");
        return (value, axis) -> format.format(value);
    }

    /** Distance between two labels. */
    public float getLabelInterval() {
        if (granularitySet && granularity > 0) return granularity;
        double raw = (maximum - minimum) / 5.0;
        if (!(raw > 0)) return 1f;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double step = raw / magnitude > 5 ? 10 : raw / magnitude > 2 ? 5 : raw / magnitude > 1 ? 2 : 1;
        return (float) (step * magnitude);
    }

    /** The values labels are made for, in order. */
    public List<Float> getLabelValues() {
        List<Float> values = new ArrayList<>();
        float interval = getLabelInterval();
        double first = Math.ceil(minimum / interval) * interval;
        if (centerAxisLabels) first -= interval;
        for (double v = first; v <= maximum + interval * 1e-4 && values.size() < MAX_LABELS; v += interval) {
            values.add((float) v);
        }
        return values;
    }

    /** Label number index of the axis (see getLabelValues), or "" when there is none. */
    public String getFormattedLabel(int index) {
        List<Float> values = getLabelValues();
        if (index < 0 || index >= values.size()) return "";
        return getValueFormatter().getFormattedValue(values.get(index), this);
    }
}
