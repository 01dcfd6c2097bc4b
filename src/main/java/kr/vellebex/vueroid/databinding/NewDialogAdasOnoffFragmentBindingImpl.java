/*
 * Concrete binding for new_dialog_adas_onoff_fragment. It maps the layout's views into an array by
 * id, casts each slot to its widget type for the parent constructor, and uses one dirty-flag word
 * to track whether a bind is pending. Construction marks the binding dirty and requests a rebind,
 * and executeBindings then only clears the flag. The dialog variable is stored when it is set by
 * id 4 or through its setter, and no observed fields are registered, so field changes never cause
 * a rebind.
 */
package kr.vellebex.vueroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.dialog.NewAdasOnOffDialogFragment;

public class NewDialogAdasOnoffFragmentBindingImpl extends NewDialogAdasOnoffFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view resource id to its slot in the bindings array; slot 0 is reserved for the
        // root, so these 31 entries fill slots 1 to 31.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_top_titles, 1);
        sViewsWithIds.put(R.id.tv_pop_title, 2);
        sViewsWithIds.put(R.id.adas_on_off_bg, 3);
        sViewsWithIds.put(R.id.txt_adas_on_off, 4);
        sViewsWithIds.put(R.id.sw_adas_on_off, 5);
        sViewsWithIds.put(R.id.cv_main, 6);
        sViewsWithIds.put(R.id.adas_safety_cam_alert, 7);
        sViewsWithIds.put(R.id.sw_adas_safety, 8);
        sViewsWithIds.put(R.id.adas_mobile_safety_cam_alert, 9);
        sViewsWithIds.put(R.id.sw_adas_mobile_camera_zone, 10);
        sViewsWithIds.put(R.id.rl_car_type_setting, 11);
        sViewsWithIds.put(R.id.txt_car_type, 12);
        sViewsWithIds.put(R.id.sw_ldws, 13);
        sViewsWithIds.put(R.id.rl_ldws_setting, 14);
        sViewsWithIds.put(R.id.txt_ldws, 15);
        sViewsWithIds.put(R.id.rl_ldws_sensitivity_setting, 16);
        sViewsWithIds.put(R.id.txt_ldws_sensitivity, 17);
        sViewsWithIds.put(R.id.sw_fcws, 18);
        sViewsWithIds.put(R.id.rl_fcws_sensitivity_setting, 19);
        sViewsWithIds.put(R.id.txt_fcws_sensitivity, 20);
        sViewsWithIds.put(R.id.sw_fvsa, 21);
        sViewsWithIds.put(R.id.sw_rcws, 22);
        sViewsWithIds.put(R.id.rl_rcws_sensitivity_setting, 23);
        sViewsWithIds.put(R.id.txt_rcws_sensitivity, 24);
        sViewsWithIds.put(R.id.txt_front_pcws, 25);
        sViewsWithIds.put(R.id.sw_front_pcws, 26);
        sViewsWithIds.put(R.id.txt_rear_pcws, 27);
        sViewsWithIds.put(R.id.sw_rear_pcws, 28);
        sViewsWithIds.put(R.id.linearLayout3, 29);
        sViewsWithIds.put(R.id.tv_close, 30);
        sViewsWithIds.put(R.id.tv_agree, 31);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NewDialogAdasOnoffFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 32 is the root plus the 31 mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private NewDialogAdasOnoffFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, then the slots cast in the parent constructor's parameter
        // order rather than in slot order; for example, swAdasOnOff comes from slot 5, which
        // matches the entry for sw_adas_on_off above.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[23]
            , (android.widget.Switch) bindings[10]
            , (android.widget.Switch) bindings[5]
            , (android.widget.Switch) bindings[8]
            , (android.widget.Switch) bindings[18]
            , (android.widget.Switch) bindings[26]
            , (android.widget.Switch) bindings[21]
            , (android.widget.Switch) bindings[13]
            , (android.widget.Switch) bindings[22]
            , (android.widget.Switch) bindings[28]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            );
        // Slot 0 holds the root, which has no public field; its tag is cleared, and setRootTag
        // then attaches this binding to the root so it can be looked up from that view later.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Like every access to mDirtyFlags in this class, this write holds the lock on this
        // object; requestRebind runs after the lock is released.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a bind is still owed. The flag is 0x2 from construction until
            // executeBindings first runs, and it reads false once cleared to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the binding variable id of newAdasOnOffDialog
        if (4 == variableId) {
            // A value of any other type throws ClassCastException here; any other id leaves state
            // untouched and returns false.
            setNewAdasOnOffDialog((NewAdasOnOffDialogFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNewAdasOnOffDialog(@Nullable NewAdasOnOffDialogFragment NewAdasOnOffDialog) {
        // Only stores the reference; it sets no dirty bit, and executeBindings reads nothing from
        // it.
        this.mNewAdasOnOffDialog = NewAdasOnOffDialog;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The parent was given 0 observed fields, so no field change is ever reported here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind, since no view receives a value;
            // hasPendingBindings then stays false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
