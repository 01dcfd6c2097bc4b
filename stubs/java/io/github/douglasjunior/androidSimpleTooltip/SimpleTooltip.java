/*
 * Stand-in for Android Simple Tooltip: shows its text in a PopupWindow beside the anchor view
 * (above, below, left, right or centred on it, by the gravity), as white-on-colour text of at
 * most maxWidth px on a rounded box. A touch on the tooltip or outside it dismisses it, and the
 * OnDismissListener is told. No arrow, overlay or animation is drawn; those settings are kept.
 */
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The Builder only collects settings; build checks the anchor and hands the Builder itself to the
 * tooltip, which reads it when shown. show creates the TextView and PopupWindow once and, while
 * the anchor has no window yet, posts the placement to it. Because popup stays set, a later show
 * does nothing, even after dismiss.
 */
public class SimpleTooltip {

    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    private final Builder builder;
    private PopupWindow popup;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        if (popup != null) return;
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        TextView text = new TextView(context);
        text.setText(builder.text);
        text.setTextColor(builder.textColor);
        if (builder.maxWidth > 0) text.setMaxWidth((int) builder.maxWidth);
        int pad = (int) (8 * density);
        text.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(4 * density);
        text.setBackground(background);
        text.setOnClickListener(v -> dismiss());

        popup = new PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(() -> {
            if (builder.onDismissListener != null) builder.onDismissListener.onDismiss(this);
        });
        View anchor = builder.anchorView;
        if (anchor.getWindowToken() != null) showBeside(anchor, text);
        else anchor.post(() -> showBeside(anchor, text));
    }

    private void showBeside(View anchor, TextView text) {
        if (popup == null || popup.isShowing() || anchor.getWindowToken() == null) return;
        text.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int w = text.getMeasuredWidth(), h = text.getMeasuredHeight();
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        int x = at[0] + (anchor.getWidth() - w) / 2;
        int y = at[1] + (anchor.getHeight() - h) / 2;
        // START and END become LEFT or RIGHT by the anchor's layout direction. A gravity that is
        // not exactly one side, such as CENTER or TOP|START, leaves the centred x and y in place.
        int gravity = Gravity.getAbsoluteGravity(builder.gravity, anchor.getLayoutDirection());
        if (gravity == Gravity.TOP) y = at[1] - h;
        else if (gravity == Gravity.BOTTOM) y = at[1] + anchor.getHeight();
        else if (gravity == Gravity.LEFT) x = at[0] - w;
        else if (gravity == Gravity.RIGHT) x = at[0] + anchor.getWidth();
        popup.showAtLocation(anchor.getRootView(), Gravity.NO_GRAVITY, x, y);
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) popup.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean animated;
        private float maxWidth;
        private int textColor = Color.WHITE;
        private int backgroundColor = Color.DKGRAY;
        private int arrowColor = Color.DKGRAY;
        private boolean showArrow = true;
        private boolean transparentOverlay = true;
        private int overlayWindowBackgroundColor = Color.BLACK;
        private OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        /** In px. */
        public Builder maxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder arrowColor(int arrowColor) {
            this.arrowColor = arrowColor;
            return this;
        }

        public Builder showArrow(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            this.transparentOverlay = transparentOverlay;
            return this;
        }

        public Builder overlayWindowBackgroundColor(int color) {
            overlayWindowBackgroundColor = color;
            return this;
        }

        public Builder onDismissListener(OnDismissListener listener) {
            onDismissListener = listener;
            return this;
        }

        /** @throws IllegalArgumentException without an anchor view, as the library does */
        public SimpleTooltip build() {
            if (anchorView == null) throw new IllegalArgumentException("Anchor view not specified.");
            return new SimpleTooltip(this);
        }
    }
}
