/*
 * Stand-in for MPAndroidChart's LargeValueFormatter: writes large numbers short, with a suffix
 * for thousands (k), millions (m), billions (b) and trillions (t), e.g. 1500 -> "1.5k".
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public class LargeValueFormatter implements IValueFormatter, IAxisValueFormatter {
    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};

    private final DecimalFormat format = new DecimalFormat("#.#");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, Object viewPortHandler) {
        return shorten(value);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return shorten(value);
    }

    private String shorten(double value) {
        int group = 0;
        while (Math.abs(value) >= 1000 && group < SUFFIX.length - 1) {
            value /= 1000;
            group++;
        }
        return format.format(value) + SUFFIX[group];
    }
}
