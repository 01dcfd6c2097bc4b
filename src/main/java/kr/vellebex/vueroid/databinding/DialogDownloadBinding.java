/*
 * Declares the data-binding contract for the dialog_download layout: five view references, a
 * bindable DialogDownload variable and static factories. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.dialog_download. Each
 * passes either the given binding component or DataBindingUtil's default, and casts the result to
 * this type. The concrete subclass supplies setDialog and the rebinding that reacts to it.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.dialog.DialogDownload;

public abstract class DialogDownloadBinding extends ViewDataBinding {
  /**
   * Subclasses pass view references they have already located in the inflated tree.
   * _localFieldCount is the number of observable fields the superclass tracks for change
   * callbacks.
   */
  protected DialogDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView dialogDownloadCnt, TextView dialogDownloadFileName, TextView dialogDownloadPercent, SeekBar dialogDownloadProgress, TextView dialogDownloadSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogDownloadCnt = dialogDownloadCnt;
    this.dialogDownloadFileName = dialogDownloadFileName;
    this.dialogDownloadPercent = dialogDownloadPercent;
    this.dialogDownloadProgress = dialogDownloadProgress;
    this.dialogDownloadSubmit = dialogDownloadSubmit;
  }
  public final TextView dialogDownloadCnt;
  public final TextView dialogDownloadFileName;
  public final TextView dialogDownloadPercent;
  public final SeekBar dialogDownloadProgress;
  public final TextView dialogDownloadSubmit;
  @Bindable
  protected DialogDownload mDialog;

  /**
   * Implementations store the dialog and schedule a rebind; null is accepted.
   */
  public abstract void setDialog(@Nullable DialogDownload Dialog);
  @Nullable
  public DialogDownload getDialog() {
    return mDialog;
  }
  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Casts the ViewDataBinding that inflateInternal creates for dialog_download to this type.
    return (DialogDownloadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_download, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Same as the four-argument form with no parent and no attaching, so the root's layout
    // parameters are not resolved against a parent.
    return (DialogDownloadBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_download, null, false, bindingComponent);
  }
  @NonNull
  public static DialogDownloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogDownloadBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Delegates to ViewDataBinding's static bind with this layout's id and casts the result.
    return (DialogDownloadBinding) bind(bindingComponent, view, R.layout.dialog_download);
  }
}
