/*
 * Base data-binding class for dialog_bookmark, holding final references to five views handed in by
 * a subclass constructor, plus the mDialog variable. Assigning mDialog is left to the subclass's
 * setDialog. The static inflate and bind overloads go through ViewDataBinding, using either the
 * default component or one the caller gives, and cast the result to this type.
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
import kr.vellebex.vueroid.dialog.DialogBookmark;

/**
 * Base type for dialog_bookmark, holding its five views and the bindable dialog variable.
 * DataBinderMapperImpl has no entry for this layout, so no subclass is registered for it.
 */
public abstract class DialogBookmarkBinding extends ViewDataBinding {
  /**
   * Views arrive by position, so a subclass must pass them in this parameter order; the SeekBar is
   * fourth, between TextViews.
   */
  protected DialogBookmarkBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView dialogBookmarkCnt, TextView dialogBookmarkFileName, TextView dialogBookmarkPercent, SeekBar dialogBookmarkProgress, TextView dialogBookmarkSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogBookmarkCnt = dialogBookmarkCnt;
    this.dialogBookmarkFileName = dialogBookmarkFileName;
    this.dialogBookmarkPercent = dialogBookmarkPercent;
    this.dialogBookmarkProgress = dialogBookmarkProgress;
    this.dialogBookmarkSubmit = dialogBookmarkSubmit;
  }
  public final TextView dialogBookmarkCnt;
  public final TextView dialogBookmarkFileName;
  public final TextView dialogBookmarkPercent;
  public final SeekBar dialogBookmarkProgress;
  public final TextView dialogBookmarkSubmit;
  /**
   * Null until setDialog stores a value; getDialog returns whatever is held, so it can return
   * null.
   */
  @Bindable
  protected DialogBookmark mDialog;

  /**
   * Abstract, so the subclass decides how the new dialog is stored and whether a rebind is
   * requested.
   */
  public abstract void setDialog(@Nullable DialogBookmark Dialog);
  @Nullable
  public DialogBookmark getDialog() {
    return mDialog;
  }
  @NonNull
  public static DialogBookmarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogBookmarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (DialogBookmarkBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_bookmark, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static DialogBookmarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogBookmarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // No parent and attachToRoot false, so the root has no container layout params and the caller
    // must add it.
    return (DialogBookmarkBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_bookmark, null, false, bindingComponent);
  }
  @NonNull
  public static DialogBookmarkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static DialogBookmarkBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // view should be the root of a dialog_bookmark layout; the returned ViewDataBinding is cast to
    // this type.
    return (DialogBookmarkBinding) bind(bindingComponent, view, R.layout.dialog_bookmark);
  }
}
