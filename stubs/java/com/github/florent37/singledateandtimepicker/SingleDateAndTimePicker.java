/*
 * Stand-in for SingleDateAndTimePicker: a row of NumberPickers holding one chosen date.
 * Columns, shown or hidden with setDisplay*: years, months, days (a list of dates written with
 * the day formatter, one year each side of the chosen date), hours (0-23, or 12-hour with AM/PM
 * when setIsAmPm(true)) and minutes. As in the library, days, hours and minutes are shown at
 * first, months and years are not. Each column sets its field of the date; getDate returns it.
 */
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class SingleDateAndTimePicker extends LinearLayout {
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2100;
    /** Days listed on each side of the chosen date. */
    private static final int DAYS_AROUND = 365;

    private final Calendar date = Calendar.getInstance();
    private final NumberPicker years;
    private final NumberPicker months;
    private final NumberPicker days;
    private final NumberPicker hours;
    private final NumberPicker minutes;
    private SimpleDateFormat dayFormatter = new SimpleDateFormat("EEE d MMM");
    private boolean amPm;
    /** The first date of the days column. */
    private final Calendar daysStart = Calendar.getInstance();

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        years = column(MIN_YEAR, MAX_YEAR, Calendar.YEAR);
        months = column(0, 11, Calendar.MONTH);
        months.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
        days = column(0, 2 * DAYS_AROUND, -1);
        hours = column(0, 23, Calendar.HOUR_OF_DAY);
        minutes = column(0, 59, Calendar.MINUTE);
        years.setVisibility(GONE);
        months.setVisibility(GONE);
        refresh();
    }

    private NumberPicker column(int min, int max, int field) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setOnValueChangedListener((p, oldValue, newValue) -> {
            if (field == -1) {
                Calendar day = (Calendar) daysStart.clone();
                day.add(Calendar.DAY_OF_MONTH, newValue);
                date.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            } else if (field == Calendar.MONTH) {
                int day = date.get(Calendar.DAY_OF_MONTH);
                date.set(Calendar.DAY_OF_MONTH, 1);
                date.set(Calendar.MONTH, newValue);
                date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
            } else {
                date.set(field, newValue);
            }
            if (field != -1) refresh();
        });
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Shows the chosen date in every column; the days column is listed around it again. */
    private void refresh() {
        years.setValue(date.get(Calendar.YEAR));
        months.setValue(date.get(Calendar.MONTH));
        daysStart.setTime(date.getTime());
        daysStart.add(Calendar.DAY_OF_MONTH, -DAYS_AROUND);
        String[] labels = new String[2 * DAYS_AROUND + 1];
        Calendar day = (Calendar) daysStart.clone();
        for (int i = 0; i < labels.length; i++) {
            labels[i] = dayFormatter.format(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        days.setDisplayedValues(null);
        days.setDisplayedValues(labels);
        days.setValue(DAYS_AROUND);
        String[] hourLabels = new String[24];
        for (int h = 0; h < 24; h++) {
            hourLabels[h] = amPm ? ((h + 11) % 12 + 1) + (h < 12 ? " AM" : " PM") : String.format("%02d", h);
        }
        hours.setDisplayedValues(hourLabels);
        hours.setValue(date.get(Calendar.HOUR_OF_DAY));
        minutes.setValue(date.get(Calendar.MINUTE));
    }

    public void setDayFormatter(SimpleDateFormat simpleDateFormat) {
        if (simpleDateFormat != null) dayFormatter = simpleDateFormat;
        refresh();
    }

    public void setIsAmPm(boolean isAmPm) {
        amPm = isAmPm;
        refresh();
    }

    /** A null date is ignored. */
    public void setDefaultDate(Date defaultDate) {
        if (defaultDate == null) return;
        date.setTime(defaultDate);
        refresh();
    }

    public Date getDate() {
        return date.getTime();
    }

    public void setDisplayYears(boolean displayYears) {
        years.setVisibility(displayYears ? VISIBLE : GONE);
    }

    public void setDisplayMonths(boolean displayMonths) {
        months.setVisibility(displayMonths ? VISIBLE : GONE);
    }

    public void setDisplayDays(boolean displayDays) {
        days.setVisibility(displayDays ? VISIBLE : GONE);
    }

    public void setDisplayHours(boolean displayHours) {
        hours.setVisibility(displayHours ? VISIBLE : GONE);
    }

    public void setDisplayMinutes(boolean displayMinutes) {
        minutes.setVisibility(displayMinutes ? VISIBLE : GONE);
    }
}
