/*
 * Declares the typed handle for the activity2_travel_detail layout: one final reference for each
 * of its 33 exposed views, plus a bindable TravelDetailActivity variable. The views span several
 * types, including SeekBar, RecyclerView, a FragmentContainerView and a ConstraintLayout, and each
 * field keeps its layout type so callers need no casts. Static inflate and bind factories all lead
 * to ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.activity2_travel_detail
 * and return the concrete subclass. That subclass implements setActivity, which callers use after
 * inflating to give the clickable views their listener.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.ui.travelDetail.TravelDetailActivity;

public abstract class Activity2TravelDetailBinding extends ViewDataBinding {
  /**
   * Every view field is final and non-null, set once by the constructor; its declared type follows
   * the layout, so pagerSeekbar and blackBoxVideoSeekbar can be used as SeekBar directly.
   */
  @NonNull
  public final RelativeLayout blackBoxTest;

  @NonNull
  public final SeekBar blackBoxVideoSeekbar;

  @NonNull
  public final RelativeLayout blackBoxVideoTimeLayout;

  @NonNull
  public final LinearLayout fluidSlider;

  @NonNull
  public final SeekBar pagerSeekbar;

  @NonNull
  public final RecyclerView rcList;

  @NonNull
  public final TextView tlCTime;

  @NonNull
  public final TextView tlETime;

  @NonNull
  public final TextView tlSTime;

  @NonNull
  public final ImageView travelDetailBack;

  @NonNull
  public final TextView travelDetailCount;

  @NonNull
  public final ImageView travelDetailDateBackwardLayout;

  @NonNull
  public final ImageView travelDetailDateForwardLayout;

  @NonNull
  public final TextView travelDetailDistance;

  @NonNull
  public final TextView travelDetailDistanceUnit;

  @NonNull
  public final LinearLayout travelDetailDrive;

  @NonNull
  public final TextView travelDetailEvent;

  @NonNull
  public final TextView travelDetailEventUnit;

  /**
   * Only the container view is held here; this binding does nothing with any fragment placed
   * inside it.
   */
  @NonNull
  public final FragmentContainerView travelDetailMap;

  @NonNull
  public final RelativeLayout travelDetailMapFull;

  @NonNull
  public final ConstraintLayout travelDetailMapLayout;

  @NonNull
  public final LinearLayout travelDetailPark;

  @NonNull
  public final TextView travelDetailParkEvent;

  @NonNull
  public final TextView travelDetailParkEventUnit;

  @NonNull
  public final TextView travelDetailParkMotion;

  @NonNull
  public final TextView travelDetailParkMotionUnit;

  @NonNull
  public final TextView travelDetailParkTime;

  @NonNull
  public final TextView travelDetailSpeedAvg;

  @NonNull
  public final TextView travelDetailSpeedAvgUnit;

  @NonNull
  public final TextView travelDetailSpeedMax;

  @NonNull
  public final TextView travelDetailSpeedMaxUnit;

  @NonNull
  public final TextView travelDetailTitle;

  @NonNull
  public final TextView viewWifiError;

  /**
   * Layout variable set through setActivity and returned by getActivity; it is null until
   * setActivity is first called.
   */
  @Bindable
  protected TravelDetailActivity mActivity;

  /**
   * The 33 view parameters follow the alphabetical order of the field names, not slot order, so
   * the subclass must pass each bindings entry in exactly this position.
   */
  protected Activity2TravelDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout blackBoxTest, SeekBar blackBoxVideoSeekbar,
      RelativeLayout blackBoxVideoTimeLayout, LinearLayout fluidSlider, SeekBar pagerSeekbar,
      RecyclerView rcList, TextView tlCTime, TextView tlETime, TextView tlSTime,
      ImageView travelDetailBack, TextView travelDetailCount,
      ImageView travelDetailDateBackwardLayout, ImageView travelDetailDateForwardLayout,
      TextView travelDetailDistance, TextView travelDetailDistanceUnit,
      LinearLayout travelDetailDrive, TextView travelDetailEvent, TextView travelDetailEventUnit,
      FragmentContainerView travelDetailMap, RelativeLayout travelDetailMapFull,
      ConstraintLayout travelDetailMapLayout, LinearLayout travelDetailPark,
      TextView travelDetailParkEvent, TextView travelDetailParkEventUnit,
      TextView travelDetailParkMotion, TextView travelDetailParkMotionUnit,
      TextView travelDetailParkTime, TextView travelDetailSpeedAvg,
      TextView travelDetailSpeedAvgUnit, TextView travelDetailSpeedMax,
      TextView travelDetailSpeedMaxUnit, TextView travelDetailTitle, TextView viewWifiError) {
    // _localFieldCount sets how many observable fields the base class tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.blackBoxTest = blackBoxTest;
    this.blackBoxVideoSeekbar = blackBoxVideoSeekbar;
    this.blackBoxVideoTimeLayout = blackBoxVideoTimeLayout;
    this.fluidSlider = fluidSlider;
    this.pagerSeekbar = pagerSeekbar;
    this.rcList = rcList;
    this.tlCTime = tlCTime;
    this.tlETime = tlETime;
    this.tlSTime = tlSTime;
    this.travelDetailBack = travelDetailBack;
    this.travelDetailCount = travelDetailCount;
    this.travelDetailDateBackwardLayout = travelDetailDateBackwardLayout;
    this.travelDetailDateForwardLayout = travelDetailDateForwardLayout;
    this.travelDetailDistance = travelDetailDistance;
    this.travelDetailDistanceUnit = travelDetailDistanceUnit;
    this.travelDetailDrive = travelDetailDrive;
    this.travelDetailEvent = travelDetailEvent;
    this.travelDetailEventUnit = travelDetailEventUnit;
    this.travelDetailMap = travelDetailMap;
    this.travelDetailMapFull = travelDetailMapFull;
    this.travelDetailMapLayout = travelDetailMapLayout;
    this.travelDetailPark = travelDetailPark;
    this.travelDetailParkEvent = travelDetailParkEvent;
    this.travelDetailParkEventUnit = travelDetailParkEventUnit;
    this.travelDetailParkMotion = travelDetailParkMotion;
    this.travelDetailParkMotionUnit = travelDetailParkMotionUnit;
    this.travelDetailParkTime = travelDetailParkTime;
    this.travelDetailSpeedAvg = travelDetailSpeedAvg;
    this.travelDetailSpeedAvgUnit = travelDetailSpeedAvgUnit;
    this.travelDetailSpeedMax = travelDetailSpeedMax;
    this.travelDetailSpeedMaxUnit = travelDetailSpeedMaxUnit;
    this.travelDetailTitle = travelDetailTitle;
    this.viewWifiError = viewWifiError;
  }

  /**
   * The subclass stores the value, sets a dirty bit and requests a rebind; null leaves the four
   * clickable views without a listener after the next bind.
   */
  public abstract void setActivity(@Nullable TravelDetailActivity Activity);

  /**
   * Returns whatever setActivity stored last, or null.
   */
  @Nullable
  public TravelDetailActivity getActivity() {
    return mActivity;
  }

  /**
   * Uses the default component from DataBindingUtil; with attachToRoot false, root supplies only
   * layout parameters, following LayoutInflater rules.
   */
  @NonNull
  public static Activity2TravelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the trailing object goes to inflateInternal as the binding component.
   */
  @Deprecated
  @NonNull
  public static Activity2TravelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object unused) {
    return ViewDataBinding.<Activity2TravelDetailBinding>inflateInternal(inflater, R.layout.activity2_travel_detail, root, attachToRoot, unused);
  }

  /**
   * No parent is given, so the inflated root is detached and carries no container layout
   * parameters.
   */
  @NonNull
  public static Activity2TravelDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes null and false for root and attachToRoot, along with the explicit component.
   */
  @Deprecated
  @NonNull
  public static Activity2TravelDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object unused) {
    return ViewDataBinding.<Activity2TravelDetailBinding>inflateInternal(inflater, R.layout.activity2_travel_detail, null, false, unused);
  }

  /**
   * Reuses a view already inflated from activity2_travel_detail instead of inflating again.
   */
  @NonNull
  public static Activity2TravelDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static Activity2TravelDetailBinding bind(@NonNull View view, @Nullable Object unused) {
    // The cast relies on the view coming from activity2_travel_detail, the layout id given to
    // bind.
    return (Activity2TravelDetailBinding) ViewDataBinding.bind(unused, view, R.layout.activity2_travel_detail);
  }
}
