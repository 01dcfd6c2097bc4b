/*
 * Binds dialog_time_set so that clicks on its close, current and submit views reach the bound
 * DialogTimeSet. setDialog sets dirty bit 0x1 and invalidateAll sets 0x2, and each schedules a
 * rebind. executeBindings takes a snapshot of the flags and clears them, and if either bit was set
 * it installs one shared OnClickListenerImpl, pointed at the current dialog, on those three views.
 * The six ListViews are only looked up, never bound, and no observable fields are watched.
 */
package kr.vellebex.vueroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.vueroid.R;

public class DialogTimeSetBindingImpl extends DialogTimeSetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The six lists have no binding expressions, so they are found by id into slots 4 to 9;
        // slots 0 to 3 are filled from binding tags.
        sViewsWithIds.put(R.id.dialog_time_set_day_list_content, 4);
        sViewsWithIds.put(R.id.dialog_time_set_month_list_content, 5);
        sViewsWithIds.put(R.id.dialog_time_set_year_list_content, 6);
        sViewsWithIds.put(R.id.dialog_time_set_hour_list_content, 7);
        sViewsWithIds.put(R.id.dialog_time_set_minute_list_content, 8);
        sViewsWithIds.put(R.id.dialog_time_set_second_list_content, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private OnClickListenerImpl mDialogOnClickAndroidViewViewOnClickListener;

    public DialogTimeSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a ten-slot array, one slot for each view the constructor needs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogTimeSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order must match the superclass parameters. For example, the fourth argument is the
        // hour list, so it reads slot 7, and the month list reads slot 5, not its position among
        // the ids.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ListView) bindings[4]
            , (android.widget.ListView) bindings[7]
            , (android.widget.ListView) bindings[8]
            , (android.widget.ListView) bindings[5]
            , (android.widget.ListView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ListView) bindings[6]
            );
        // Clears the binding tags used to locate these views, which leaves the tags free for other
        // code.
        this.dialogTimeSetClose.setTag(null);
        this.dialogTimeSetCurrent.setTag(null);
        this.dialogTimeSetSubmit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Guarantees an initial executeBindings, so the three views get their listener, or null,
        // even without setDialog.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with only the invalidate bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit of either kind means a change that executeBindings has not yet applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is recognised; other ids are ignored, and false is returned.
        if (2 == variableId) {
            setDialog((kr.vellebex.vueroid.dialog.DialogTimeSet) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable kr.vellebex.vueroid.dialog.DialogTimeSet Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Signals the same id 2 that setVariable recognises, so observers learn of the new dialog.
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
            // Taking and resetting the flags atomically means a concurrent setDialog sets new bits
            // and gets a further rebind rather than being lost.
            mDirtyFlags = 0;
        }
        kr.vellebex.vueroid.dialog.DialogTimeSet dialog = mDialog;
        OnClickListenerImpl dialogOnClickAndroidViewViewOnClickListener = null;

        // Example: 0x2 after construction, then 0x3 after setDialog; both give a non-zero result
        // when masked with 0x3, so the listeners are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
                // If the dialog is null the local listener stays null, and the three views below
                // lose their click handlers.
                if (dialog != null) {
                    // read dialog::onClick
                    dialogOnClickAndroidViewViewOnClickListener = (((mDialogOnClickAndroidViewViewOnClickListener == null) ? (mDialogOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDialogOnClickAndroidViewViewOnClickListener).setValue(dialog));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.dialogTimeSetClose.setOnClickListener(dialogOnClickAndroidViewViewOnClickListener);
            this.dialogTimeSetCurrent.setOnClickListener(dialogOnClickAndroidViewViewOnClickListener);
            this.dialogTimeSetSubmit.setOnClickListener(dialogOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.vellebex.vueroid.dialog.DialogTimeSet value;
        public OnClickListenerImpl setValue(kr.vellebex.vueroid.dialog.DialogTimeSet value) {
            this.value = value;
            // Null in gives null out, so a missing dialog clears the listener instead of
            // installing one that would fail on click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The three views share this instance, so the dialog's onClick must decide which one
            // was pressed from the view argument.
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
