/*
 * Declares the data-binding contract for the dialog_common layout: seven view fields plus one
 * bindable variable, a DialogCommon held in mDialog. The static inflate and bind overloads pass
 * the layout id and a binding component to ViewDataBinding, which creates the concrete binding for
 * that layout. Overloads without a component use DataBindingUtil's default one. setDialog is
 * abstract, so the subclass stores the value, marks it dirty and schedules the rebind that wires
 * the click listeners.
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
import kr.vellebex.vueroid.dialog.DialogCommon;

public abstract class DialogCommonBinding extends ViewDataBinding {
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
   * Typed as a plain View, so only generic View operations are available on it.
   */
  @NonNull
  public final View line;

  /**
   * Read by getDialog and by the subclass when bindings run; when it is null, the subclass
   * attaches no click handling.
   */
  @Bindable
  protected DialogCommon mDialog;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the subclass passes
   * 0.
   */
  protected DialogCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout dialogCommonBottomLayout, TextView dialogCommonClose, TextView dialogCommonMsg,
      TextView dialogCommonSubmit01, TextView dialogCommonSubmit02, TextView dialogCommonTitle,
      View line) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogCommonBottomLayout = dialogCommonBottomLayout;
    this.dialogCommonClose = dialogCommonClose;
    this.dialogCommonMsg = dialogCommonMsg;
    this.dialogCommonSubmit01 = dialogCommonSubmit01;
    this.dialogCommonSubmit02 = dialogCommonSubmit02;
    this.dialogCommonTitle = dialogCommonTitle;
    this.line = line;
  }

  /**
   * Implementations must store the value in mDialog so that getDialog reflects it.
   */
  public abstract void setDialog(@Nullable DialogCommon dialog);

  @Nullable
  public DialogCommon getDialog() {
    return mDialog;
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_common, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.dialog_common and returns the binding for its root; with
    // attachToRoot true the layout is also added to root.
    return ViewDataBinding.<DialogCommonBinding>inflateInternal(inflater, R.layout.dialog_common, root, attachToRoot, component);
  }

  @NonNull
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.dialog_common, null, false, component)
   */
  @NonNull
  @Deprecated
  public static DialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the root view carries no parent layout params.
    return ViewDataBinding.<DialogCommonBinding>inflateInternal(inflater, R.layout.dialog_common, null, false, component);
  }

  public static DialogCommonBinding bind(@NonNull View view) {
    // The view must be the root of a dialog_common layout, because the cast in the component
    // overload below relies on it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static DialogCommonBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with the layout id; the result is cast because that
    // helper returns the general ViewDataBinding type.
    return (DialogCommonBinding)bind(component, view, R.layout.dialog_common);
  }
}
