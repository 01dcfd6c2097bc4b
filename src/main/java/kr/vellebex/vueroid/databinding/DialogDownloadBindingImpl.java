/*
 * Implements the dialog_download binding. It maps the inflated views into fixed slots, hands them
 * to DialogDownloadBinding, and keeps the submit view's click handler pointed at the current
 * DialogDownload. setDialog stores the dialog, sets dirty bit 0x1 and requests a rebind;
 * invalidateAll sets bit 0x2 instead. executeBindings later takes and clears the bits under the
 * object lock. If either bit is set, it reuses a single OnClickListenerImpl that forwards clicks
 * to the dialog.
 */
package kr.vellebex.vueroid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.dialog.DialogDownload;

public class DialogDownloadBindingImpl extends DialogDownloadBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slot in the bindings array. Slot 0 (the root) and slot 1 (submit)
        // are not listed; the constructor clears the tags of those two after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dialog_download_cnt, 2);
        sViewsWithIds.put(R.id.dialog_download_progress, 3);
        sViewsWithIds.put(R.id.dialog_download_percent, 4);
        sViewsWithIds.put(R.id.dialog_download_file_name, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    private OnClickListenerImpl mDialogOnClickAndroidViewViewOnClickListener;

    public DialogDownloadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count, indices 0 to 5, matching the highest index used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogDownloadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers line up with sViewsWithIds; for example slot 3 is dialog_download_progress,
        // cast to SeekBar, and slot 1 is the submit TextView.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (SeekBar) bindings[3]
            , (TextView) bindings[1]
            );
        this.dialogDownloadSubmit.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the root view back to this binding. invalidateAll then schedules the first pass of
        // executeBindings.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, but 0x2 alone still passes the 0x3 test in
                // executeBindings, so everything is rebound.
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
        // Variable id 2 is the same id setDialog passes to notifyPropertyChanged. Any other id is
        // ignored and reported as not set.
        if (2 == variableId) {
            setDialog((DialogDownload) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable DialogDownload Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the bindable dialog property hear of the change before the rebind is
        // requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the superclass got a count of 0), so there is never a
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Because the flags are cleared under the lock, a setDialog that arrives during
            // execution sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DialogDownload Dialog = mDialog;
        View.OnClickListener DialogOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null dialog the listener stays null, so the submit view ends up with no
                // click handler. Otherwise the one cached OnClickListenerImpl is created on first
                // use and repointed at the current dialog.
                if (Dialog != null) {
                    // read Dialog::onClick
                    DialogOnClickAndroidViewViewOnClickListener = (((mDialogOnClickAndroidViewViewOnClickListener == null) ? (mDialogOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDialogOnClickAndroidViewViewOnClickListener).setValue(Dialog));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.dialogDownloadSubmit.setOnClickListener(DialogOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        private DialogDownload value;
        /**
         * Returning null for a null value makes the caller clear the click handler instead of
         * installing a listener with nothing to forward to.
         */
        public OnClickListenerImpl setValue(DialogDownload value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Forwards the click, with the clicked view, to onClick of the dialog most recently
            // set through setValue.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
