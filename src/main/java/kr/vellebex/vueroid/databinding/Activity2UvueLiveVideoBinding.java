/*
 * Exposes typed references to the twenty-nine id-bearing views of the live video screen, plus one
 * bindable variable holding the UVUELiveVideoActivity2 instance. Static inflate and bind methods
 * all reach ViewDataBinding with the activity2_uvue_live_video layout id. A concrete subclass,
 * Activity2UvueLiveVideoBindingImpl, resolves the views, passes them through the protected
 * constructor and implements setActivity. Setting the activity is what connects the clickable
 * views to it: once a rebind runs, ten of these views forward their clicks to the activity's
 * onClick. Until setActivity is called, mActivity is null and no click listeners are installed by
 * this binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.ui.live.video.UVUELiveVideoActivity2;
import kr.vellebex.vueroid.util.zoomview.ZoomableTextureView;

public abstract class Activity2UvueLiveVideoBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout blackBoxTest2;

    @NonNull
    public final MaterialButton btnCam1;

    @NonNull
    public final MaterialButton btnCam2;

    @NonNull
    public final MaterialButton btnLandCam1;

    @NonNull
    public final MaterialButton btnLandCam2;

    @NonNull
    public final ConstraintLayout clErrorViewer;

    /**
     * Only a reference is held here; this binding performs no fragment transactions on the
     * container.
     */
    @NonNull
    public final FragmentContainerView fragmentAdas;

    /**
     * ivAdasLand, ivFullscreenLand, ivReversedLand and ivSnapshotLand are four of the ten views
     * that receive the activity's click listener in executeBindings.
     */
    @NonNull
    public final ImageView ivAdasLand;

    @NonNull
    public final ImageView ivFullscreenLand;

    @NonNull
    public final ImageView ivReversedLand;

    @NonNull
    public final ImageView ivSnapshotLand;

    /**
     * This binding wires no listener or checked state to either toggle group, nor to the four
     * MaterialButtons stored above.
     */
    @NonNull
    public final MaterialButtonToggleGroup layoutCameraSwitch;

    @NonNull
    public final MaterialButtonToggleGroup layoutLandCameraSwitch;

    @NonNull
    public final ConstraintLayout layoutVideo;

    /**
     * The liveVideoAdas, liveVideoBack, liveVideoChannels, liveVideoFullscreen, liveVideoReversed
     * and liveVideoSnapshot views are the other six that get the activity's click listener.
     */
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

    /**
     * This is the layout's root view: the subclass fills it from slot 0 of its bindings array.
     */
    @NonNull
    public final RelativeLayout liveVideoLayout;

    @NonNull
    public final RelativeLayout liveVideoMostBottomLayout;

    @NonNull
    public final LinearLayout liveVideoReversed;

    @NonNull
    public final LinearLayout liveVideoSnapshot;

    @NonNull
    public final RelativeLayout liveVideoTitle;

    /**
     * Held only as a reference; the binding sets nothing on this custom texture view.
     */
    @NonNull
    public final ZoomableTextureView liveVideoView;

    @NonNull
    public final LinearLayout llLiveVideoChannelsTop;

    @NonNull
    public final TextView tvLiveVideoChannels;

    @NonNull
    public final TextView tvLiveVideoChannelsTop;

    /**
     * Typed as a plain View, so only the View API is available here without a cast.
     */
    @NonNull
    public final View vTopEmptyArea;

    @Bindable
    protected UVUELiveVideoActivity2 mActivity;

    /**
     * Arguments must stay in exactly this order, matching the subclass's call. Several
     * neighbouring parameters share a type, such as the runs of LinearLayout and ImageView, so a
     * swap would still compile but bind the wrong view to a field.
     */
    protected Activity2UvueLiveVideoBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout blackBoxTest2, MaterialButton btnCam1,
            MaterialButton btnCam2, MaterialButton btnLandCam1, MaterialButton btnLandCam2,
            ConstraintLayout clErrorViewer, FragmentContainerView fragmentAdas, ImageView ivAdasLand,
            ImageView ivFullscreenLand, ImageView ivReversedLand, ImageView ivSnapshotLand,
            MaterialButtonToggleGroup layoutCameraSwitch,
            MaterialButtonToggleGroup layoutLandCameraSwitch, ConstraintLayout layoutVideo,
            LinearLayout liveVideoAdas, ImageView liveVideoBack, LinearLayout liveVideoBottomLayout,
            LinearLayout liveVideoBottomLayoutLand, LinearLayout liveVideoChannels,
            LinearLayout liveVideoFullscreen, RelativeLayout liveVideoLayout,
            RelativeLayout liveVideoMostBottomLayout, LinearLayout liveVideoReversed,
            LinearLayout liveVideoSnapshot, RelativeLayout liveVideoTitle,
            ZoomableTextureView liveVideoView, LinearLayout llLiveVideoChannelsTop,
            TextView tvLiveVideoChannels, TextView tvLiveVideoChannelsTop, View vTopEmptyArea) {
        // _localFieldCount is 0 from the subclass, because no observable objects are bound.
        super(_bindingComponent, _root, _localFieldCount);
        this.blackBoxTest2 = blackBoxTest2;
        this.btnCam1 = btnCam1;
        this.btnCam2 = btnCam2;
        this.btnLandCam1 = btnLandCam1;
        this.btnLandCam2 = btnLandCam2;
        this.clErrorViewer = clErrorViewer;
        this.fragmentAdas = fragmentAdas;
        this.ivAdasLand = ivAdasLand;
        this.ivFullscreenLand = ivFullscreenLand;
        this.ivReversedLand = ivReversedLand;
        this.ivSnapshotLand = ivSnapshotLand;
        this.layoutCameraSwitch = layoutCameraSwitch;
        this.layoutLandCameraSwitch = layoutLandCameraSwitch;
        this.layoutVideo = layoutVideo;
        this.liveVideoAdas = liveVideoAdas;
        this.liveVideoBack = liveVideoBack;
        this.liveVideoBottomLayout = liveVideoBottomLayout;
        this.liveVideoBottomLayoutLand = liveVideoBottomLayoutLand;
        this.liveVideoChannels = liveVideoChannels;
        this.liveVideoFullscreen = liveVideoFullscreen;
        this.liveVideoLayout = liveVideoLayout;
        this.liveVideoMostBottomLayout = liveVideoMostBottomLayout;
        this.liveVideoReversed = liveVideoReversed;
        this.liveVideoSnapshot = liveVideoSnapshot;
        this.liveVideoTitle = liveVideoTitle;
        this.liveVideoView = liveVideoView;
        this.llLiveVideoChannelsTop = llLiveVideoChannelsTop;
        this.tvLiveVideoChannels = tvLiveVideoChannels;
        this.tvLiveVideoChannelsTop = tvLiveVideoChannelsTop;
        this.vTopEmptyArea = vTopEmptyArea;
    }

    /**
     * Implemented by the subclass. It stores the activity, sets dirty flag 0x1L and schedules
     * executeBindings, which rebuilds the click listeners.
     */
    public abstract void setActivity(@Nullable UVUELiveVideoActivity2 activity);

    @Nullable
    public UVUELiveVideoActivity2 getActivity() {
        // Returns whatever setActivity last stored, or null before the first call.
        return mActivity;
    }

    @NonNull
    public static Activity2UvueLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Adds the default component; root only supplies layout params unless attachToRoot is
        // true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static Activity2UvueLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity2_travel_detail_full_map's counterpart for this screen,
        // activity2_uvue_live_video, and returns the binding built for it.
        return ViewDataBinding.<Activity2UvueLiveVideoBinding>inflateInternal(inflater, R.layout.activity2_uvue_live_video, root, attachToRoot, component);
    }

    @NonNull
    public static Activity2UvueLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component and no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated Use {@link #inflate(LayoutInflater)}
     */
    @Deprecated
    @NonNull
    public static Activity2UvueLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent and false mean the returned root is detached and must be attached by the
        // caller.
        return ViewDataBinding.<Activity2UvueLiveVideoBinding>inflateInternal(inflater, R.layout.activity2_uvue_live_video, null, false, component);
    }

    public static Activity2UvueLiveVideoBinding bind(@NonNull View view) {
        // Binds a view that was inflated elsewhere, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated Use {@link #bind(View)}
     */
    @Deprecated
    public static Activity2UvueLiveVideoBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id selects the binding class for the view, and the cast narrows the result to
        // this type.
        return (Activity2UvueLiveVideoBinding)bind(component, view, R.layout.activity2_uvue_live_video);
    }
}
