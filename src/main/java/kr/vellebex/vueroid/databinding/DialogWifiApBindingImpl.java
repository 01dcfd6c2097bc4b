/*
 * Wires a DialogWifiAp and a WiFiAPNameViewModel to the Wi-Fi AP dialog views. mDirtyFlags records
 * what changed, with one bit per source as listed in the flag mapping. Setters and LiveData
 * callbacks set bits under the lock and request a rebind, and executeBindings takes a snapshot of
 * the bits, clears them, and re-reads and re-applies only the parts whose masks match. txtApOutput
 * shows viewModel.txtName one way. wifiApInput shows viewModel.editApName and sends edits back
 * into it through an inverse listener. Both buttons share one cached click listener that forwards
 * to the dialog.
 */
package kr.vellebex.vueroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.vueroid.dialog.DialogWifiAp;
import kr.vellebex.vueroid.viewmodel.WiFiAPNameViewModel;

/**
 * All state changes go through mDirtyFlags under synchronized(this), so setters may be called from
 * any thread while binding itself runs in executeBindings.
 */
public class DialogWifiApBindingImpl extends DialogWifiApBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no include table or id map, slots 0 to 4 are filled from the views' binding tags,
        // which the constructor then clears.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl mDialogOnClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener wifiApInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Called by the text watcher installed on wifiApInput, it writes the current text into
        // viewModel.editApName. That LiveData change sets flag 0x1 and leads to setText on the
        // same field, and TextViewBindingAdapter.setText skips equal text, which stops the loop.
        @Override
        public void onChange() {
            // Inverse of viewModel.editApName.getValue()
            //         is viewModel.editApName.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(wifiApInput);
            // viewModel
            WiFiAPNameViewModel viewModel = mViewModel;
            // viewModel.editApName
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEditApName = null;
            // viewModel.editApName != null
            boolean viewModelEditApNameJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            // If either the model or its editApName is null, the typed text is not stored
            // anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelEditApName = viewModel.getEditApName();

                viewModelEditApNameJavaLangObjectNull = (viewModelEditApName) != (null);
                if (viewModelEditApNameJavaLangObjectNull) {

                    viewModelEditApName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public DialogWifiApBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root LinearLayout plus the four views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogWifiApBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: slot 0 is editApName and slot 1 is txtName, matching the cases in
        // onFieldChange and the updateLiveDataRegistration indices.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            );
        // Clears the binding tags read during mapping so the views no longer carry them.
        this.dialogWifiApCancel.setTag(null);
        this.dialogWifiApSubmit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.txtApOutput.setTag(null);
        this.wifiApInput.setTag(null);
        // Stores this binding on the root so lookups on that view return this instance.
        setRootTag(root);
        // Forces a full first bind, which also installs the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings (0x14, 0x19, 0x1a, 0x10), so the
                // first pass runs every block, for example 0x10 & 0x19 = 0x10, which is nonzero.
                // The mask 0x10 alone matches only here, so the watcher is attached once.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one added by a LiveData change, means executeBindings still
            // has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for other ids so callers can tell the variable is not part of this layout;
        // a value of the wrong type fails the cast.
        boolean variableSet = true;
        // 2: dialog, 5: viewModel
        if (2 == variableId) {
            setDialog((DialogWifiAp) variable);
        }
        else if (5 == variableId) {
            setViewModel((WiFiAPNameViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDialog(@Nullable DialogWifiAp Dialog) {
        this.mDialog = Dialog;
        synchronized(this) {
            // 0x4 falls only in mask 0x14, so a new dialog rebuilds just the click listeners.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that the dialog property changed.
        notifyPropertyChanged(2);
        // Schedules executeBindings instead of running it, so several setter calls can share one
        // pass.
        super.requestRebind();
    }
    public void setViewModel(@Nullable WiFiAPNameViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 falls in both 0x19 and 0x1a, so a new model re-registers both LiveData slots and
            // refreshes both texts.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; returning true tells the
        // base class that flags were dirtied and a rebind is due.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEditApName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTxtName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEditApName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEditApName, int fieldId) {
        // fieldId 0 stands for any property
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 falls only in mask 0x19, so only the input field is refreshed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTxtName(androidx.lifecycle.LiveData<java.lang.String> ViewModelTxtName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 falls only in mask 0x1a, so only the output text is refreshed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a change arriving mid-pass sets fresh bits
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // dialog
        DialogWifiAp dialog = mDialog;
        // viewModel
        WiFiAPNameViewModel viewModel = mViewModel;
        // viewModel.editApName.getValue()
        java.lang.String viewModelEditApNameGetValue = null;
        // viewModel.txtName.getValue()
        java.lang.String viewModelTxtNameGetValue = null;
        // viewModel.editApName
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEditApName = null;
        android.view.View.OnClickListener dialogOnClickAndroidViewViewOnClickListener = null;
        // viewModel.txtName
        androidx.lifecycle.LiveData<java.lang.String> viewModelTxtName = null;
        // viewModel.editApName != null
        boolean viewModelEditApNameJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.txtName != null
        boolean viewModelTxtNameJavaLangObjectNull = false;

        // Runs when the dialog changed or on the first pass; otherwise the listeners are left as
        // they were.
        if ((dirtyFlags & 0x14L) != 0) {

                // A null dialog leaves the local listener null, which clears both buttons'
                // listeners below.
                if (dialog != null) {
                    // read dialog::onClick
                    dialogOnClickAndroidViewViewOnClickListener = (((mDialogOnClickAndroidViewViewOnClickListener == null) ? (mDialogOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mDialogOnClickAndroidViewViewOnClickListener).setValue(dialog));
                }
        }
        // With a null model both LiveData references stay null, so both registrations below are
        // dropped and both texts are set to null.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            // Each getter is read only when its block below will run, since both use the same
            // mask.
            if ((dirtyFlags & 0x19L) != 0) {

                    viewModelEditApName = viewModel.getEditApName();
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    viewModelTxtName = viewModel.getTxtName();
            }
        }

        if ((dirtyFlags & 0x19L) != 0) {

                // Observes this LiveData in slot 0, replacing the previous one; passing null stops
                // observing.
                updateLiveDataRegistration(0, viewModelEditApName);

                // read viewModel.editApName != null
                viewModelEditApNameJavaLangObjectNull = (viewModelEditApName) != (null);
                // A null LiveData leaves the value null, which clears the input text.
                if (viewModelEditApNameJavaLangObjectNull) {

                    // read viewModel.editApName.getValue()
                    viewModelEditApNameGetValue = viewModelEditApName.getValue();
                }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

                // Same as slot 0, for txtName in slot 1.
                updateLiveDataRegistration(1, viewModelTxtName);

                // read viewModel.txtName != null
                viewModelTxtNameJavaLangObjectNull = (viewModelTxtName) != (null);
                if (viewModelTxtNameJavaLangObjectNull) {

                    // read viewModel.txtName.getValue()
                    viewModelTxtNameGetValue = viewModelTxtName.getValue();
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Both buttons use the same listener, and the dialog receives the clicked view to tell
            // them apart.
            this.dialogWifiApCancel.setOnClickListener(dialogOnClickAndroidViewViewOnClickListener);
            this.dialogWifiApSubmit.setOnClickListener(dialogOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // A null value sets the output text to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtApOutput, viewModelTxtNameGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wifiApInput, viewModelEditApNameGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Only the after-change inverse listener is supplied; the three callback slots are
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.wifiApInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, wifiApInputandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Target of the forwarded clicks; replaced on each rebind that has the dialog flag set.
         */
        private DialogWifiAp value;
        public OnClickListenerImpl setValue(DialogWifiAp value) {
            this.value = value;
            // Returns null when the value is null, so a button gets no listener rather than one
            // with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the dialog's onClick.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.editApName
        flag 1 (0x2L): viewModel.txtName
        flag 2 (0x4L): dialog
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
