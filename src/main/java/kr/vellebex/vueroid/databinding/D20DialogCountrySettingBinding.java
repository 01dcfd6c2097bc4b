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
 * Base for d20_dialog_country_setting. It holds views only, with no data variables and no click
 * wiring, so the caller sets all text and listeners.
 */
public abstract class D20DialogCountrySettingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCountry;

  @NonNull
  public final AppCompatButton btnGmt;

  @NonNull
  public final AppCompatButton btnVoicePack;

  @NonNull
  public final TextView dialogCountrySettingCancel;

  @NonNull
  public final TextView dialogCountrySettingSubmit;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final AppCompatTextView txtCountry;

  @NonNull
  public final AppCompatTextView txtGmt;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final AppCompatTextView txtVoicePack;

  /**
   * A child view with id view_root, not the binding root returned by getRoot.
   */
  @NonNull
  public final View viewRoot;

  /**
   * Each view arrives from the subclass by slot. Parameter order here must stay in step with the
   * argument order the subclass passes.
   */
  protected D20DialogCountrySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnCountry, AppCompatButton btnGmt, AppCompatButton btnVoicePack,
      TextView dialogCountrySettingCancel, TextView dialogCountrySettingSubmit,
      ConstraintLayout layoutBottom, AppCompatTextView txtCountry, AppCompatTextView txtGmt,
      TextView txtTitle, AppCompatTextView txtVoicePack, View viewRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCountry = btnCountry;
    this.btnGmt = btnGmt;
    this.btnVoicePack = btnVoicePack;
    this.dialogCountrySettingCancel = dialogCountrySettingCancel;
    this.dialogCountrySettingSubmit = dialogCountrySettingSubmit;
    this.layoutBottom = layoutBottom;
    this.txtCountry = txtCountry;
    this.txtGmt = txtGmt;
    this.txtTitle = txtTitle;
    this.txtVoicePack = txtVoicePack;
    this.viewRoot = viewRoot;
  }

  @NonNull
  public static D20DialogCountrySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. With attachToRoot false, root only supplies layout params, and
    // the caller adds the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.d20_dialog_country_setting, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static D20DialogCountrySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<D20DialogCountrySettingBinding>inflateInternal(inflater, R.layout.d20_dialog_country_setting, root, attachToRoot, component);
  }

  @NonNull
  public static D20DialogCountrySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no layout params until it is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.d20_dialog_country_setting, null, false, component)
   */
  @NonNull
  @Deprecated
  public static D20DialogCountrySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<D20DialogCountrySettingBinding>inflateInternal(inflater, R.layout.d20_dialog_country_setting, null, false, component);
  }

  /**
   * view must be the root of a d20_dialog_country_setting layout; the result is cast to this type.
   */
  public static D20DialogCountrySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static D20DialogCountrySettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (D20DialogCountrySettingBinding)bind(component, view, R.layout.d20_dialog_country_setting);
  }
}
