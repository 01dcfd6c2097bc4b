/*
 * Implements the dialog_common binding: it locates the layout's views once, then keeps the
 * listeners of the three clickable text views in step with the DialogCommon variable. State lives
 * in mDirtyFlags, where bit 0x1 marks a changed dialog and bit 0x2 a full invalidation. setDialog
 * and invalidateAll set bits and call requestRebind, and executeBindings later takes and clears
 * the bits under the object's lock before it touches any view. A click on the close view or on
 * either submit view is forwarded to the current dialog's onClick with the clicked view.
 */
package kr.vellebex.vueroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.dialog.DialogCommon;

public class DialogCommonBindingImpl extends DialogCommonBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions get fixed slots 4 to 7 in the bindings
        // array; slot 0 is the root, and slots 1 to 3 are the clickable views, which are found
        // through tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_common_title, 4);
        sViewsWithIds.put(R.id.dialog_common_msg, 5);
        sViewsWithIds.put(R.id.line, 6);
        sViewsWithIds.put(R.id.dialog_common_bottom_layout, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    private OnClickListenerImpl mDialogOnClickAndroidViewViewOnClickListener;

    public DialogCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and fills an 8-slot array, one slot per indexed view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogCommonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.view.View) bindings[6]
            );
        // Clears the tags that marked these views for mapping.
        this.dialogCommonClose.setTag(null);
        this.dialogCommonSubmit01.setTag(null);
        this.dialogCommonSubmit02.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Starts with a full invalidation, so the first executeBindings sets the listeners even if
        // setDialog is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than ORing them, which drops a pending dialog bit; bit
                // 0x2 alone still passes the 0x3 test in executeBindings, so the full rebind also
                // covers the dialog.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only id routed to setDialog; any other id returns false so the
        // caller knows it was not taken.
        if (2 == variableId) {
            setDialog((DialogCommon) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable DialogCommon Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies registered property observers with the same id 2 before scheduling the rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, since the local field count is 0, so no field change
        // ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags atomically, so a setDialog that arrives while views are being
        // updated sets a fresh bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mDialog outside the lock; the value seen here is the one the listeners get.
        kr.vellebex.vueroid.dialog.DialogCommon dialog = mDialog;
        android.view.View.OnClickListener DialogOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null dialog leaves the listener null, which removes click handling from all
                // three views; otherwise the single cached OnClickListenerImpl is re-pointed at
                // the dialog and shared by all three.
                if (dialog != null) {
                    // read Dialog::onClick
                    DialogOnClickAndroidViewViewOnClickListener = (((mDialogOnClickAndroidViewViewOnClickListener == null) ? (mDialogOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDialogOnClickAndroidViewViewOnClickListener).setValue(dialog));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: setDialog(d) sets bit 0x1, the 0x3 test passes, and all three views get the
            // same listener, so a click on dialogCommonSubmit02 calls d.onClick with that view.
            this.dialogCommonClose.setOnClickListener(DialogOnClickAndroidViewViewOnClickListener);
            this.dialogCommonSubmit01.setOnClickListener(DialogOnClickAndroidViewViewOnClickListener);
            this.dialogCommonSubmit02.setOnClickListener(DialogOnClickAndroidViewViewOnClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.vellebex.vueroid.dialog.DialogCommon value;
        /**
         * Returns this only for a non-null value, which lets the caller turn a null dialog into a
         * null listener; the field is overwritten either way.
         */
        public OnClickListenerImpl setValue(kr.vellebex.vueroid.dialog.DialogCommon value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Delegates to whichever dialog was set last, because the one instance is reused
            // across rebinds.
            this.value.onClick(arg0); 
        }
    }
}
