/*
 * Typed handle on the views of the new_dialog_adas_onoff_fragment layout, plus one bindable slot
 * that holds a NewAdasOnOffDialogFragment. Callers get an instance only through the static inflate
 * or bind methods. These resolve the layout resource and return a concrete subclass, which looks
 * up each view and passes it to the protected constructor to be stored in a final field. The
 * dialog reference is written through the abstract setter that the subclass implements and read
 * back through the getter, and either side may see null.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.dialog.NewAdasOnOffDialogFragment;

public abstract class NewDialogAdasOnoffFragmentBinding extends ViewDataBinding {
  /**
   * Each public view field is assigned once, in the constructor, and points at that same view for
   * the lifetime of the binding.
   */
  @NonNull
  public final LinearLayout adasMobileSafetyCamAlert;

  @NonNull
  public final LinearLayout adasOnOffBg;

  @NonNull
  public final LinearLayout adasSafetyCamAlert;

  @NonNull
  public final CardView cvMain;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout llTopTitles;

  @NonNull
  public final RelativeLayout rlCarTypeSetting;

  @NonNull
  public final RelativeLayout rlFcwsSensitivitySetting;

  @NonNull
  public final RelativeLayout rlLdwsSensitivitySetting;

  @NonNull
  public final RelativeLayout rlLdwsSetting;

  @NonNull
  public final RelativeLayout rlRcwsSensitivitySetting;

  @NonNull
  public final Switch swAdasMobileCameraZone;

  @NonNull
  public final Switch swAdasOnOff;

  @NonNull
  public final Switch swAdasSafety;

  @NonNull
  public final Switch swFcws;

  @NonNull
  public final Switch swFrontPcws;

  @NonNull
  public final Switch swFvsa;

  @NonNull
  public final Switch swLdws;

  @NonNull
  public final Switch swRcws;

  @NonNull
  public final Switch swRearPcws;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvPopTitle;

  @NonNull
  public final TextView txtAdasOnOff;

  @NonNull
  public final TextView txtCarType;

  @NonNull
  public final TextView txtFcwsSensitivity;

  @NonNull
  public final TextView txtFrontPcws;

  @NonNull
  public final TextView txtLdws;

  @NonNull
  public final TextView txtLdwsSensitivity;

  @NonNull
  public final TextView txtRcwsSensitivity;

  @NonNull
  public final TextView txtRearPcws;

  /**
   * Starts null and stays null until the setter runs, so any reader through the getter must handle
   * the empty case.
   */
  @Bindable
  protected NewAdasOnOffDialogFragment mNewAdasOnOffDialog;

  protected NewDialogAdasOnoffFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout adasMobileSafetyCamAlert, LinearLayout adasOnOffBg,
      LinearLayout adasSafetyCamAlert, CardView cvMain, LinearLayout linearLayout3,
      LinearLayout llTopTitles, RelativeLayout rlCarTypeSetting,
      RelativeLayout rlFcwsSensitivitySetting, RelativeLayout rlLdwsSensitivitySetting,
      RelativeLayout rlLdwsSetting, RelativeLayout rlRcwsSensitivitySetting,
      Switch swAdasMobileCameraZone, Switch swAdasOnOff, Switch swAdasSafety, Switch swFcws,
      Switch swFrontPcws, Switch swFvsa, Switch swLdws, Switch swRcws, Switch swRearPcws,
      TextView tvAgree, TextView tvClose, TextView tvPopTitle, TextView txtAdasOnOff,
      TextView txtCarType, TextView txtFcwsSensitivity, TextView txtFrontPcws, TextView txtLdws,
      TextView txtLdwsSensitivity, TextView txtRcwsSensitivity, TextView txtRearPcws) {
    // The base class gets the root and the observed-field count before any view is stored; the
    // view arguments after _localFieldCount are positional, so their order must match the order in
    // which the subclass passes its looked-up views.
    super(_bindingComponent, _root, _localFieldCount);
    this.adasMobileSafetyCamAlert = adasMobileSafetyCamAlert;
    this.adasOnOffBg = adasOnOffBg;
    this.adasSafetyCamAlert = adasSafetyCamAlert;
    this.cvMain = cvMain;
    this.linearLayout3 = linearLayout3;
    this.llTopTitles = llTopTitles;
    this.rlCarTypeSetting = rlCarTypeSetting;
    this.rlFcwsSensitivitySetting = rlFcwsSensitivitySetting;
    this.rlLdwsSensitivitySetting = rlLdwsSensitivitySetting;
    this.rlLdwsSetting = rlLdwsSetting;
    this.rlRcwsSensitivitySetting = rlRcwsSensitivitySetting;
    this.swAdasMobileCameraZone = swAdasMobileCameraZone;
    this.swAdasOnOff = swAdasOnOff;
    this.swAdasSafety = swAdasSafety;
    this.swFcws = swFcws;
    this.swFrontPcws = swFrontPcws;
    this.swFvsa = swFvsa;
    this.swLdws = swLdws;
    this.swRcws = swRcws;
    this.swRearPcws = swRearPcws;
    this.tvAgree = tvAgree;
    this.tvClose = tvClose;
    this.tvPopTitle = tvPopTitle;
    this.txtAdasOnOff = txtAdasOnOff;
    this.txtCarType = txtCarType;
    this.txtFcwsSensitivity = txtFcwsSensitivity;
    this.txtFrontPcws = txtFrontPcws;
    this.txtLdws = txtLdws;
    this.txtLdwsSensitivity = txtLdwsSensitivity;
    this.txtRcwsSensitivity = txtRcwsSensitivity;
    this.txtRearPcws = txtRearPcws;
  }

  /**
   * The concrete binding implements this; passing null clears the stored dialog reference.
   */
  public abstract void setNewAdasOnOffDialog(@Nullable NewAdasOnOffDialogFragment newAdasOnOffDialog);

  /**
   * Returns whatever the setter last stored, or null if it has never been called.
   */
  @Nullable
  public NewAdasOnOffDialogFragment getNewAdasOnOffDialog() {
    return mNewAdasOnOffDialog;
  }

  @NonNull
  public static NewDialogAdasOnoffFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Convenience form that fills in the default binding component and forwards to the
    // four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewDialogAdasOnoffFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Delegates to the library's inflateInternal with this layout's resource id, so the object
    // returned is the binding created for this layout.
    return ViewDataBinding.<NewDialogAdasOnoffFragmentBinding>inflateInternal(inflater, R.layout.new_dialog_adas_onoff_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static NewDialogAdasOnoffFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form that forwards, with the default component, to the overload that inflates
    // with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewDialogAdasOnoffFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the inflated root comes back detached, and its layout
    // params do not take effect until the caller adds it to a container.
    return ViewDataBinding.<NewDialogAdasOnoffFragmentBinding>inflateInternal(inflater, R.layout.new_dialog_adas_onoff_fragment, null, false, component);
  }

  public static NewDialogAdasOnoffFragmentBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewDialogAdasOnoffFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library lookup is keyed by this layout's resource id and returns the general
    // ViewDataBinding type, hence the cast.
    return (NewDialogAdasOnoffFragmentBinding)bind(component, view, R.layout.new_dialog_adas_onoff_fragment);
  }
}
