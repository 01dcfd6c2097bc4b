/*
 * Abstract data-binding holder for the Wi-Fi AP name dialog: two text buttons (cancel, submit), an
 * output text and an edit field, plus two bindable variables, a WiFiAPNameViewModel and the owning
 * DialogWifiAp. The setters are abstract; the subclass stores the value, marks it dirty and
 * schedules a rebind that pushes LiveData text and click listeners into the views. The getters
 * return whatever was last set. The static inflate and bind overloads resolve
 * R.layout.dialog_wifi_ap through ViewDataBinding, using the default component when none is given.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.dialog.DialogWifiAp;
import kr.vellebex.vueroid.viewmodel.WiFiAPNameViewModel;

/**
 * Callers hold this type and feed it both variables.
 */
public abstract class DialogWifiApBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogWifiApCancel;

  @NonNull
  public final TextView dialogWifiApSubmit;

  @NonNull
  public final AppCompatTextView txtApOutput;

  @NonNull
  public final AppCompatEditText wifiApInput;

  /**
   * Supplies the LiveData shown in the output text and edited in the input field. Assign it only
   * through setViewModel, since writing the field directly would skip the rebind.
   */
  @Bindable
  protected WiFiAPNameViewModel mViewModel;

  /**
   * Receives clicks from both buttons once bound.
   */
  @Bindable
  protected DialogWifiAp mDialog;

  /**
   * The views must be the ones for this layout's ids; the subclass passes 2 observable slots for
   * the two LiveData fields.
   */
  protected DialogWifiApBinding(@Nullable Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull TextView dialogWifiApCancel,
      @NonNull TextView dialogWifiApSubmit, @NonNull AppCompatTextView txtApOutput,
      @NonNull AppCompatEditText wifiApInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogWifiApCancel = dialogWifiApCancel;
    this.dialogWifiApSubmit = dialogWifiApSubmit;
    this.txtApOutput = txtApOutput;
    this.wifiApInput = wifiApInput;
  }

  /**
   * The implementation stores the model, flags it dirty and requests a rebind, so the views update
   * on the next binding pass.
   */
  public abstract void setViewModel(@Nullable WiFiAPNameViewModel viewModel);

  @Nullable
  public WiFiAPNameViewModel getViewModel() {
    // Null until setViewModel has been called.
    return mViewModel;
  }

  /**
   * Passing null leaves both buttons with no click listener after the next rebind.
   */
  public abstract void setDialog(@Nullable DialogWifiAp dialog);

  @Nullable
  public DialogWifiAp getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogWifiApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWifiApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root and returns the binding attached to it.
    return ViewDataBinding.<DialogWifiApBinding>inflateInternal(inflater, R.layout.dialog_wifi_ap, root, attachToRoot, component);
  }

  @NonNull
  public static DialogWifiApBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogWifiApBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: no parent and no attachment.
    return ViewDataBinding.<DialogWifiApBinding>inflateInternal(inflater, R.layout.dialog_wifi_ap, null, false, component);
  }

  @NonNull
  public static DialogWifiApBinding bind(@NonNull View view) {
    // The view must come from dialog_wifi_ap.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogWifiApBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the general binding that ViewDataBinding.bind returns for this layout id.
    return (DialogWifiApBinding)bind(component, view, R.layout.dialog_wifi_ap);
  }
}
