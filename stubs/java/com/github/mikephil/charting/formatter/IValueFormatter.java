/*
 * Stand-in for MPAndroidChart's IValueFormatter: turns a bar's value into the text drawn on it.
 * The last parameter (the library's viewport handler) is always null here.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, Object viewPortHandler);
}
