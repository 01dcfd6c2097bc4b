package kr.vellebex.vueroid.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Base of the app's custom dialogs. Subclasses inflate their own layout in onCreate after calling
 * super, and report how they were closed through setCancel and setType; callers read isCancel and
 * getType from their dismiss listener.
 */
public abstract class BaseDialog extends Dialog {

    protected Context mCtx;

    private boolean cancel = false;
    private int type;

    public BaseDialog(Context context) {
        super(context);
        this.mCtx = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies its own background and margins, so the window is untitled,
        // transparent and as wide as the screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
