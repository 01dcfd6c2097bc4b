/*
 * Declares the typed handle for the activity2_travel layout: one final reference per exposed view,
 * plus a bindable TravelActivity2 variable. Its static factories either inflate the layout or
 * attach to an already inflated view. Each of them ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.activity2_travel, which return the concrete subclass. The
 * abstract setActivity is implemented there, so callers inflate or bind first and then call
 * setActivity to give the views their click handling.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.ui.TravelActivity2;

public abstract class Activity2TravelBinding extends ViewDataBinding {
  /**
   * Each view field is assigned exactly once, in the constructor, from a view that has already
   * been found and cast, so reading one never searches the view tree.
   */
  @NonNull
  public final ImageView historyDateBackward;

  @NonNull
  public final ImageView ivSelectClose;

  @NonNull
  public final RelativeLayout rlSelectControll;

  @NonNull
  public final RelativeLayout rlViewControll;

  @NonNull
  public final TextView travelAllSelect;

  @NonNull
  public final ImageView travelBack;

  @NonNull
  public final TextView travelBar01;

  @NonNull
  public final TextView travelBar02;

  @NonNull
  public final RelativeLayout travelDateBackwardLayout;

  @NonNull
  public final RelativeLayout travelDateForwardLayout;

  @NonNull
  public final TextView travelDateTxt;

  @NonNull
  public final TextView travelDelete;

  @NonNull
  public final RecyclerView travelListContent;

  @NonNull
  public final ImageView travelLogSelect;

  @NonNull
  public final TextView travelSelect;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView viewEmpty;

  @NonNull
  public final LinearLayout viewerBottomLayout;

  @NonNull
  public final LinearLayout viewerDelete;

  @NonNull
  public final LinearLayout viewerDeleteAll;

  /**
   * Holds the layout variable; it is written by the subclass's setActivity and read through
   * getActivity, and it stays null until setActivity runs.
   */
  @Bindable
  protected TravelActivity2 mActivity;

  /**
   * Views arrive in a fixed parameter order that the subclass fills from its bindings array;
   * swapping two arguments of the same type would still compile but would wire the wrong view.
   */
  protected Activity2TravelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView historyDateBackward, ImageView ivSelectClose, RelativeLayout rlSelectControll,
      RelativeLayout rlViewControll, TextView travelAllSelect, ImageView travelBack,
      TextView travelBar01, TextView travelBar02, RelativeLayout travelDateBackwardLayout,
      RelativeLayout travelDateForwardLayout, TextView travelDateTxt, TextView travelDelete,
      RecyclerView travelListContent, ImageView travelLogSelect, TextView travelSelect,
      TextView tvSelectedCount, TextView viewEmpty, LinearLayout viewerBottomLayout,
      LinearLayout viewerDelete, LinearLayout viewerDeleteAll) {
    // _localFieldCount is the number of observable fields the base class tracks; the
    // implementation passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.historyDateBackward = historyDateBackward;
    this.ivSelectClose = ivSelectClose;
    this.rlSelectControll = rlSelectControll;
    this.rlViewControll = rlViewControll;
    this.travelAllSelect = travelAllSelect;
    this.travelBack = travelBack;
    this.travelBar01 = travelBar01;
    this.travelBar02 = travelBar02;
    this.travelDateBackwardLayout = travelDateBackwardLayout;
    this.travelDateForwardLayout = travelDateForwardLayout;
    this.travelDateTxt = travelDateTxt;
    this.travelDelete = travelDelete;
    this.travelListContent = travelListContent;
    this.travelLogSelect = travelLogSelect;
    this.travelSelect = travelSelect;
    this.tvSelectedCount = tvSelectedCount;
    this.viewEmpty = viewEmpty;
    this.viewerBottomLayout = viewerBottomLayout;
    this.viewerDelete = viewerDelete;
    this.viewerDeleteAll = viewerDeleteAll;
  }

  /**
   * The implementation stores the value, marks it dirty and requests a rebind; passing null leaves
   * the clickable views without a listener after the next bind.
   */
  public abstract void setActivity(@Nullable TravelActivity2 Activity);

  @Nullable
  public TravelActivity2 getActivity() {
    return mActivity;
  }

  /**
   * Uses DataBindingUtil's default component; per LayoutInflater rules, attachToRoot true adds the
   * tree to root, while false uses root only for layout parameters.
   */
  @NonNull
  public static Activity2TravelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The trailing argument is passed to inflateInternal as the binding component.
   */
  @Deprecated
  @NonNull
  public static Activity2TravelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
    return ViewDataBinding.<Activity2TravelBinding>inflateInternal(inflater, R.layout.activity2_travel, root, attachToRoot, unused);
  }

  /**
   * Inflates with no parent, so the returned root has no layout parameters from a container.
   */
  @NonNull
  public static Activity2TravelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the parentless overload, with an explicit component; it passes null and false for root
   * and attachToRoot.
   */
  @Deprecated
  @NonNull
  public static Activity2TravelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object unused) {
    return ViewDataBinding.<Activity2TravelBinding>inflateInternal(inflater, R.layout.activity2_travel, null, false, unused);
  }

  /**
   * Attaches to a view already inflated from activity2_travel instead of inflating a new one.
   */
  @NonNull
  public static Activity2TravelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Activity2TravelBinding bind(@NonNull View view, @Nullable Object unused) {
    // The cast holds only when the view was inflated from activity2_travel, the layout id handed
    // to bind.
    return (Activity2TravelBinding) ViewDataBinding.bind(unused, view, R.layout.activity2_travel);
  }
}
