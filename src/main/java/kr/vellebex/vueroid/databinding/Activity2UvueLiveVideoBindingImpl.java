/*
 * Concrete binding for the live video screen. Its constructor resolves thirty view slots through
 * mapBindings, hands them to the parent's fields, clears the binding tags and schedules a first
 * pass. Dirty flags coordinate the calls: setActivity sets bit 0x1L, invalidateAll sets bit 0x2L,
 * and executeBindings takes and clears both under a lock. When either bit is set, executeBindings
 * attaches one shared OnClickListenerImpl that forwards to the activity, on ten views. If the
 * activity is null, it installs a null listener on those same views instead.
 */
package kr.vellebex.vueroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.vueroid.R;

public class Activity2UvueLiveVideoBindingImpl extends Activity2UvueLiveVideoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views with an id get a table entry, at slots 11 to 29. Slots 0 to 10 are the root
        // and the ten clickable views, which mapBindings finds by their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.black_box_test2, 11);
        sViewsWithIds.put(R.id.v_top_empty_area, 12);
        sViewsWithIds.put(R.id.layout_video, 13);
        sViewsWithIds.put(R.id.live_video_view, 14);
        sViewsWithIds.put(R.id.layout_camera_switch, 15);
        sViewsWithIds.put(R.id.btn_cam1, 16);
        sViewsWithIds.put(R.id.btn_cam2, 17);
        sViewsWithIds.put(R.id.ll_live_video_channels_top, 18);
        sViewsWithIds.put(R.id.tv_live_video_channels_top, 19);
        sViewsWithIds.put(R.id.live_video_most_bottom_layout, 20);
        sViewsWithIds.put(R.id.live_video_bottom_layout, 21);
        sViewsWithIds.put(R.id.tv_live_video_channels, 22);
        sViewsWithIds.put(R.id.cl_error_viewer, 23);
        sViewsWithIds.put(R.id.live_video_bottom_layout_land, 24);
        sViewsWithIds.put(R.id.layout_land_camera_switch, 25);
        sViewsWithIds.put(R.id.btn_land_cam1, 26);
        sViewsWithIds.put(R.id.btn_land_cam2, 27);
        sViewsWithIds.put(R.id.live_video_title, 28);
        sViewsWithIds.put(R.id.fragment_adas, 29);
    }
    // listeners
    @Nullable
    private OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;

    public Activity2UvueLiveVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 30 is one more than the largest slot, 29. For example, fragment_adas maps to
        // 29 and needs index 29 to exist.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private Activity2UvueLiveVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because no observable objects are tracked. The casts below pick the
        // slot for each parent field in constructor order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[17]
            , (com.google.android.material.button.MaterialButton) bindings[26]
            , (com.google.android.material.button.MaterialButton) bindings[27]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[23]
            , (androidx.fragment.app.FragmentContainerView) bindings[29]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[15]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[28]
            , (kr.vellebex.vueroid.util.zoomview.ZoomableTextureView) bindings[14]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[12]
            );
        // These eleven views, slots 0 to 10, carried the binding tags that mapBindings used to
        // locate them; clearing the tags frees them for other use.
        this.ivAdasLand.setTag(null);
        this.ivFullscreenLand.setTag(null);
        this.ivReversedLand.setTag(null);
        this.ivSnapshotLand.setTag(null);
        this.liveVideoAdas.setTag(null);
        this.liveVideoBack.setTag(null);
        this.liveVideoChannels.setTag(null);
        this.liveVideoFullscreen.setTag(null);
        this.liveVideoLayout.setTag(null);
        this.liveVideoReversed.setTag(null);
        this.liveVideoSnapshot.setTag(null);
        // Stores this binding on the root, so a later bind of the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2L means full invalidation. executeBindings tests 0x3L, so either this bit
                // or the activity bit refreshes the listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the activity variable, the same id passed to notifyPropertyChanged. Any other id
        // leaves everything unchanged and returns false.
        if (1 == variableId) {
            setActivity((kr.vellebex.vueroid.ui.live.video.UVUELiveVideoActivity2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable kr.vellebex.vueroid.ui.live.video.UVUELiveVideoActivity2 Activity) {
        // The field is assigned before the flag is raised, so the pass that the flag triggers
        // reads the new activity.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // Only schedules the pass. The listeners change when executeBindings runs, not during this
        // call.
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
            // Taking and clearing the flags under the lock means a setActivity racing with this
            // pass raises a flag again and gets its own pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The activity is read once into a local, so the whole pass works with one consistent
        // value.
        kr.vellebex.vueroid.ui.live.video.UVUELiveVideoActivity2 activity = mActivity;
        android.view.View.OnClickListener activityOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null activity leaves the listener null. As a trace: setActivity(a) sets 0x1L,
                // and since 0x1L & 0x3L is nonzero, setValue(a) returns the cached listener.
                // setActivity(null) instead produces null, so the calls below remove any earlier
                // click handling.
                if (activity != null) {
                    // read activity::onClick
                    activityOnClickAndroidViewViewOnClickListener = (((mActivityOnClickAndroidViewViewOnClickListener == null) ? (mActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        // The same single listener instance is set on all ten views, so they share one target. The
        // root liveVideoLayout gets no listener.
        if ((dirtyFlags & 0x3L) != 0) {
            this.ivAdasLand.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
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
        /**
         * Strong reference to the activity, replaced on every pass that has a non-null activity.
         */
        private kr.vellebex.vueroid.ui.live.video.UVUELiveVideoActivity2 value;
        /**
         * Returns null for a null activity, so the caller installs no listener; otherwise it
         * returns this listener, ready to install.
         */
        public OnClickListenerImpl setValue(kr.vellebex.vueroid.ui.live.video.UVUELiveVideoActivity2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // All ten views forward here, and the activity's single onClick receives the clicked
            // view to tell them apart.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
