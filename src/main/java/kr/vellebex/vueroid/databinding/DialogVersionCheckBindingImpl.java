/*
 * Binds the version-check dialog layout to a DialogVersionCheck object. The constructor maps the
 * inflated views into a seven-slot array, passes the six views to the base class in its parameter
 * order, and marks the binding dirty. setDialog, or setVariable with ID 2, records the dialog and
 * sets a dirty bit. executeBindings consumes the bits and attaches one shared listener to the
 * close and both submit buttons, forwarding each click to the dialog's onClick. mDirtyFlags is the
 * only state shared between setters and binding, and each method that touches it holds the
 * instance lock.
 */
package kr.vellebex.vueroid.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.vueroid.R;

public class DialogVersionCheckBindingImpl extends DialogVersionCheckBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The title, message and bottom layout are located by ID, into slots 4, 5 and 6; slots 0
        // to 3 are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_common_title, 4);
        sViewsWithIds.put(R.id.dialog_common_msg, 5);
        sViewsWithIds.put(R.id.dialog_common_bottom_layout, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Allocated on the first bind that has a non-null dialog and reused afterwards, so rebinding
     * only retargets it.
     */
    @Nullable
    private DialogVersionCheckBindingImpl.OnClickListenerImpl mDialogOnClickAndroidViewViewOnClickListener;
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Maps the views of the inflated layout rooted at {@code view} and binds them.
     *
     * @param bindingComponent        The binding component for this DataBinding.
     * @param view                    The root view of the layout.
     */
    public DialogVersionCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View view) {
        // Seven slots, one more than the highest index used (6).
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }
    private DialogVersionCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Slots follow the base constructor's order: bottom layout from slot 6, close from 1,
        // message from 5, submit01 from 3, submit02 from 2 and title from 4.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Tags are cleared only on views taken from slots 0 to 3; the three ID-mapped views keep
        // theirs.
        this.dialogCommonClose.setTag(null);
        this.dialogCommonSubmit01.setTag(null);
        this.dialogCommonSubmit02.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Guarantees one executeBindings pass even with no dialog, which leaves all three buttons
        // with a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits; 0x2 still passes the 0x3 mask in executeBindings.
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
        // ID 2 is the only variable accepted; other IDs return false, and a value of the wrong
        // type fails the cast with ClassCastException.
        if (2 == variableId) {
            setDialog((kr.vellebex.vueroid.dialog.DialogVersionCheck) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable kr.vellebex.vueroid.dialog.DialogVersionCheck Dialog) {
        // Written before the bit is set under the lock, so a bind that sees the bit reads this
        // dialog.
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of ID 2 and then requests a rebind, so executeBindings runs later.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field exists to report a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock. Example: construction then setDialog leaves 0x3; the
            // pass reads 0x3, resets to 0, and a later setDialog sets 0x1 for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.vellebex.vueroid.dialog.DialogVersionCheck dialog = mDialog;
        if ((dirtyFlags & 0x3L) != 0) {

                DialogVersionCheckBindingImpl.OnClickListenerImpl dialogDialogOnClickAndroidViewViewOnClickListener = null;
                // A null dialog leaves the listener null, which removes the click handler from all
                // three buttons.
                if (dialog != null) {
                    if (mDialogOnClickAndroidViewViewOnClickListener == null) {
                        mDialogOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    dialogDialogOnClickAndroidViewViewOnClickListener = mDialogOnClickAndroidViewViewOnClickListener.setValue(dialog);
                }
                // All three buttons share one listener, so the dialog's onClick must tell them
                // apart by the view it receives.
                this.dialogCommonClose.setOnClickListener(dialogDialogOnClickAndroidViewViewOnClickListener);
                this.dialogCommonSubmit01.setOnClickListener(dialogDialogOnClickAndroidViewViewOnClickListener);
                this.dialogCommonSubmit02.setOnClickListener(dialogDialogOnClickAndroidViewViewOnClickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
        flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.vellebex.vueroid.dialog.DialogVersionCheck value;
        public OnClickListenerImpl setValue(kr.vellebex.vueroid.dialog.DialogVersionCheck value) {
            this.value = value;
            // A null target yields no listener, so any listener this returns has a dialog to call.
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}
