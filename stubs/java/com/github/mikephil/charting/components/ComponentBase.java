/* Stand-in for MPAndroidChart's ComponentBase: what all chart parts share (shown or not, text). */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = Color.BLACK;
    private float xOffset = 5f;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** In dp. */
    public float getTextSize() {
        return textSize;
    }

    /**
     * Stored as given; the library clamps the size to 6–24 dp and stores it in pixels.
     */
    public void setTextSize(float size) {
        textSize = size;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /** In dp. */
    public float getXOffset() {
        return xOffset;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }
}
