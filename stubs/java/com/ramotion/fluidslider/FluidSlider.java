/*
 * Stand-in for FluidSlider: a slider View holding a position from 0 to 1. It draws a bar in
 * colorBar with startText and endText at its ends and a bubble at the position showing
 * bubbleText (or the position in percent when there is none). Dragging on it moves the position.
 * Every position change, from a drag or from setPosition, calls positionListener with it.
 * positionListener is a Kotlin function property, so Kotlin assigns it a lambda.
 */
package com.ramotion.fluidslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Position, texts and colour are kept in fields, and every setter except the listener's calls
 * invalidate. onDraw paints from those fields, moving the bubble centre linearly between
 * trackStart and trackEnd. Touches turn the finger's x into a fraction of that same track and pass
 * it through setPosition, so a drag is clamped and reported exactly like a call from code.
 */
public class FluidSlider extends View {
    private static final float BAR_HEIGHT_DP = 40f;
    private static final float BUBBLE_RADIUS_DP = 20f;
    private static final float TEXT_SIZE_SP = 12f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float position = 0.5f;
    private Function1<Float, Unit> positionListener;
    private String bubbleText;
    private String startText;
    private String endText;
    private int colorBar = Color.parseColor("#6168e7");

    public FluidSlider(Context context) {
        super(context);
    }

    /**
     * attrs reach only View here. The slider's own XML attributes, which the library reads in its
     * constructors, are not applied, so every value starts at its field default until it is set in
     * code.
     */
    public FluidSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FluidSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getPosition() {
        return position;
    }

    /** Clamped to [0, 1]; calls positionListener. */
    public void setPosition(float value) {
        position = Math.max(0f, Math.min(1f, value));
        invalidate();
        if (positionListener != null) positionListener.invoke(position);
    }

    public Function1<Float, Unit> getPositionListener() {
        return positionListener;
    }

    public void setPositionListener(Function1<Float, Unit> listener) {
        positionListener = listener;
    }

    public String getBubbleText() {
        return bubbleText;
    }

    public void setBubbleText(String text) {
        bubbleText = text;
        invalidate();
    }

    public String getStartText() {
        return startText;
    }

    public void setStartText(String text) {
        startText = text;
        invalidate();
    }

    public String getEndText() {
        return endText;
    }

    public void setEndText(String text) {
        endText = text;
        invalidate();
    }

    public int getColorBar() {
        return colorBar;
    }

    public void setColorBar(int color) {
        colorBar = color;
        invalidate();
    }

    private float px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (px(BAR_HEIGHT_DP) + 2 * px(BUBBLE_RADIUS_DP));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    /** Where the bubble's centre runs, from the left end of the bar to the right end. */
    private float trackStart() {
        return getPaddingLeft() + px(BUBBLE_RADIUS_DP);
    }

    private float trackEnd() {
        return getWidth() - getPaddingRight() - px(BUBBLE_RADIUS_DP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barTop = getHeight() - getPaddingBottom() - px(BAR_HEIGHT_DP);
        float barBottom = getHeight() - getPaddingBottom();
        float radius = px(BUBBLE_RADIUS_DP);
        paint.setColor(colorBar);
        canvas.drawRoundRect(getPaddingLeft(), barTop, getWidth() - getPaddingRight(), barBottom,
                radius / 2, radius / 2, paint);

        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                getResources().getDisplayMetrics()));
        float textY = (barTop + barBottom) / 2 + paint.getTextSize() / 3;
        paint.setColor(Color.WHITE);
        if (startText != null) {
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(startText, getPaddingLeft() + radius / 2, textY, paint);
        }
        if (endText != null) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(endText, getWidth() - getPaddingRight() - radius / 2, textY, paint);
        }

        float cx = trackStart() + position * (trackEnd() - trackStart());
        float cy = barTop - radius / 2;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setColor(colorBar);
        paint.setTextAlign(Paint.Align.CENTER);
        String text = bubbleText != null ? bubbleText : String.valueOf((int) (position * 100));
        canvas.drawText(text, cx, cy + paint.getTextSize() / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float span = trackEnd() - trackStart();
                if (span > 0) setPosition((event.getX() - trackStart()) / span);
                if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
