/*
 * Abstract data-binding holder for the voice-pack setting dialog layout, exposing its seven views
 * as typed fields set once in the constructor. The static inflate and bind overloads all go
 * through ViewDataBinding with R.layout.dialog_voicepack_setting, and the concrete instance they
 * return is a subclass such as DialogVoicepackSettingBindingImpl. Overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent(), so both paths meet in the deprecated
 * overloads that take the component. No bindable variables are declared here.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.vueroid.R;

/**
 * Callers program against this type; the subclass supplies rebinding behaviour.
 */
public abstract class DialogVoicepackSettingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnVoicePack;

  @NonNull
  public final TextView dialogCountrySettingCancel;

  @NonNull
  public final TextView dialogCountrySettingSubmit;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final AppCompatTextView txtVoicePack;

  @NonNull
  public final View viewRoot;

  /**
   * _localFieldCount is the number of observable slots the binding tracks; the shown subclass
   * passes 0, and each view argument must be the view for the matching id in the layout.
   */
  protected DialogVoicepackSettingBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppCompatButton btnVoicePack,
      @NonNull TextView dialogCountrySettingCancel, @NonNull TextView dialogCountrySettingSubmit,
      @NonNull ConstraintLayout layoutBottom, @NonNull TextView txtTitle,
      @NonNull AppCompatTextView txtVoicePack, @NonNull View viewRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnVoicePack = btnVoicePack;
    this.dialogCountrySettingCancel = dialogCountrySettingCancel;
    this.dialogCountrySettingSubmit = dialogCountrySettingSubmit;
    this.layoutBottom = layoutBottom;
    this.txtTitle = txtTitle;
    this.txtVoicePack = txtVoicePack;
    this.viewRoot = viewRoot;
  }

  @NonNull
  public static DialogVoicepackSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVoicepackSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout into root (attaching if asked) and returns the binding
    // object created for it.
    return ViewDataBinding.<DialogVoicepackSettingBinding>inflateInternal(inflater, R.layout.dialog_voicepack_setting, root, attachToRoot, component);
  }

  @NonNull
  public static DialogVoicepackSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVoicepackSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and has no parent layout
    // params.
    return ViewDataBinding.<DialogVoicepackSettingBinding>inflateInternal(inflater, R.layout.dialog_voicepack_setting, null, false, component);
  }

  @NonNull
  public static DialogVoicepackSettingBinding bind(@NonNull View view) {
    // Binds an existing view hierarchy that must come from dialog_voicepack_setting.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVoicepackSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The inherited ViewDataBinding.bind resolves the binding for view against this layout id and
    // returns the general type, hence the cast.
    return (DialogVoicepackSettingBinding)bind(component, view, R.layout.dialog_voicepack_setting);
  }
}
