/*
 * Declares the typed holder for the travel list row layout: five child views kept as final fields
 * and one bindable ArrayList variable whose setter a subclass supplies. Instances come from the
 * static inflate overloads, which build the view tree from R.layout.item_travel_list, or from
 * bind, which wraps a view already inflated from that layout. Each overload without a component
 * argument passes DataBindingUtil's default component to its deprecated sibling, so every path
 * ends in a ViewDataBinding helper given this layout id.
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

import java.util.ArrayList;

import kr.vellebex.vueroid.R;

public abstract class ItemTravelListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox itemTravelCb;

  @NonNull
  public final TextView itemTravelDate;

  @NonNull
  public final ImageView itemTravelNext;

  @NonNull
  public final TextView itemTravelTime;

  @NonNull
  public final TextView itemTravelType;

  /**
   * Raw ArrayList with no element type. getListVO returns this reference exactly as stored, and it
   * stays null until setListVO is called.
   */
  @Bindable
  protected ArrayList mListVO;

  /**
   * The views arrive already located by the concrete subclass, so this constructor only stores
   * them. _localFieldCount is passed straight to ViewDataBinding.
   */
  protected ItemTravelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox itemTravelCb, TextView itemTravelDate, ImageView itemTravelNext, TextView itemTravelTime,
      TextView itemTravelType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemTravelCb = itemTravelCb;
    this.itemTravelDate = itemTravelDate;
    this.itemTravelNext = itemTravelNext;
    this.itemTravelTime = itemTravelTime;
    this.itemTravelType = itemTravelType;
  }

  /**
   * Implemented by the concrete binding; getListVO reads back whatever that implementation stores
   * in mListVO.
   */
  public abstract void setListVO(@Nullable ArrayList listVO);

  @Nullable
  public ArrayList getListVO() {
    return mListVO;
  }

  @NonNull
  public static ItemTravelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated row is added to root. With false, root only supplies
    // layout parameters, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated, added for compatibility with
   * existing components. Prefer using
   * {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   */
  @Deprecated
  @NonNull
  public static ItemTravelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTravelListBinding>inflateInternal(inflater, R.layout.item_travel_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTravelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated, added for compatibility with
   * existing components. Prefer using
   * {@link #inflate(LayoutInflater)}.
   */
  @Deprecated
  @NonNull
  public static ItemTravelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false creates the row detached and without parent layout parameters, so
    // the caller must add it to a container.
    return ViewDataBinding.<ItemTravelListBinding>inflateInternal(inflater, R.layout.item_travel_list, null, false, component);
  }

  @NonNull
  public static ItemTravelListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated, added for compatibility with
   * existing components. Prefer using
   * {@link #bind(View)}.
   */
  @Deprecated
  @NonNull
  public static ItemTravelListBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which layout the view must come from; the result is
    // then cast to this type.
    return (ItemTravelListBinding)bind(component, view, R.layout.item_travel_list);
  }
}
