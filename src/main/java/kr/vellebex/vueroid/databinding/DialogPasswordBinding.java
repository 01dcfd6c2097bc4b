/*
 * Abstract data-binding class for the dialog_password layout. It holds the cancel and submit text
 * views, two EditText password fields and a bindable DialogPassword variable whose setter a
 * subclass implements. The inflate and bind overloads all route into the library's inflateInternal
 * or bind with this layout id, using DataBindingUtil's default component when none is passed.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.dialog.DialogPassword;

public abstract class DialogPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView dialogPasswordCancel;

  @NonNull
  public final TextView dialogPasswordSubmit;

  @NonNull
  public final EditText passwordInput01;

  @NonNull
  public final EditText passwordInput02;

  /**
   * Returned by getDialog; it stays null until a subclass's setDialog stores a value.
   */
  @Bindable
  protected DialogPassword mDialog;

  protected DialogPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dialogPasswordCancel, TextView dialogPasswordSubmit, EditText passwordInput01,
      EditText passwordInput02) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogPasswordCancel = dialogPasswordCancel;
    this.dialogPasswordSubmit = dialogPasswordSubmit;
    this.passwordInput01 = passwordInput01;
    this.passwordInput02 = passwordInput02;
  }

  public abstract void setDialog(@Nullable DialogPassword dialog);

  @Nullable
  public DialogPassword getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogPasswordBinding>inflateInternal(inflater, R.layout.dialog_password, root, attachToRoot, component);
  }

  @NonNull
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root is returned detached.
    return ViewDataBinding.<DialogPasswordBinding>inflateInternal(inflater, R.layout.dialog_password, null, false, component);
  }

  @NonNull
  public static DialogPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The library maps the view to the binding for this layout id, and the cast fixes its type.
    return (DialogPasswordBinding)bind(component, view, R.layout.dialog_password);
  }
}
