/*
 * Holds typed references to the views of the live video screen layout and one bindable
 * LiveVideoActivity2 variable, so screen code can use them without looking them up by id. This
 * abstract type only stores the views passed to its constructor and returns mActivity; a concrete
 * subclass implements setActivity. The static inflate methods build the tree from
 * R.layout.activity2_live_video, and the bind methods wrap a view that is already inflated.
 * Overloads without a component argument forward to their deprecated twins, passing
 * DataBindingUtil.getDefaultComponent().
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.ui.live.video.LiveVideoActivity2;
import kr.vellebex.vueroid.util.zoomview.ZoomableTextureView;

/**
 * Subclasses must implement setActivity; the final view fields tie each instance to one inflated
 * view tree.
 */
public abstract class Activity2LiveVideoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clErrorViewer;

  /**
   * A FragmentContainerView, so content here is a fragment added through a fragment manager, not
   * child views set directly.
   */
  @NonNull
  public final FragmentContainerView fragmentAdas;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView ivAdasLand;

  @NonNull
  public final ImageView ivChannelLand;

  @NonNull
  public final ImageView ivFullscreenLand;

  @NonNull
  public final ImageView ivReversedLand;

  @NonNull
  public final ImageView ivSnapshotLand;

  @NonNull
  public final ConstraintLayout layoutVideo;

  @NonNull
  public final LinearLayout liveVideoAdas;

  @NonNull
  public final ImageView liveVideoBack;

  @NonNull
  public final LinearLayout liveVideoBottomLayout;

  @NonNull
  public final LinearLayout liveVideoBottomLayoutLand;

  @NonNull
  public final LinearLayout liveVideoChannels;

  @NonNull
  public final LinearLayout liveVideoFullscreen;

  @NonNull
  public final LinearLayout liveVideoReversed;

  @NonNull
  public final LinearLayout liveVideoSnapshot;

  /**
   * A ZoomableTextureView from the app's util package; its drawing and zoom behaviour are defined
   * there, not by the platform TextureView alone.
   */
  @NonNull
  public final ZoomableTextureView liveVideoView;

  @NonNull
  public final LinearLayout llLiveVideoChannelsTop;

  @NonNull
  public final LinearLayout llLiveVideoChannelsTopLand;

  @NonNull
  public final TextView tvLiveVideoChannels;

  @NonNull
  public final TextView tvLiveVideoChannelsTop;

  @NonNull
  public final TextView tvLiveVideoChannelsTopLand;

  /**
   * Protected so the subclass's setActivity can assign it; it is null until an activity is set.
   */
  @Bindable
  protected LiveVideoActivity2 mActivity;

  /**
   * Parameter order must match the positional arguments the subclass passes; many neighbours share
   * a type, such as several ImageView and LinearLayout fields, so a swap would still compile.
   */
  protected Activity2LiveVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clErrorViewer, FragmentContainerView fragmentAdas, ConstraintLayout header,
      ImageView ivAdasLand, ImageView ivChannelLand, ImageView ivFullscreenLand,
      ImageView ivReversedLand, ImageView ivSnapshotLand, ConstraintLayout layoutVideo,
      LinearLayout liveVideoAdas, ImageView liveVideoBack, LinearLayout liveVideoBottomLayout,
      LinearLayout liveVideoBottomLayoutLand, LinearLayout liveVideoChannels,
      LinearLayout liveVideoFullscreen, LinearLayout liveVideoReversed,
      LinearLayout liveVideoSnapshot, ZoomableTextureView liveVideoView,
      LinearLayout llLiveVideoChannelsTop, LinearLayout llLiveVideoChannelsTopLand,
      TextView tvLiveVideoChannels, TextView tvLiveVideoChannelsTop,
      TextView tvLiveVideoChannelsTopLand) {
    // The base class receives the component, root and local field count before any view field is
    // set.
    super(_bindingComponent, _root, _localFieldCount);
    this.clErrorViewer = clErrorViewer;
    this.fragmentAdas = fragmentAdas;
    this.header = header;
    this.ivAdasLand = ivAdasLand;
    this.ivChannelLand = ivChannelLand;
    this.ivFullscreenLand = ivFullscreenLand;
    this.ivReversedLand = ivReversedLand;
    this.ivSnapshotLand = ivSnapshotLand;
    this.layoutVideo = layoutVideo;
    this.liveVideoAdas = liveVideoAdas;
    this.liveVideoBack = liveVideoBack;
    this.liveVideoBottomLayout = liveVideoBottomLayout;
    this.liveVideoBottomLayoutLand = liveVideoBottomLayoutLand;
    this.liveVideoChannels = liveVideoChannels;
    this.liveVideoFullscreen = liveVideoFullscreen;
    this.liveVideoReversed = liveVideoReversed;
    this.liveVideoSnapshot = liveVideoSnapshot;
    this.liveVideoView = liveVideoView;
    this.llLiveVideoChannelsTop = llLiveVideoChannelsTop;
    this.llLiveVideoChannelsTopLand = llLiveVideoChannelsTopLand;
    this.tvLiveVideoChannels = tvLiveVideoChannels;
    this.tvLiveVideoChannelsTop = tvLiveVideoChannelsTop;
    this.tvLiveVideoChannelsTopLand = tvLiveVideoChannelsTopLand;
  }

  /**
   * Null is accepted; the implementation is expected to store the activity and schedule a rebind.
   */
  public abstract void setActivity(@Nullable LiveVideoActivity2 activity);

  @Nullable
  public LiveVideoActivity2 getActivity() {
    return mActivity;
  }

  @NonNull
  public static Activity2LiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Activity2LiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root without parent-derived layout params;
    // the caller adds it to a hierarchy itself.
    return ViewDataBinding.<Activity2LiveVideoBinding>inflateInternal(inflater, R.layout.activity2_live_video, null, false, component);
  }

  @NonNull
  public static Activity2LiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Activity2LiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated tree is added to root.
    return ViewDataBinding.<Activity2LiveVideoBinding>inflateInternal(inflater, R.layout.activity2_live_video, root, attachToRoot, component);
  }

  @NonNull
  public static Activity2LiveVideoBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Activity2LiveVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding produced for this layout id is an instance of this type.
    return (Activity2LiveVideoBinding)bind(component, view, R.layout.activity2_live_video);
  }
}
