/*
 * Stand-in for MPAndroidChart's BarChart: a View that keeps the data, axes, formatters and
 * settings it is given and draws plainly: grid lines and labels of the left axis, the x axis line
 * and labels at the bottom, the bars of every series and their values (when there are no more
 * than maxVisibleValueCount bars). A tap on a bar reports it to the OnChartValueSelectedListener,
 * a tap elsewhere reports nothing selected. Zooming and animation are not done: resetZoom,
 * fitScreen and animateXY only redraw.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

/**
 * Turns one BarData into pixels between the padding-and-offset edges of the view, with calculate()
 * setting axis ranges that xPx and yPx then use for drawing and for matching taps to bars. The
 * right axis, legend, description and highlights are kept but never drawn, unlike MPAndroidChart,
 * which draws them by default.
 */
public class BarChart extends View {
    private static final String NO_DATA_TEXT = "No chart data available.";

    /**
     * Kept for callers only; this stub never draws the description text.
     */
    private final Description description = new Description();
    /**
     * Kept for callers only; unlike the library, no legend is drawn.
     */
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * Its range is set in calculate() but nothing draws it, whereas the library shows the right
     * axis unless it is disabled.
     */
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private OnChartValueSelectedListener selectionListener;
    /**
     * Only stored; onDraw never marks highlighted bars, unlike the library.
     */
    private Highlight[] highlighted;
    /**
     * These five flags are only stored in this stub; the library uses them for zoom gestures, bar
     * shadows and the grid background.
     */
    private boolean scaleEnabled = true;
    private boolean touchEnabled = true;
    private boolean pinchZoom;
    private boolean drawBarShadow;
    private boolean drawGridBackground;
    private int maxVisibleValueCount = 100;
    private boolean fitBars;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /** When on, the x range reaches half a bar beyond the first and last bar. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
        calculate();
    }

    /** Extra space (dp) around the drawing. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void highlightValues(Highlight[] highs) {
        highlighted = highs;
        invalidate();
    }

    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
        calculate();
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    public void clear() {
        data = null;
        highlighted = null;
        invalidate();
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        // The library throws when grouping bars before data is set; this stub returns silently.
        if (data == null) return;
        data.groupBars(fromX, groupSpace, barSpace);
        calculate();
        invalidate();
    }

    public void resetZoom() {
        invalidate();
    }

    public void fitScreen() {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /** Sets both axes' ranges from the data. */
    private void calculate() {
        if (data == null || data.isEmpty()) return;
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        float half = fitBars ? data.getBarWidth() / 2f : 0f;
        xAxis.calculate(xMin - half, xMax + half);
        float yBottom = Math.min(0f, yMin);
        axisLeft.calculate(yBottom, yMax + (yMax - yBottom) * 0.1f);
        axisRight.calculate(yBottom, yMax + (yMax - yBottom) * 0.1f);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float left() {
        return getPaddingLeft() + dp(offsetLeft) + dp(axisLeft.getXOffset())
                + (axisLeft.isEnabled() && axisLeft.isDrawLabelsEnabled() ? dp(axisLeft.getTextSize()) * 3 : 0);
    }

    private float right() {
        return getWidth() - getPaddingRight() - dp(offsetRight) - dp(5);
    }

    private float top() {
        return getPaddingTop() + dp(offsetTop) + dp(10);
    }

    private float bottom() {
        return getHeight() - getPaddingBottom() - dp(offsetBottom)
                - (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? dp(xAxis.getTextSize()) * 2 : 0);
    }

    private float xPx(float x) {
        float min = xAxis.getAxisMinimum(), max = xAxis.getAxisMaximum();
        return left() + (x - min) / (max - min) * (right() - left());
    }

    private float yPx(float y) {
        float min = axisLeft.getAxisMinimum(), max = axisLeft.getAxisMaximum();
        return bottom() - (y - min) / (max - min) * (bottom() - top());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextAlign(Paint.Align.CENTER);
        if (data == null || data.isEmpty()) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(dp(12));
            canvas.drawText(NO_DATA_TEXT, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float left = left(), right = right(), top = top(), bottom = bottom();

        if (axisLeft.isEnabled()) {
            paint.setTextSize(dp(axisLeft.getTextSize()));
            paint.setTextAlign(Paint.Align.RIGHT);
            for (float v : axisLeft.getLabelValues()) {
                float y = yPx(v);
                if (y < top - 1 || y > bottom + 1) continue;
                if (axisLeft.isDrawGridLinesEnabled()) {
                    paint.setColor(axisLeft.getGridColor());
                    canvas.drawLine(left, y, right, y, paint);
                }
                if (axisLeft.isDrawLabelsEnabled()) {
                    paint.setColor(axisLeft.getTextColor());
                    canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(v, axisLeft),
                            left - dp(axisLeft.getXOffset()), y + paint.getTextSize() / 3, paint);
                }
            }
            if (axisLeft.isDrawAxisLineEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(left, top, left, bottom, paint);
            }
        }

        if (xAxis.isEnabled()) {
            paint.setTextSize(dp(xAxis.getTextSize()));
            paint.setTextAlign(Paint.Align.CENTER);
            float shift = xAxis.isCenterAxisLabelsEnabled() ? xAxis.getLabelInterval() / 2f : 0f;
            for (float v : xAxis.getLabelValues()) {
                float x = xPx(v + shift);
                if (x < left - 1 || x > right + 1) continue;
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(xAxis.getGridColor());
                    canvas.drawLine(x, top, x, bottom, paint);
                }
                if (xAxis.isDrawLabelsEnabled()) {
                    paint.setColor(xAxis.getTextColor());
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(v, xAxis), x,
                            bottom + paint.getTextSize() * 1.5f, paint);
                }
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(xAxis.getGridColor());
                canvas.drawLine(left, bottom, right, bottom, paint);
            }
        }

        int barCount = 0;
        for (BarDataSet set : data.getDataSets()) barCount += set.getEntries().size();
        IValueFormatter valueFormatter = data.getValueFormatter();
        float half = data.getBarWidth() / 2f;
        float base = yPx(Math.max(0f, axisLeft.getAxisMinimum()));
        List<BarDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            BarDataSet set = sets.get(i);
            for (BarEntry e : set.getEntries()) {
                float y = yPx(e.getY());
                paint.setColor(set.getColor());
                canvas.drawRect(xPx(e.getX() - half), Math.min(y, base), xPx(e.getX() + half), Math.max(y, base), paint);
                if (barCount <= maxVisibleValueCount) {
                    paint.setColor(set.getValueTextColor());
                    paint.setTextSize(dp(set.getValueTextSize()));
                    canvas.drawText(valueFormatter.getFormattedValue(e.getY(), e, i, null),
                            xPx(e.getX()), Math.min(y, base) - dp(3), paint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
            selectAt(event.getX());
        }
        return true;
    }

    /** Selects the bar under view x, or nothing. */
    private void selectAt(float px) {
        BarEntry hit = null;
        int hitSet = -1;
        if (data != null && !data.isEmpty()) {
            float half = data.getBarWidth() / 2f;
            List<BarDataSet> sets = data.getDataSets();
            for (int i = 0; i < sets.size() && hit == null; i++) {
                for (BarEntry e : sets.get(i).getEntries()) {
                    if (xPx(e.getX() - half) <= px && px <= xPx(e.getX() + half)) {
                        hit = e;
                        hitSet = i;
                        break;
                    }
                }
            }
        }
        if (hit != null) {
            Highlight h = new Highlight(hit.getX(), hit.getY(), hitSet);
            highlighted = new Highlight[] {h};
            if (selectionListener != null) selectionListener.onValueSelected(hit, h);
        } else {
            highlighted = null;
            if (selectionListener != null) selectionListener.onNothingSelected();
        }
        invalidate();
    }
}
