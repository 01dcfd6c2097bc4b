/*
 * Declares a data binding for the activity2_black_box_video layout: one final reference for each
 * view with an id, plus the bindable BlackBoxVideoActivity2 variable. The class is abstract;
 * Activity2BlackBoxVideoBindingImpl fills the fields from the view array the library builds and
 * implements setActivity. The inflate forms go through ViewDataBinding.inflateInternal with this
 * layout id, and bind goes through the library lookup, so callers get a binding without naming the
 * subclass. After inflating, a caller sets the activity so that clicks reach its onClick.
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
import androidx.recyclerview.widget.RecyclerView;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.ui.blackBoxVideo.BlackBoxVideoActivity2;
import kr.vellebex.vueroid.util.zoomview.ZoomableTextureView;

public abstract class Activity2BlackBoxVideoBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout blackBoxTest;

  @NonNull
  public final ConstraintLayout blackBoxTest2;

  @NonNull
  public final RelativeLayout blackBoxTestLand;

  /**
   * One of fourteen views whose clicks the subclass sends to the activity's onClick once an
   * activity is set; while none is set, the binding gives them a null listener.
   */
  @NonNull
  public final ImageView blackBoxVideoBackward;

  @NonNull
  public final LinearLayout blackBoxVideoBookmark;

  @NonNull
  public final LinearLayout blackBoxVideoBottom;

  @NonNull
  public final LinearLayout blackBoxVideoChannels;

  @NonNull
  public final TextView blackBoxVideoCurrentTime;

  @NonNull
  public final TextView blackBoxVideoDate;

  @NonNull
  public final LinearLayout blackBoxVideoDelete;

  @NonNull
  public final LinearLayout blackBoxVideoDownload;

  @NonNull
  public final TextView blackBoxVideoFileName;

  @NonNull
  public final ImageView blackBoxVideoForward;

  @NonNull
  public final LinearLayout blackBoxVideoFullscreen;

  @NonNull
  public final LinearLayout blackBoxVideoInfoLayout;

  @NonNull
  public final ConstraintLayout blackBoxVideoLayout;

  @NonNull
  public final RelativeLayout blackBoxVideoLayoutCover;

  @NonNull
  public final TextView blackBoxVideoMaxTime;

  @NonNull
  public final ImageView blackBoxVideoPlay;

  @NonNull
  public final LinearLayout blackBoxVideoReversed;

  @NonNull
  public final SeekBar blackBoxVideoSeekbar;

  @NonNull
  public final LinearLayout blackBoxVideoSnapshot;

  @NonNull
  public final LinearLayout blackBoxVideoSns;

  @NonNull
  public final RelativeLayout blackBoxVideoTimeLayout;

  @NonNull
  public final TextView blackBoxVideoTitle;

  @NonNull
  public final TextView blackBoxVideoTitleLand;

  @NonNull
  public final ZoomableTextureView blackBoxVideoView;

  @NonNull
  public final ConstraintLayout blackBoxVideoViewLayout;

  @NonNull
  public final ImageView itemVideoListThumbnail;

  @NonNull
  public final ImageView ivBackTitle;

  @NonNull
  public final ImageView ivBackTitleLand;

  @NonNull
  public final ImageView ivBlackBoxVideoBookmark;

  @NonNull
  public final ImageView ivBtnMore;

  @NonNull
  public final LinearLayout relativeLayout;

  /**
   * A LinearLayout with an id, filled from slot 0 of the subclass's view array, the slot of the
   * layout's top view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvBlackBoxVideoBookmark;

  @NonNull
  public final TextView tvBlackBoxVideoDelete;

  @NonNull
  public final TextView tvBlackBoxVideoDownload;

  @NonNull
  public final TextView tvBlackBoxVideoSns;

  @NonNull
  public final RecyclerView videoListContent;

  /**
   * Written only by setActivity in the subclass, which also marks the binding dirty; getActivity
   * returns the last value set, which may be null.
   */
  @Bindable
  protected BlackBoxVideoActivity2 mActivity;

  /**
   * _localFieldCount is the number of observable fields the binding watches, and the subclass
   * passes 0. The view arguments must come in the same order as the fields, so that each reference
   * lands on the right view.
   */
  protected Activity2BlackBoxVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout blackBoxTest, ConstraintLayout blackBoxTest2, RelativeLayout blackBoxTestLand,
      ImageView blackBoxVideoBackward, LinearLayout blackBoxVideoBookmark,
      LinearLayout blackBoxVideoBottom, LinearLayout blackBoxVideoChannels,
      TextView blackBoxVideoCurrentTime, TextView blackBoxVideoDate,
      LinearLayout blackBoxVideoDelete, LinearLayout blackBoxVideoDownload,
      TextView blackBoxVideoFileName, ImageView blackBoxVideoForward,
      LinearLayout blackBoxVideoFullscreen, LinearLayout blackBoxVideoInfoLayout,
      ConstraintLayout blackBoxVideoLayout, RelativeLayout blackBoxVideoLayoutCover,
      TextView blackBoxVideoMaxTime, ImageView blackBoxVideoPlay,
      LinearLayout blackBoxVideoReversed, SeekBar blackBoxVideoSeekbar,
      LinearLayout blackBoxVideoSnapshot, LinearLayout blackBoxVideoSns,
      RelativeLayout blackBoxVideoTimeLayout, TextView blackBoxVideoTitle,
      TextView blackBoxVideoTitleLand, ZoomableTextureView blackBoxVideoView,
      ConstraintLayout blackBoxVideoViewLayout, ImageView itemVideoListThumbnail,
      ImageView ivBackTitle, ImageView ivBackTitleLand, ImageView ivBlackBoxVideoBookmark,
      ImageView ivBtnMore, LinearLayout relativeLayout, LinearLayout root,
      TextView tvBlackBoxVideoBookmark, TextView tvBlackBoxVideoDelete,
      TextView tvBlackBoxVideoDownload, TextView tvBlackBoxVideoSns,
      RecyclerView videoListContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackBoxTest = blackBoxTest;
    this.blackBoxTest2 = blackBoxTest2;
    this.blackBoxTestLand = blackBoxTestLand;
    this.blackBoxVideoBackward = blackBoxVideoBackward;
    this.blackBoxVideoBookmark = blackBoxVideoBookmark;
    this.blackBoxVideoBottom = blackBoxVideoBottom;
    this.blackBoxVideoChannels = blackBoxVideoChannels;
    this.blackBoxVideoCurrentTime = blackBoxVideoCurrentTime;
    this.blackBoxVideoDate = blackBoxVideoDate;
    this.blackBoxVideoDelete = blackBoxVideoDelete;
    this.blackBoxVideoDownload = blackBoxVideoDownload;
    this.blackBoxVideoFileName = blackBoxVideoFileName;
    this.blackBoxVideoForward = blackBoxVideoForward;
    this.blackBoxVideoFullscreen = blackBoxVideoFullscreen;
    this.blackBoxVideoInfoLayout = blackBoxVideoInfoLayout;
    this.blackBoxVideoLayout = blackBoxVideoLayout;
    this.blackBoxVideoLayoutCover = blackBoxVideoLayoutCover;
    this.blackBoxVideoMaxTime = blackBoxVideoMaxTime;
    this.blackBoxVideoPlay = blackBoxVideoPlay;
    this.blackBoxVideoReversed = blackBoxVideoReversed;
    this.blackBoxVideoSeekbar = blackBoxVideoSeekbar;
    this.blackBoxVideoSnapshot = blackBoxVideoSnapshot;
    this.blackBoxVideoSns = blackBoxVideoSns;
    this.blackBoxVideoTimeLayout = blackBoxVideoTimeLayout;
    this.blackBoxVideoTitle = blackBoxVideoTitle;
    this.blackBoxVideoTitleLand = blackBoxVideoTitleLand;
    this.blackBoxVideoView = blackBoxVideoView;
    this.blackBoxVideoViewLayout = blackBoxVideoViewLayout;
    this.itemVideoListThumbnail = itemVideoListThumbnail;
    this.ivBackTitle = ivBackTitle;
    this.ivBackTitleLand = ivBackTitleLand;
    this.ivBlackBoxVideoBookmark = ivBlackBoxVideoBookmark;
    this.ivBtnMore = ivBtnMore;
    this.relativeLayout = relativeLayout;
    this.root = root;
    this.tvBlackBoxVideoBookmark = tvBlackBoxVideoBookmark;
    this.tvBlackBoxVideoDelete = tvBlackBoxVideoDelete;
    this.tvBlackBoxVideoDownload = tvBlackBoxVideoDownload;
    this.tvBlackBoxVideoSns = tvBlackBoxVideoSns;
    this.videoListContent = videoListContent;
  }

  /**
   * The subclass stores the activity, marks the binding dirty and schedules a rebind that sets or
   * clears the click listeners.
   */
  public abstract void setActivity(@Nullable BlackBoxVideoActivity2 activity);

  @Nullable
  public BlackBoxVideoActivity2 getActivity() {
    return mActivity;
  }

  /**
   * Uses the default component from DataBindingUtil; attachToRoot is passed through, so true adds
   * the view to root.
   */
  @NonNull
  public static Activity2BlackBoxVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form that takes the component explicitly; the parent-taking form above ends here.
   */
  @NonNull
  @Deprecated
  public static Activity2BlackBoxVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding through the library's mapping for
    // this layout id; this class never calls the subclass constructor directly.
    return ViewDataBinding.<Activity2BlackBoxVideoBinding>inflateInternal(inflater, R.layout.activity2_black_box_video, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the top view's layout params are not applied until it is added
   * somewhere.
   */
  @NonNull
  public static Activity2BlackBoxVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Activity2BlackBoxVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<Activity2BlackBoxVideoBinding>inflateInternal(inflater, R.layout.activity2_black_box_video, null, false, component);
  }

  /**
   * Binds a view that is already inflated, using the default component.
   */
  public static Activity2BlackBoxVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Activity2BlackBoxVideoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the library's result to this type; the library picks the binding class by this layout
    // id.
    return (Activity2BlackBoxVideoBinding)bind(component, view, R.layout.activity2_black_box_video);
  }
}
