/*
 * Typed handle on the views of the safety_only_dialog layout, with no bindable variables. The
 * static inflate and bind methods resolve that layout and return a concrete subclass. The subclass
 * passes each looked-up view to the protected constructor, which stores it in a final field.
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

public abstract class SafetyOnlyDialogBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnCountry;

  @NonNull
  public final TextView dialogCountrySettingCancel;

  @NonNull
  public final TextView dialogCountrySettingSubmit;

  @NonNull
  public final ConstraintLayout layoutBottom;

  @NonNull
  public final AppCompatTextView txtCountry;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View viewRoot;

  protected SafetyOnlyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnCountry, TextView dialogCountrySettingCancel,
      TextView dialogCountrySettingSubmit, ConstraintLayout layoutBottom,
      AppCompatTextView txtCountry, TextView txtTitle, View viewRoot) {
    // The base receives the root and the observed-field count first; the views that follow are
    // positional and must match the order of the subclass's arguments.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCountry = btnCountry;
    this.dialogCountrySettingCancel = dialogCountrySettingCancel;
    this.dialogCountrySettingSubmit = dialogCountrySettingSubmit;
    this.layoutBottom = layoutBottom;
    this.txtCountry = txtCountry;
    this.txtTitle = txtTitle;
    this.viewRoot = viewRoot;
  }

  @NonNull
  public static SafetyOnlyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component and forwards.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SafetyOnlyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates safety_only_dialog through the library's inflateInternal, attaching the result to
    // root only when attachToRoot is true.
    return ViewDataBinding.<SafetyOnlyDialogBinding>inflateInternal(inflater, R.layout.safety_only_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static SafetyOnlyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form that forwards with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SafetyOnlyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the root comes back detached, and its layout params do not
    // take effect until the caller adds it to a container.
    return ViewDataBinding.<SafetyOnlyDialogBinding>inflateInternal(inflater, R.layout.safety_only_dialog, null, false, component);
  }

  public static SafetyOnlyDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SafetyOnlyDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns the general binding type for this layout id, hence the cast.
    return (SafetyOnlyDialogBinding)bind(component, view, R.layout.safety_only_dialog);
  }
}
