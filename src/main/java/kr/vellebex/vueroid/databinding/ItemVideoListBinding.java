/*
 * Declares the typed holder for the first video list row layout: a checkbox, a title text and a
 * thumbnail as final fields, plus one bindable Video variable whose setter a subclass supplies.
 * Callers either inflate R.layout.item_video_list through the static inflate overloads or wrap an
 * already inflated view with bind. Each overload without a component argument passes
 * DataBindingUtil's default component to the deprecated one that takes it, so every path reaches
 * ViewDataBinding with this layout id.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.data.model.Video;
import kr.vellebex.vueroid.R;

public abstract class ItemVideoListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox itemVideoListCb;

  @NonNull
  public final TextView itemVideoListItem;

  @NonNull
  public final ImageView itemVideoListThumbnail;

  /**
   * Set only through the subclass's setListVO; it reads back as null before that.
   */
  @Bindable
  protected Video mListVO;

  /**
   * The three views are stored as given; the subclass decides which mapped slot feeds each
   * parameter.
   */
  protected ItemVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox itemVideoListCb, TextView itemVideoListItem, ImageView itemVideoListThumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemVideoListCb = itemVideoListCb;
    this.itemVideoListItem = itemVideoListItem;
    this.itemVideoListThumbnail = itemVideoListThumbnail;
  }

  public abstract void setListVO(@Nullable Video listVO);

  @Nullable
  public Video getListVO() {
    return mListVO;
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards root and attachToRoot unchanged; with attachToRoot true, root must be able to
    // accept the row.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated, added for compatibility with
   * existing components. Prefer using
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVideoListBinding>inflateInternal(inflater, R.layout.item_video_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated, added for compatibility with
   * existing components. Prefer using
   * {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the row is returned detached, and the caller adds it to a
    // container.
    return ViewDataBinding.<ItemVideoListBinding>inflateInternal(inflater, R.layout.item_video_list, null, false, component);
  }

  @NonNull
  public static ItemVideoListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated, added for compatibility with
   * existing components. Prefer using
   * {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemVideoListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here is what picks the concrete binding before the cast to this type.
    return (ItemVideoListBinding)bind(component, view, R.layout.item_video_list);
  }
}
