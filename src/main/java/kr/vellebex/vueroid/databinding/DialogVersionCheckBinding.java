/*
 * Abstract data-binding base for the dialog_version_check layout. It holds the six views the
 * layout exposes and the bindable DialogVersionCheck that a subclass applies to them. Every
 * inflate overload ends in ViewDataBinding.inflateInternal with this layout, and every bind
 * overload ends in the base bind with the same layout ID. Overloads without a component argument
 * pass DataBindingUtil's default component. Subclasses implement setDialog, which is how a dialog
 * reaches the views.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.dialog.DialogVersionCheck;

public abstract class DialogVersionCheckBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout dialogCommonBottomLayout;

  @NonNull
  public final TextView dialogCommonClose;

  @NonNull
  public final TextView dialogCommonMsg;

  @NonNull
  public final TextView dialogCommonSubmit01;

  @NonNull
  public final TextView dialogCommonSubmit02;

  @NonNull
  public final TextView dialogCommonTitle;

  /**
   * Written by the subclass's setDialog; until then getDialog returns null.
   */
  @Bindable
  protected DialogVersionCheck mDialog;

  /**
   * The subclass resolves the views and passes them in; this constructor hands the component, root
   * and local field count to ViewDataBinding and then stores the views.
   */
  protected DialogVersionCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dialogCommonBottomLayout, TextView dialogCommonClose, TextView dialogCommonMsg,
      TextView dialogCommonSubmit01, TextView dialogCommonSubmit02, TextView dialogCommonTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogCommonBottomLayout = dialogCommonBottomLayout;
    this.dialogCommonClose = dialogCommonClose;
    this.dialogCommonMsg = dialogCommonMsg;
    this.dialogCommonSubmit01 = dialogCommonSubmit01;
    this.dialogCommonSubmit02 = dialogCommonSubmit02;
    this.dialogCommonTitle = dialogCommonTitle;
  }

  /**
   * The implementation stores the dialog in mDialog and requests a rebind that wires it to the
   * buttons.
   */
  public abstract void setDialog(@Nullable DialogVersionCheck dialog);

  @Nullable
  public DialogVersionCheck getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogVersionCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, so callers of this overload never pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVersionCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root may be null; the layout ID fixes which subclass of this binding is returned.
    return ViewDataBinding.<DialogVersionCheckBinding>inflateInternal(inflater, R.layout.dialog_version_check, root, attachToRoot, component);
  }

  @NonNull
  public static DialogVersionCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogVersionCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent and detached.
    return ViewDataBinding.<DialogVersionCheckBinding>inflateInternal(inflater, R.layout.dialog_version_check, null, false, component);
  }

  public static DialogVersionCheckBinding bind(@NonNull View view) {
    // Uses the default component, the same as the inflate overloads without one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogVersionCheckBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_version_check.
    return (DialogVersionCheckBinding)bind(component, view, R.layout.dialog_version_check);
  }
}
