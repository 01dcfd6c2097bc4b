/*
 * Holds typed references to every view of the black-box video edit screen that has an id in the
 * layout, plus one bindable activity variable, so screen code can reach views without looking them
 * up by id. A concrete subclass supplies setActivity and the rebinding work; this abstract type
 * only stores the views passed to its constructor and returns mActivity. The static inflate
 * methods build the view tree from R.layout.activity2_black_box_video_edit, and the bind methods
 * wrap a view that is already inflated. Each overload without a component argument forwards to its
 * deprecated twin, passing DataBindingUtil.getDefaultComponent().
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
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

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.ui.blackBoxVideoEdit.BlackBoxVideoEditActivity2;
import kr.vellebex.vueroid.util.RangeSeekBar;
import kr.vellebex.vueroid.util.thumbnailView.ThumbnailView;

/**
 * Subclasses must implement setActivity; the view fields are final, so one instance stays tied to
 * a single inflated view tree.
 */
public abstract class Activity2BlackBoxVideoEditBinding extends ViewDataBinding {
  @NonNull
  public final ImageView blackBoxVideoEditBack;

  @NonNull
  public final TextView blackBoxVideoEditChannels;

  @NonNull
  public final LinearLayout blackBoxVideoEditChannelsCover;

  @NonNull
  public final LinearLayout blackBoxVideoEditContent;

  @NonNull
  public final ImageView blackBoxVideoEditCover;

  @NonNull
  public final TextView blackBoxVideoEditCurrentTime;

  @NonNull
  public final TextView blackBoxVideoEditDate;

  @NonNull
  public final TextView blackBoxVideoEditDone;

  @NonNull
  public final LinearLayout blackBoxVideoEditDoneCover;

  @NonNull
  public final TextView blackBoxVideoEditFileName;

  @NonNull
  public final TextView blackBoxVideoEditMaxTime;

  @NonNull
  public final ImageView blackBoxVideoEditPlay;

  /**
   * A RangeSeekBar from the app's util package, not a platform widget, so its API comes from that
   * class.
   */
  @NonNull
  public final RangeSeekBar blackBoxVideoEditRangeSeekbar;

  @NonNull
  public final SeekBar blackBoxVideoEditSeekbar;

  @NonNull
  public final LinearLayout blackBoxVideoEditThumbnailList;

  @NonNull
  public final RelativeLayout blackBoxVideoEditTimeLayout;

  @NonNull
  public final TextView blackBoxVideoEditTitle;

  @NonNull
  public final ConstraintLayout blackBoxVideoEditTitleLayout;

  @NonNull
  public final SurfaceView blackBoxVideoEditView;

  @NonNull
  public final ConstraintLayout blackBoxVideoEditViewLayout;

  @NonNull
  public final ConstraintLayout dark;

  /**
   * The odd spelling must match the constructor parameter and the subclass call, so rename all
   * three together or none.
   */
  @NonNull
  public final ThumbnailView layoutThumbnialFast;

  /**
   * Protected so the subclass's setActivity can write it; it stays null until an activity is set,
   * and getActivity reads it back.
   */
  @Bindable
  protected BlackBoxVideoEditActivity2 mActivity;

  /**
   * The views must arrive in this exact parameter order, because the subclass passes casts of its
   * mapped view array positionally and a swap of two same-typed views would compile silently.
   */
  protected Activity2BlackBoxVideoEditBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView blackBoxVideoEditBack, TextView blackBoxVideoEditChannels,
      LinearLayout blackBoxVideoEditChannelsCover, LinearLayout blackBoxVideoEditContent,
      ImageView blackBoxVideoEditCover, TextView blackBoxVideoEditCurrentTime,
      TextView blackBoxVideoEditDate, TextView blackBoxVideoEditDone,
      LinearLayout blackBoxVideoEditDoneCover, TextView blackBoxVideoEditFileName,
      TextView blackBoxVideoEditMaxTime, ImageView blackBoxVideoEditPlay,
      RangeSeekBar blackBoxVideoEditRangeSeekbar, SeekBar blackBoxVideoEditSeekbar,
      LinearLayout blackBoxVideoEditThumbnailList, RelativeLayout blackBoxVideoEditTimeLayout,
      TextView blackBoxVideoEditTitle, ConstraintLayout blackBoxVideoEditTitleLayout,
      SurfaceView blackBoxVideoEditView, ConstraintLayout blackBoxVideoEditViewLayout,
      ConstraintLayout dark, ThumbnailView layoutThumbnialFast) {
    // The base class receives the component, root and local field count before any view field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.blackBoxVideoEditBack = blackBoxVideoEditBack;
    this.blackBoxVideoEditChannels = blackBoxVideoEditChannels;
    this.blackBoxVideoEditChannelsCover = blackBoxVideoEditChannelsCover;
    this.blackBoxVideoEditContent = blackBoxVideoEditContent;
    this.blackBoxVideoEditCover = blackBoxVideoEditCover;
    this.blackBoxVideoEditCurrentTime = blackBoxVideoEditCurrentTime;
    this.blackBoxVideoEditDate = blackBoxVideoEditDate;
    this.blackBoxVideoEditDone = blackBoxVideoEditDone;
    this.blackBoxVideoEditDoneCover = blackBoxVideoEditDoneCover;
    this.blackBoxVideoEditFileName = blackBoxVideoEditFileName;
    this.blackBoxVideoEditMaxTime = blackBoxVideoEditMaxTime;
    this.blackBoxVideoEditPlay = blackBoxVideoEditPlay;
    this.blackBoxVideoEditRangeSeekbar = blackBoxVideoEditRangeSeekbar;
    this.blackBoxVideoEditSeekbar = blackBoxVideoEditSeekbar;
    this.blackBoxVideoEditThumbnailList = blackBoxVideoEditThumbnailList;
    this.blackBoxVideoEditTimeLayout = blackBoxVideoEditTimeLayout;
    this.blackBoxVideoEditTitle = blackBoxVideoEditTitle;
    this.blackBoxVideoEditTitleLayout = blackBoxVideoEditTitleLayout;
    this.blackBoxVideoEditView = blackBoxVideoEditView;
    this.blackBoxVideoEditViewLayout = blackBoxVideoEditViewLayout;
    this.dark = dark;
    this.layoutThumbnialFast = layoutThumbnialFast;
  }

  /**
   * A null activity is accepted; the implementation is expected to store it and schedule a rebind.
   */
  public abstract void setActivity(@Nullable BlackBoxVideoEditActivity2 activity);

  @Nullable
  public BlackBoxVideoEditActivity2 getActivity() {
    return mActivity;
  }

  @NonNull
  public static Activity2BlackBoxVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Activity2BlackBoxVideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the layout's root gets no parent-derived layout
    // params and the caller must add it to a hierarchy itself.
    return ViewDataBinding.<Activity2BlackBoxVideoEditBinding>inflateInternal(inflater, R.layout.activity2_black_box_video_edit, null, false, component);
  }

  @NonNull
  public static Activity2BlackBoxVideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Activity2BlackBoxVideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the inflated tree is added to root; the
    // binding still refers to the layout's own views.
    return ViewDataBinding.<Activity2BlackBoxVideoEditBinding>inflateInternal(inflater, R.layout.activity2_black_box_video_edit, root, attachToRoot, component);
  }

  @NonNull
  public static Activity2BlackBoxVideoEditBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Activity2BlackBoxVideoEditBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the binding produced for this layout id is an instance of this type.
    return (Activity2BlackBoxVideoEditBinding)bind(component, view, R.layout.activity2_black_box_video_edit);
  }
}
