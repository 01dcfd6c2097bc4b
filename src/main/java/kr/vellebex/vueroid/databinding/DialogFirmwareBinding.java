/*
 * Abstract data-binding class for the dialog_firmware layout: it keeps the close, message, submit
 * and title text views and the bindable DialogFirmware variable, while a concrete subclass
 * supplies setDialog and the binding logic. Every inflate and bind overload ends in the library's
 * inflateInternal or bind with this layout id, using DataBindingUtil's default component when none
 * is given.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.dialog.DialogFirmware;

public abstract class DialogFirmwareBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogFirmwareClose;

  @NonNull
  public final TextView dialogFirmwareMsg;

  @NonNull
  public final TextView dialogFirmwareSubmit;

  @NonNull
  public final TextView dialogFirmwareTitle;

  /**
   * Bindable dialog variable returned by getDialog; it is written by the subclass's setDialog and
   * stays null until that runs.
   */
  @Bindable
  protected DialogFirmware mDialog;

  protected DialogFirmwareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogFirmwareClose, TextView dialogFirmwareMsg, TextView dialogFirmwareSubmit,
      TextView dialogFirmwareTitle) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogFirmwareClose = dialogFirmwareClose;
    this.dialogFirmwareMsg = dialogFirmwareMsg;
    this.dialogFirmwareSubmit = dialogFirmwareSubmit;
    this.dialogFirmwareTitle = dialogFirmwareTitle;
  }

  public abstract void setDialog(@Nullable DialogFirmware dialog);

  @Nullable
  public DialogFirmware getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through, so the library attaches the inflated root itself
    // when asked.
    return ViewDataBinding.<DialogFirmwareBinding>inflateInternal(inflater, R.layout.dialog_firmware, root, attachToRoot, component);
  }

  @NonNull
  public static DialogFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogFirmwareBinding>inflateInternal(inflater, R.layout.dialog_firmware, null, false, component);
  }

  @NonNull
  public static DialogFirmwareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogFirmwareBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves the binding registered for this layout id, and the result is cast to
    // this type.
    return (DialogFirmwareBinding)bind(component, view, R.layout.dialog_firmware);
  }
}
