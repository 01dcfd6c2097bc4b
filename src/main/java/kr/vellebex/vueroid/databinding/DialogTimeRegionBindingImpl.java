/*
 * Binds dialog_time_region so that clicks on its close and submit views reach the bound
 * DialogTimeRegion. setDialog sets dirty bit 0x1 and invalidateAll sets 0x2, and both schedule a
 * rebind. executeBindings takes a snapshot of the flags, clears them, and when either bit is set
 * installs one shared OnClickListenerImpl, aimed at the current dialog, on both views. The list
 * view is only looked up, never bound, and no observable fields are watched.
 */
package kr.vellebex.vueroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.vueroid.R;

public class DialogTimeRegionBindingImpl extends DialogTimeRegionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The list has no binding expression, so it is found by id and placed in slot 3; slots 0
        // to 2 come from binding tags.
        sViewsWithIds.put(R.id.dialog_time_region_list_content, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mDialogOnClickAndroidViewViewOnClickListener;

    public DialogTimeRegionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The four-slot array from mapBindings is unpacked by fixed index in the private
        // constructor: 1 is close, 2 is submit, 3 is the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogTimeRegionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ListView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags that were used to locate these views, which frees the tags for
        // other code.
        this.dialogTimeRegionClose.setTag(null);
        this.dialogTimeRegionSubmit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures at least one executeBindings run, so both views always get a listener, or null,
        // even if no dialog is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value so only the invalidate bit remains.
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
        // Id 2 is the only variable handled; every other id returns false without touching state.
        if (2 == variableId) {
            setDialog((kr.vellebex.vueroid.dialog.DialogTimeRegion) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable kr.vellebex.vueroid.dialog.DialogTimeRegion Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id 2 that setVariable handles, which notifies observers of the new dialog.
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
            dirtyFlags = mDirtyFlags;
            // Because the copy and reset happen under the lock, a setDialog that runs concurrently
            // sets new bits and triggers another rebind instead of being dropped.
            mDirtyFlags = 0;
        }
        kr.vellebex.vueroid.dialog.DialogTimeRegion dialog = mDialog;
        OnClickListenerImpl dialogOnClickAndroidViewViewOnClickListener = null;

        // Example: construction leaves 0x2 and setDialog ORs in 0x1 to give 0x3; 0x3 & 0x3 is
        // non-zero, so the listeners are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null dialog leaves the listener null, so the block below clears the click
                // handlers on both views.
                if (dialog != null) {
                    // read dialog::onClick
                    dialogOnClickAndroidViewViewOnClickListener = (((mDialogOnClickAndroidViewViewOnClickListener == null) ? (mDialogOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDialogOnClickAndroidViewViewOnClickListener).setValue(dialog));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.dialogTimeRegionClose.setOnClickListener(dialogOnClickAndroidViewViewOnClickListener);
            this.dialogTimeRegionSubmit.setOnClickListener(dialogOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.vellebex.vueroid.dialog.DialogTimeRegion value;
        public OnClickListenerImpl setValue(kr.vellebex.vueroid.dialog.DialogTimeRegion value) {
            this.value = value;
            // A null target yields a null listener, so no handler is installed that would fail
            // when clicked.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Shared by both views; the dialog's onClick distinguishes them by the view passed in.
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
