/*
 * Binds dialog_history so that clicks on the close, select and submit text views reach the bound
 * DialogHistory. Changes are tracked in mDirtyFlags: setDialog sets bit 0x1, invalidateAll sets
 * 0x2, and each one schedules a rebind through requestRebind. Later, executeBindings takes a
 * snapshot of the flags and clears them. If either bit was set, it puts one shared
 * OnClickListenerImpl, pointed at the current dialog, on all three views. No observable fields are
 * watched, so only setDialog or invalidateAll causes a refresh.
 */
package kr.vellebex.vueroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.vueroid.R;

public class DialogHistoryBindingImpl extends DialogHistoryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The list view has no binding expression, so it is found by id and stored in slot 4;
        // slots 0 to 3 are filled from the layout's binding tags.
        sViewsWithIds.put(R.id.dialog_history_list_content, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mDialogOnClickAndroidViewViewOnClickListener;

    public DialogHistoryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a five-slot array, which the private
        // constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogHistoryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ListView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags that the lookup used frees each view's tag for other code.
        this.dialogHistoryClose.setTag(null);
        this.dialogHistorySelect.setTag(null);
        this.dialogHistorySubmit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first executeBindings so the listeners are always set, even to null when
        // setDialog is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, which replaces the all-ones starting value with just
                // the invalidate bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, means a change that executeBindings has not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is accepted; for any other id the value is ignored and false is
        // returned.
        if (2 == variableId) {
            setDialog((kr.vellebex.vueroid.dialog.DialogHistory) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable kr.vellebex.vueroid.dialog.DialogHistory Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Raises the same id 2 that setVariable accepts, so observers of this binding see the
        // dialog change.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setDialog that arrives while
            // this method runs sets new bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.vellebex.vueroid.dialog.DialogHistory dialog = mDialog;
        OnClickListenerImpl dialogOnClickAndroidViewViewOnClickListener = null;

        // Example: after construction the flags are 0x2, and a later setDialog makes them 0x3;
        // either way the mask 0x3 gives a non-zero result, so the listeners are recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null dialog the local stays null, and the next block removes the click
                // listeners from all three views.
                if (dialog != null) {
                    // read dialog::onClick
                    dialogOnClickAndroidViewViewOnClickListener = (((mDialogOnClickAndroidViewViewOnClickListener == null) ? (mDialogOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDialogOnClickAndroidViewViewOnClickListener).setValue(dialog));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.dialogHistoryClose.setOnClickListener(dialogOnClickAndroidViewViewOnClickListener);
            this.dialogHistorySelect.setOnClickListener(dialogOnClickAndroidViewViewOnClickListener);
            this.dialogHistorySubmit.setOnClickListener(dialogOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.vellebex.vueroid.dialog.DialogHistory value;
        public OnClickListenerImpl setValue(kr.vellebex.vueroid.dialog.DialogHistory value) {
            this.value = value;
            // Returning null for a null target makes the caller clear the listener instead of
            // installing one whose onClick would dereference null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // One instance serves all three views, so the dialog's onClick must tell them apart by
            // the view it receives.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): null
    flag mapping end*/
}
