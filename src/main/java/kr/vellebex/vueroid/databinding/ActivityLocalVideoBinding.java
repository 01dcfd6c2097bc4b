/*
 * Declares typed references to the views of the activity_local_video layout, along with a bindable
 * LocalVideoActivity. It also supplies the static inflate and bind factories, which create a
 * concrete subclass through the data binding library. The protected constructor only stores the
 * views that the subclass passes in, in declaration order. Many controls come in pairs whose names
 * differ by a Land suffix, and both members of each pair can be reached from one binding object.
 * Setting the activity is left abstract, and getActivity returns whatever was last stored in
 * mActivity.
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

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.ui.LocalVideoActivity;
import kr.vellebex.vueroid.util.zoomview.ZoomableTextureView;

public abstract class ActivityLocalVideoBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout localVideoBackward;
    @NonNull
    public final RelativeLayout localVideoBackwardLand;
    @NonNull
    public final LinearLayout localVideoBookmark;
    @NonNull
    public final ImageView localVideoBookmarkImage;
    @NonNull
    public final ImageView localVideoBookmarkImageLand;
    @NonNull
    public final RelativeLayout localVideoBookmarkLand;
    @NonNull
    public final TextView localVideoBookmarkTxt;
    @NonNull
    public final LinearLayout localVideoBottom;
    @NonNull
    public final LinearLayout localVideoBottomLand;
    @NonNull
    public final TextView localVideoChannels;
    @NonNull
    public final RelativeLayout localVideoChannelsLand;
    @NonNull
    public final TextView localVideoCurrentTime;
    @NonNull
    public final TextView localVideoCurrentTimeLand;
    @NonNull
    public final TextView localVideoDate;
    @NonNull
    public final TextView localVideoDateLand;
    @NonNull
    public final TextView localVideoDelete;
    @NonNull
    public final RelativeLayout localVideoDeleteLand;
    @NonNull
    public final TextView localVideoFileName;
    @NonNull
    public final TextView localVideoFileNameLand;
    @NonNull
    public final RelativeLayout localVideoForward;
    @NonNull
    public final RelativeLayout localVideoForwardLand;
    @NonNull
    public final RelativeLayout localVideoInfoLayout;
    @NonNull
    public final RelativeLayout localVideoLayout;
    @NonNull
    public final RelativeLayout localVideoLayoutLand;
    @NonNull
    public final TextView localVideoMaxTime;
    @NonNull
    public final TextView localVideoMaxTimeLand;
    @NonNull
    public final ImageView localVideoPlay;
    @NonNull
    public final ImageView localVideoPlayLand;
    @NonNull
    public final TextView localVideoReversed;
    @NonNull
    public final RelativeLayout localVideoReversedLand;
    /**
     * There are two separate SeekBar instances. This class does not keep one in step with the
     * other, so progress updates must reach whichever one is shown.
     */
    @NonNull
    public final SeekBar localVideoSeekbar;
    @NonNull
    public final SeekBar localVideoSeekbarLand;
    @NonNull
    public final TextView localVideoSnapshot;
    @NonNull
    public final RelativeLayout localVideoSnapshotLand;
    @NonNull
    public final TextView localVideoSns;
    @NonNull
    public final RelativeLayout localVideoSnsLand;
    @NonNull
    public final RelativeLayout localVideoTimeLayout;
    @NonNull
    public final TextView localVideoTitle;
    @NonNull
    public final TextView localVideoTitleLand;
    @NonNull
    public final ConstraintLayout localVideoTop;
    /**
     * The view in this slot is typed as ZoomableTextureView, so the view passed for it must be
     * that class or a subclass.
     */
    @NonNull
    public final ZoomableTextureView localVideoView;
    @NonNull
    public final RelativeLayout localVideoViewLayout;
    @NonNull
    public final RelativeLayout localVideoViewLayoutPort;
    @Bindable
    protected LocalVideoActivity mActivity;

    /**
     * The parameter order must match the order in which the concrete subclass passes its mapped
     * views. _localFieldCount tells the superclass how many observable fields to track.
     */
    protected ActivityLocalVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout localVideoBackward, RelativeLayout localVideoBackwardLand,
        LinearLayout localVideoBookmark, ImageView localVideoBookmarkImage,
        ImageView localVideoBookmarkImageLand, RelativeLayout localVideoBookmarkLand,
        TextView localVideoBookmarkTxt, LinearLayout localVideoBottom,
        LinearLayout localVideoBottomLand, TextView localVideoChannels,
        RelativeLayout localVideoChannelsLand, TextView localVideoCurrentTime,
        TextView localVideoCurrentTimeLand, TextView localVideoDate, TextView localVideoDateLand,
        TextView localVideoDelete, RelativeLayout localVideoDeleteLand,
        TextView localVideoFileName, TextView localVideoFileNameLand,
        RelativeLayout localVideoForward, RelativeLayout localVideoForwardLand,
        RelativeLayout localVideoInfoLayout, RelativeLayout localVideoLayout,
        RelativeLayout localVideoLayoutLand, TextView localVideoMaxTime,
        TextView localVideoMaxTimeLand, ImageView localVideoPlay, ImageView localVideoPlayLand,
        TextView localVideoReversed, RelativeLayout localVideoReversedLand,
        SeekBar localVideoSeekbar, SeekBar localVideoSeekbarLand, TextView localVideoSnapshot,
        RelativeLayout localVideoSnapshotLand, TextView localVideoSns,
        RelativeLayout localVideoSnsLand, RelativeLayout localVideoTimeLayout,
        TextView localVideoTitle, TextView localVideoTitleLand, ConstraintLayout localVideoTop,
        ZoomableTextureView localVideoView, RelativeLayout localVideoViewLayout,
        RelativeLayout localVideoViewLayoutPort) {
        // The superclass is set up first, so the root view and the binding component are in place
        // before the view references are stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.localVideoBackward = localVideoBackward;
        this.localVideoBackwardLand = localVideoBackwardLand;
        this.localVideoBookmark = localVideoBookmark;
        this.localVideoBookmarkImage = localVideoBookmarkImage;
        this.localVideoBookmarkImageLand = localVideoBookmarkImageLand;
        this.localVideoBookmarkLand = localVideoBookmarkLand;
        this.localVideoBookmarkTxt = localVideoBookmarkTxt;
        this.localVideoBottom = localVideoBottom;
        this.localVideoBottomLand = localVideoBottomLand;
        this.localVideoChannels = localVideoChannels;
        this.localVideoChannelsLand = localVideoChannelsLand;
        this.localVideoCurrentTime = localVideoCurrentTime;
        this.localVideoCurrentTimeLand = localVideoCurrentTimeLand;
        this.localVideoDate = localVideoDate;
        this.localVideoDateLand = localVideoDateLand;
        this.localVideoDelete = localVideoDelete;
        this.localVideoDeleteLand = localVideoDeleteLand;
        this.localVideoFileName = localVideoFileName;
        this.localVideoFileNameLand = localVideoFileNameLand;
        this.localVideoForward = localVideoForward;
        this.localVideoForwardLand = localVideoForwardLand;
        this.localVideoInfoLayout = localVideoInfoLayout;
        this.localVideoLayout = localVideoLayout;
        this.localVideoLayoutLand = localVideoLayoutLand;
        this.localVideoMaxTime = localVideoMaxTime;
        this.localVideoMaxTimeLand = localVideoMaxTimeLand;
        this.localVideoPlay = localVideoPlay;
        this.localVideoPlayLand = localVideoPlayLand;
        this.localVideoReversed = localVideoReversed;
        this.localVideoReversedLand = localVideoReversedLand;
        this.localVideoSeekbar = localVideoSeekbar;
        this.localVideoSeekbarLand = localVideoSeekbarLand;
        this.localVideoSnapshot = localVideoSnapshot;
        this.localVideoSnapshotLand = localVideoSnapshotLand;
        this.localVideoSns = localVideoSns;
        this.localVideoSnsLand = localVideoSnsLand;
        this.localVideoTimeLayout = localVideoTimeLayout;
        this.localVideoTitle = localVideoTitle;
        this.localVideoTitleLand = localVideoTitleLand;
        this.localVideoTop = localVideoTop;
        this.localVideoView = localVideoView;
        this.localVideoViewLayout = localVideoViewLayout;
        this.localVideoViewLayoutPort = localVideoViewLayoutPort;
    }

    /**
     * Left to the concrete binding. The annotation allows null, which clears the current activity.
     */
    public abstract void setActivity(@Nullable LocalVideoActivity Activity);

    @Nullable
    public LocalVideoActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static ActivityLocalVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLocalVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here with the activity_local_video layout id. inflateInternal
        // inflates the views and builds the binding that matches them.
        return ViewDataBinding.<ActivityLocalVideoBinding>inflateInternal(inflater, R.layout.activity_local_video, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityLocalVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityLocalVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false means no layout parameters come from a parent, so the root view's
        // own layout attributes apply only once the caller attaches it.
        return ViewDataBinding.<ActivityLocalVideoBinding>inflateInternal(inflater, R.layout.activity_local_video, null, false, component);
    }
    /**
     * Takes a view that was already inflated from activity_local_video and returns its binding,
     * using the default component.
     */
    public static ActivityLocalVideoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityLocalVideoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view comes from this layout, because the library looks up the
        // binding class from the layout id given here.
        return (ActivityLocalVideoBinding)bind(component, view, R.layout.activity_local_video);
    }
}
