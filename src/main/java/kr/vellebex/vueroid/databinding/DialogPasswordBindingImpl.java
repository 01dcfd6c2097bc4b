/*
 * Binds the password dialog layout to a DialogPassword object. The constructor maps the inflated
 * views into a five-slot array, passes the two text buttons and two edit fields to the base
 * binding, and marks everything dirty. setDialog, or setVariable with ID 2, stores the dialog and
 * sets a dirty bit. executeBindings later consumes the bits and wires one shared click listener
 * that forwards clicks on either button to the dialog's onClick. Every method that touches
 * mDirtyFlags does so under the instance lock.
 */
package kr.vellebex.vueroid.databinding;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.vueroid.R;

public class DialogPasswordBindingImpl extends DialogPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the two password inputs are located by resource ID, into slots 3 and 4 of the array
        // that mapBindings builds; slots 0 to 2 are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.password_input01, 3);
        sViewsWithIds.put(R.id.password_input02, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created on the first bind that has a non-null dialog, then reused; setValue points it at the
     * current dialog instead of allocating a new one.
     */
    @Nullable
    private DialogPasswordBindingImpl.OnClickListenerImpl mDialogOnClickAndroidViewViewOnClickListener;
    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Maps the views of the inflated layout rooted at {@code view} and binds them.
     *
     * @param bindingComponent        The binding component for this DataBinding.
     * @param view                    The root view of the layout.
     */
    public DialogPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View view) {
        // Five is the slot count of the bindings array, one more than the highest index used (4).
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }
    private DialogPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            );
        // Only the views taken from slots 0 to 2 have their tags cleared; the two ID-mapped inputs
        // keep theirs.
        this.dialogPasswordCancel.setTag(null);
        this.dialogPasswordSubmit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first executeBindings pass even if no dialog is ever set, which leaves both
        // buttons with a null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are dropped; 0x2 alone still passes the
                // 0x3 test in executeBindings.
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
        // Any other ID returns false and changes nothing; a value of another type fails the cast
        // with ClassCastException.
        if (2 == variableId) {
            setDialog((kr.vellebex.vueroid.dialog.DialogPassword) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable kr.vellebex.vueroid.dialog.DialogPassword Dialog) {
        // The field is written before the bit is set under the lock, so a bind that sees the bit
        // also sees this dialog.
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property ID 2, then asks for a rebind so executeBindings runs
        // later.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given a local field count of 0, so no observed field ever reports a change
        // here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setDialog arriving mid-bind
            // sets a fresh bit and causes another pass. Example: construction followed by
            // setDialog leaves 0x3, which passes the mask and resets to 0.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.vellebex.vueroid.dialog.DialogPassword dialog = mDialog;
        if ((dirtyFlags & 0x3L) != 0) {

                DialogPasswordBindingImpl.OnClickListenerImpl dialogDialogOnClickAndroidViewViewOnClickListener = null;
                // With a null dialog the listener stays null, so both buttons lose their click
                // handler.
                if (dialog != null) {
                    if (mDialogOnClickAndroidViewViewOnClickListener == null) {
                        mDialogOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    dialogDialogOnClickAndroidViewViewOnClickListener = mDialogOnClickAndroidViewViewOnClickListener.setValue(dialog);
                }
                // Both buttons share one listener, so the dialog's onClick gets the clicked view
                // and must tell the two apart.
                this.dialogPasswordCancel.setOnClickListener(dialogDialogOnClickAndroidViewViewOnClickListener);
                this.dialogPasswordSubmit.setOnClickListener(dialogDialogOnClickAndroidViewViewOnClickListener);
        }
    }
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
        flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.vellebex.vueroid.dialog.DialogPassword value;
        public OnClickListenerImpl setValue(kr.vellebex.vueroid.dialog.DialogPassword value) {
            this.value = value;
            // Returns null for a null target, so any listener this returns has a dialog to forward
            // to.
            return this.value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
}
