/*
 * Declares the typed holder for the second video list row layout: seven views exposed as final
 * fields and one bindable Video variable whose setter a subclass supplies. Among the fields,
 * llOutCover is the layout's outer container, cvFullcover is a card and vSelected is a plain View.
 * As with the other row bindings, instances come from inflating R.layout.item_video_list2 or from
 * binding an existing view. Every overload without a component argument fills in DataBindingUtil's
 * default component and defers to the deprecated overload that carries it.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.data.model.Video;
import kr.vellebex.vueroid.R;

public abstract class ItemVideoList2Binding extends ViewDataBinding {
  @NonNull
  public final CardView cvFullcover;

  @NonNull
  public final TextView itemVideoListItem;

  @NonNull
  public final ImageView itemVideoListThumbnail;

  @NonNull
  public final ImageView ivIsbookmarkType;

  @NonNull
  public final ImageView ivIsnewType;

  @NonNull
  public final LinearLayout llOutCover;

  @NonNull
  public final View vSelected;

  /**
   * Holds the Video last given to setListVO; it is null until then, and getListVO returns it
   * unchanged.
   */
  @Bindable
  protected Video mListVO;

  /**
   * Takes the seven views already located by the subclass, in the same order as the fields, and
   * only assigns them. A swapped argument would compile whenever the types match, for example the
   * two ImageViews.
   */
  protected ItemVideoList2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvFullcover, TextView itemVideoListItem, ImageView itemVideoListThumbnail,
      ImageView ivIsbookmarkType, ImageView ivIsnewType, LinearLayout llOutCover, View vSelected) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvFullcover = cvFullcover;
    this.itemVideoListItem = itemVideoListItem;
    this.itemVideoListThumbnail = itemVideoListThumbnail;
    this.ivIsbookmarkType = ivIsbookmarkType;
    this.ivIsnewType = ivIsnewType;
    this.llOutCover = llOutCover;
    this.vSelected = vSelected;
  }

  public abstract void setListVO(@Nullable Video listVO);

  @Nullable
  public Video getListVO() {
    return mListVO;
  }

  @NonNull
  public static ItemVideoList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards attachToRoot unchanged. When it is true the new row is already inside root when
    // this returns.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated, added for compatibility with
   * existing components. Prefer using
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemVideoList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemVideoList2Binding>inflateInternal(inflater, R.layout.item_video_list2, root, attachToRoot, component);
  }

  @NonNull
  public static ItemVideoList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated, added for compatibility with
   * existing components. Prefer using
   * {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemVideoList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Always inflates without a parent and without attaching, so the returned root carries no
    // parent layout parameters.
    return ViewDataBinding.<ItemVideoList2Binding>inflateInternal(inflater, R.layout.item_video_list2, null, false, component);
  }

  @NonNull
  public static ItemVideoList2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated, added for compatibility with
   * existing components. Prefer using
   * {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemVideoList2Binding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from item_video_list2, because the layout id is what selects this binding
    // class before the cast.
    return (ItemVideoList2Binding)bind(component, view, R.layout.item_video_list2);
  }
}
