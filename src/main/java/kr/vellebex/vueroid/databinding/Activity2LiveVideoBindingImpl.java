/*
 * Binds the live-video screen layout to a LiveVideoActivity2. It finds the layout's views by
 * index, hands them to the superclass, and routes clicks on eleven tagged views to the activity's
 * onClick. A call to setActivity or invalidateAll sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object's lock and, if either bit is
 * set, attaches one shared listener to all eleven views. The constructor ends with invalidateAll,
 * so the first pass runs even before an activity is set, and it leaves the views with no listener.
 */
package kr.vellebex.vueroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.vellebex.vueroid.R;

public class Activity2LiveVideoBindingImpl extends Activity2LiveVideoBinding {

    /**
     * No included sub-layouts are mapped, so mapBindings only fills slots for views found in this
     * layout.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array. These id-only views take slots 12 to 23,
        // after the root at slot 0 and the tagged views at 1 to 11.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_video, 12);
        sViewsWithIds.put(R.id.live_video_view, 13);
        sViewsWithIds.put(R.id.header, 14);
        sViewsWithIds.put(R.id.ll_live_video_channels_top, 15);
        sViewsWithIds.put(R.id.tv_live_video_channels_top, 16);
        sViewsWithIds.put(R.id.ll_live_video_channels_top_land, 17);
        sViewsWithIds.put(R.id.tv_live_video_channels_top_land, 18);
        sViewsWithIds.put(R.id.live_video_bottom_layout, 19);
        sViewsWithIds.put(R.id.tv_live_video_channels, 20);
        sViewsWithIds.put(R.id.cl_error_viewer, 21);
        sViewsWithIds.put(R.id.live_video_bottom_layout_land, 22);
        sViewsWithIds.put(R.id.fragment_adas, 23);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;
    /**
     * Bit 0x1 marks a new activity and bit 0x2 a full invalidate. The field starts as all ones and
     * becomes exactly 0x2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public Activity2LiveVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 24 must be the highest slot index plus one (23 + 1); a smaller count leaves no slot
        // for fragment_adas at index 23.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private Activity2LiveVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the view stored at that slot, and the argument order must match the
        // superclass constructor's parameters. The 0 means no observable fields are tracked, which
        // is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.fragment.app.FragmentContainerView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (kr.vellebex.vueroid.util.zoomview.ZoomableTextureView) bindings[13]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[18]
            );
        // Clears the tag each of these views carried so mapBindings could place it in the array,
        // leaving the tag free for other uses.
        this.ivAdasLand.setTag(null);
        this.ivChannelLand.setTag(null);
        this.ivFullscreenLand.setTag(null);
        this.ivReversedLand.setTag(null);
        this.ivSnapshotLand.setTag(null);
        this.liveVideoAdas.setTag(null);
        this.liveVideoBack.setTag(null);
        this.liveVideoChannels.setTag(null);
        this.liveVideoFullscreen.setTag(null);
        this.liveVideoReversed.setTag(null);
        this.liveVideoSnapshot.setTag(null);
        // The root sits in slot 0 and is not passed to the superclass; it is kept here only so its
        // tag can be cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped. Both bits lead to the
                // same work in executeBindings, so the next pass still rebinds the activity.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a change has been recorded that executeBindings has not yet
            // applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the activity, and a value of another type throws ClassCastException at
        // the cast. Any other id returns false, telling the caller the variable does not belong to
        // this layout.
        if (1 == variableId) {
            setActivity((kr.vellebex.vueroid.ui.live.video.LiveVideoActivity2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable kr.vellebex.vueroid.ui.live.video.LiveVideoActivity2 Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // ORs so that a pending invalidate bit survives; for example, flags of 0x2 become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of property id 1, the same id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setActivity that races with this pass
            // sets a fresh bit for another pass instead of having it wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.vellebex.vueroid.ui.live.video.LiveVideoActivity2 activity = mActivity;
        OnClickListenerImpl activityOnClickAndroidViewViewOnClickListener = null;

        // The mask 0x3 covers both dirty bits, so 0x1, 0x2 and 0x3 all pass this test; only 0
        // skips it.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null activity the local listener stays null, so the block below removes
                // the listeners from all eleven views.
                if (activity != null) {
                    // read activity::onClick
                    activityOnClickAndroidViewViewOnClickListener = (((mActivityOnClickAndroidViewViewOnClickListener == null) ? (mActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        // A single OnClickListenerImpl instance is shared by every view and reused across passes;
        // only its target activity changes.
        if ((dirtyFlags & 0x3L) != 0) {

            this.ivAdasLand.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.ivChannelLand.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.ivFullscreenLand.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.ivReversedLand.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.ivSnapshotLand.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.liveVideoAdas.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.liveVideoBack.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.liveVideoChannels.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.liveVideoFullscreen.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.liveVideoReversed.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.liveVideoSnapshot.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.vellebex.vueroid.ui.live.video.LiveVideoActivity2 value;
        /**
         * Returns this when a target is given and null otherwise, so the result can go straight to
         * setOnClickListener.
         */
        public OnClickListenerImpl setValue(kr.vellebex.vueroid.ui.live.video.LiveVideoActivity2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards each click, with the view that was clicked, to the activity's single
            // onClick method.
            this.value.onClick(arg0); 
        }
    }
}
