/*
 * Implements the black-box video binding. It maps the inflated layout's views into a 40-slot
 * array, passes them to the parent's fields and, whenever the activity changes or everything is
 * invalidated, reattaches one shared click listener to fourteen views. mDirtyFlags records what
 * changed: bit 0x1 for the activity and bit 0x2 for a full invalidation. setActivity and
 * invalidateAll set bits and request a rebind; executeBindings later takes and clears the bits
 * under the instance lock and applies the listener. Clicks pass through OnClickListenerImpl to the
 * activity's onClick.
 */
package kr.vellebex.vueroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.vellebex.vueroid.R;

public class Activity2BlackBoxVideoBindingImpl extends Activity2BlackBoxVideoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id fill slots 15 to 39 of the bindings array, and slots 0 to 14 hold the
        // views mapBindings finds by their binding tags; 15 plus 25 makes the 40 slots requested
        // below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.black_box_test, 15);
        sViewsWithIds.put(R.id.black_box_video_title, 16);
        sViewsWithIds.put(R.id.black_box_video_layout_cover, 17);
        sViewsWithIds.put(R.id.black_box_video_view_layout, 18);
        sViewsWithIds.put(R.id.black_box_video_view, 19);
        sViewsWithIds.put(R.id.item_video_list_thumbnail, 20);
        sViewsWithIds.put(R.id.black_box_test2, 21);
        sViewsWithIds.put(R.id.black_box_video_layout, 22);
        sViewsWithIds.put(R.id.relativeLayout, 23);
        sViewsWithIds.put(R.id.black_box_video_time_layout, 24);
        sViewsWithIds.put(R.id.black_box_video_current_time, 25);
        sViewsWithIds.put(R.id.black_box_video_max_time, 26);
        sViewsWithIds.put(R.id.black_box_video_seekbar, 27);
        sViewsWithIds.put(R.id.black_box_test_land, 28);
        sViewsWithIds.put(R.id.black_box_video_title_land, 29);
        sViewsWithIds.put(R.id.black_box_video_info_layout, 30);
        sViewsWithIds.put(R.id.black_box_video_file_name, 31);
        sViewsWithIds.put(R.id.black_box_video_date, 32);
        sViewsWithIds.put(R.id.black_box_video_bottom, 33);
        sViewsWithIds.put(R.id.iv_black_box_video_bookmark, 34);
        sViewsWithIds.put(R.id.tv_black_box_video_bookmark, 35);
        sViewsWithIds.put(R.id.tv_black_box_video_download, 36);
        sViewsWithIds.put(R.id.tv_black_box_video_sns, 37);
        sViewsWithIds.put(R.id.tv_black_box_video_delete, 38);
        sViewsWithIds.put(R.id.video_list_content, 39);
    }
    /**
     * Reused on every rebind, so a new activity replaces the listener's target instead of creating
     * another listener.
     */
    private OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until the first
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    public Activity2BlackBoxVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the array that the private constructor
        // reads by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private Activity2BlackBoxVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type its parent parameter expects, in parameter order; for
        // example, slot 0 becomes root and slot 2 becomes blackBoxVideoBackward. The 0 is the
        // count of observed fields.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[32]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[31]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[26]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.SeekBar) bindings[27]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[29]
            , (kr.vellebex.vueroid.util.zoomview.ZoomableTextureView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (androidx.recyclerview.widget.RecyclerView) bindings[39]
            );
        // Clears the tags that mapBindings used to find slots 0 to 14, fifteen views counting
        // root.
        this.blackBoxVideoBackward.setTag(null);
        this.blackBoxVideoBookmark.setTag(null);
        this.blackBoxVideoChannels.setTag(null);
        this.blackBoxVideoDelete.setTag(null);
        this.blackBoxVideoDownload.setTag(null);
        this.blackBoxVideoForward.setTag(null);
        this.blackBoxVideoFullscreen.setTag(null);
        this.blackBoxVideoPlay.setTag(null);
        this.blackBoxVideoReversed.setTag(null);
        this.blackBoxVideoSnapshot.setTag(null);
        this.blackBoxVideoSns.setTag(null);
        this.ivBackTitle.setTag(null);
        this.ivBackTitleLand.setTag(null);
        this.ivBtnMore.setTag(null);
        this.root.setTag(null);
        // Ties this binding to the root view so the library can look it up from that view later.
        setRootTag(root);
        // Leaves bit 0x2 set, so the first executeBindings sets the listeners even before an
        // activity is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x2 already falls inside the 0x3 mask that
                // executeBindings checks, and that check reads mActivity directly, so an earlier
                // 0x1 bit adds nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the starting all-ones value, means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the id setActivity passes to notifyPropertyChanged; any other id returns false,
        // which tells the caller this layout has no such variable.
        if (1 == variableId) {
            setActivity((kr.vellebex.vueroid.ui.blackBoxVideo.BlackBoxVideoActivity2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setActivity(@Nullable kr.vellebex.vueroid.ui.blackBoxVideo.BlackBoxVideoActivity2 Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // ORs so that a pending 0x2 invalidation is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        // Schedules executeBindings instead of running it; for example, with flags at 0x2 after
        // construction, this call leaves 0x3 pending.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so a setActivity that arrives during the bind
        // sets a new bit and triggers its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.vellebex.vueroid.ui.blackBoxVideo.BlackBoxVideoActivity2 activity = mActivity;
        android.view.View.OnClickListener activityOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no activity the listener stays null, and the calls below clear the click
                // listener on all fourteen views.
                if (activity != null) {
                    // read activity::onClick
                    activityOnClickAndroidViewViewOnClickListener = (((mActivityOnClickAndroidViewViewOnClickListener == null) ? (mActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        // Worked case: flags of 0x3 after construction and setActivity give 0x3 & 0x3 = 3, so each
        // of the fourteen views gets the same listener.
        if ((dirtyFlags & 0x3L) != 0) {

            this.blackBoxVideoBackward.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.blackBoxVideoBookmark.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.blackBoxVideoChannels.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.blackBoxVideoDelete.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.blackBoxVideoDownload.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.blackBoxVideoForward.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.blackBoxVideoFullscreen.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.blackBoxVideoPlay.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.blackBoxVideoReversed.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.blackBoxVideoSnapshot.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.blackBoxVideoSns.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.ivBackTitle.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.ivBackTitleLand.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.ivBtnMore.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.vellebex.vueroid.ui.blackBoxVideo.BlackBoxVideoActivity2 value;
        /**
         * Returns null for a null activity, so the caller sets no listener rather than one that
         * would call onClick on null.
         */
        public OnClickListenerImpl setValue(kr.vellebex.vueroid.ui.blackBoxVideo.BlackBoxVideoActivity2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards each click, from whichever of the fourteen views was tapped, to the
            // activity's onClick along with the tapped view.
            this.value.onClick(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
