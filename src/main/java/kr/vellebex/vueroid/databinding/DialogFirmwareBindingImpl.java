/*
 * Concrete binding for the firmware dialog. It maps the layout's views into slots and records
 * changes in a dirty-flag bitmask. When the library later runs executeBindings, it wires the close
 * and submit views to the current DialogFirmware through one reusable click-listener stub.
 * setDialog and invalidateAll only mark flags and request a rebind; the listener assignment itself
 * happens in executeBindings, which reads and clears the flags under the same lock.
 */
package kr.vellebex.vueroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.dialog.DialogFirmware;

public class DialogFirmwareBindingImpl extends DialogFirmwareBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id go into fixed slots, the title in slot 3 and the message in slot 4;
        // the root, close and submit views take slots 0 to 2 without an entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.dialog_firmware_title, 3);
        sViewsWithIds.put(R.id.dialog_firmware_msg, 4);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private OnClickListenerImpl mDialogOnClickAndroidViewViewOnClickListener;

    public DialogFirmwareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogFirmwareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Views located through layout tags rather than ids have those tags cleared once they are
        // mapped.
        this.dialogFirmwareClose.setTag(null);
        this.dialogFirmwareSubmit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the invalidateAll bit, so the first executeBindings assigns listeners even if
        // setDialog is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // variable id 2 is the "dialog" variable
        if (2 == variableId) {
            setDialog((DialogFirmware) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDialog(@Nullable DialogFirmware Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // Only the dialog bit is set; it is OR-ed in so that a pending invalidateAll bit is
            // kept.
            mDirtyFlags |= 0x1L;
        }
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
            mDirtyFlags = 0;
        }
        DialogFirmware dialog = mDialog;
        OnClickListenerImpl dialogOnClickListener = null;
        // Mask 0x3 covers both flags: after invalidateAll, 0x2 & 0x3 = 0x2, and after setDialog,
        // 0x1 & 0x3 = 0x1; either way the listeners are reassigned.
        if ((dirtyFlags & 0x3L) != 0) {

                if (dialog != null) {
                    // reuse the cached listener stub, creating it on first use
                    if (this.mDialogOnClickAndroidViewViewOnClickListener == null) {
                        this.mDialogOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    dialogOnClickListener = this.mDialogOnClickAndroidViewViewOnClickListener.setValue(dialog);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null dialog the listener stays null, so both views drop any earlier click
            // handler.
            this.dialogFirmwareClose.setOnClickListener(dialogOnClickListener);
            this.dialogFirmwareSubmit.setOnClickListener(dialogOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private DialogFirmware value;
        public OnClickListenerImpl setValue(DialogFirmware value) {
            this.value = value;
            // Returning null for a null value keeps a stub with nothing to forward to off the
            // views.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null whenever this stub is attached, because setValue returns null
            // instead of the stub otherwise.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialog
        flag 1 (0x2L): invalidateAll()
    flag mapping end*/
}
