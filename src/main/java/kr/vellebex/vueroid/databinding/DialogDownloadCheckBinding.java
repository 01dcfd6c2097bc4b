/*
 * Binds the dialog_download_check layout, holding its six TextViews and a bindable
 * DialogDownloadCheck variable. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with R.layout.dialog_download_check, and bind ends in ViewDataBinding.bind on a view that is
 * already inflated. The overloads without a component pass DataBindingUtil.getDefaultComponent().
 * Each result is cast to this type, and storing the dialog through setDialog is left to a
 * subclass.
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
import kr.vellebex.vueroid.dialog.DialogDownloadCheck;

/**
 * Base type for dialog_download_check, holding its six views and the bindable dialog variable.
 * DataBinderMapperImpl has no entry for this layout, so no subclass is registered for it.
 */
public abstract class DialogDownloadCheckBinding extends ViewDataBinding {
  /**
   * A subclass passes in the views it found in the inflated layout, and _localFieldCount goes
   * unchanged to ViewDataBinding.
   */
  protected DialogDownloadCheckBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView dialogDownloadCheckFront, TextView dialogDownloadCheckOriginal, TextView dialogDownloadCheckRear, TextView dialogDownloadCheckSubmit, TextView dialogDownloadMsg, TextView dialogDownloadTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogDownloadCheckFront = dialogDownloadCheckFront;
    this.dialogDownloadCheckOriginal = dialogDownloadCheckOriginal;
    this.dialogDownloadCheckRear = dialogDownloadCheckRear;
    this.dialogDownloadCheckSubmit = dialogDownloadCheckSubmit;
    this.dialogDownloadMsg = dialogDownloadMsg;
    this.dialogDownloadTitle = dialogDownloadTitle;
  }
  public final TextView dialogDownloadCheckFront;
  public final TextView dialogDownloadCheckOriginal;
  public final TextView dialogDownloadCheckRear;
  public final TextView dialogDownloadCheckSubmit;
  public final TextView dialogDownloadMsg;
  public final TextView dialogDownloadTitle;
  @Bindable
  protected DialogDownloadCheck mDialog;

  public abstract void setDialog(@Nullable DialogDownloadCheck Dialog);
  /**
   * Returns what a subclass last stored in mDialog, or null before any dialog is set.
   */
  @Nullable
  public DialogDownloadCheck getDialog() {
    return mDialog;
  }
  @NonNull
  public static DialogDownloadCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload, using the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogDownloadCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal returns a ViewDataBinding, and the cast assumes that this layout's binding
    // is of this type.
    return (DialogDownloadCheckBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_download_check, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DialogDownloadCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogDownloadCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // With a null parent and false, the root view comes back unattached and its layout params are
    // not resolved against any parent.
    return (DialogDownloadCheckBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_download_check, null, false, bindingComponent);
  }
  @NonNull
  public static DialogDownloadCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogDownloadCheckBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Binds a view that was already inflated from dialog_download_check instead of inflating a new
    // one.
    return (DialogDownloadCheckBinding) bind(bindingComponent, view, R.layout.dialog_download_check);
  }
}
