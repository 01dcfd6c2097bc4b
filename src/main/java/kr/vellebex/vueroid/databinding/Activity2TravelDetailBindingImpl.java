/*
 * Builds the concrete binding for activity2_travel_detail: it fills a 34-slot array from the
 * inflated tree, passes 33 of the views to the parent constructor, and keeps the root LinearLayout
 * itself. Four views get a shared click listener, and the other 29 are only exposed as fields.
 * Changes to the activity variable set dirty bits and request a rebind. executeBindings takes and
 * clears the bits under lock, then sets or removes the listener on those four views. One cached
 * OnClickListenerImpl passes each click to TravelDetailActivity.onClick.
 */
package kr.vellebex.vueroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.ui.travelDetail.TravelDetailActivity;

public class Activity2TravelDetailBindingImpl extends Activity2TravelDetailBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 5 to 33; slots 1 to 4 are tagged views with click bindings and slot 0
     * is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.black_box_test, 5);
        sViewsWithIds.put(R.id.travel_detail_title, 6);
        sViewsWithIds.put(R.id.rc_list, 7);
        sViewsWithIds.put(R.id.travel_detail_count, 8);
        sViewsWithIds.put(R.id.pager_seekbar, 9);
        sViewsWithIds.put(R.id.travel_detail_map_layout, 10);
        sViewsWithIds.put(R.id.travel_detail_map, 11);
        sViewsWithIds.put(R.id.view_wifi_error, 12);
        sViewsWithIds.put(R.id.fluidSlider, 13);
        sViewsWithIds.put(R.id.black_box_video_time_layout, 14);
        sViewsWithIds.put(R.id.tl_s_time, 15);
        sViewsWithIds.put(R.id.tl_c_time, 16);
        sViewsWithIds.put(R.id.tl_e_time, 17);
        sViewsWithIds.put(R.id.black_box_video_seekbar, 18);
        sViewsWithIds.put(R.id.travel_detail_drive, 19);
        sViewsWithIds.put(R.id.travel_detail_distance, 20);
        sViewsWithIds.put(R.id.travel_detail_distance_unit, 21);
        sViewsWithIds.put(R.id.travel_detail_speed_max, 22);
        sViewsWithIds.put(R.id.travel_detail_speed_max_unit, 23);
        sViewsWithIds.put(R.id.travel_detail_speed_avg, 24);
        sViewsWithIds.put(R.id.travel_detail_speed_avg_unit, 25);
        sViewsWithIds.put(R.id.travel_detail_event, 26);
        sViewsWithIds.put(R.id.travel_detail_event_unit, 27);
        sViewsWithIds.put(R.id.travel_detail_park, 28);
        sViewsWithIds.put(R.id.travel_detail_park_time, 29);
        sViewsWithIds.put(R.id.travel_detail_park_event, 30);
        sViewsWithIds.put(R.id.travel_detail_park_event_unit, 31);
        sViewsWithIds.put(R.id.travel_detail_park_motion, 32);
        sViewsWithIds.put(R.id.travel_detail_park_motion_unit, 33);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Built once on the first bind with a non-null activity and reused on every later bind.
     */
    @Nullable
    private OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;

    public Activity2TravelDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 34 slots cover indices 0 through 33, matching the highest id slot mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private Activity2TravelDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, so slots appear out of sequence; for
        // example, tlCTime, tlETime and tlSTime take slots 16, 17 and 15.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.SeekBar) bindings[18]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.SeekBar) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (androidx.fragment.app.FragmentContainerView) bindings[11]
            , (android.widget.RelativeLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the lookup tags on the root and on tagged slots 1 to 4, the same views that
        // receive click listeners below.
        this.mboundView0.setTag(null);
        this.travelDetailBack.setTag(null);
        this.travelDetailDateBackwardLayout.setTag(null);
        this.travelDetailDateForwardLayout.setTag(null);
        this.travelDetailMapFull.setTag(null);
        // Stores this binding on the root so later lookups on that view return this instance.
        setRootTag(root);
        // Sets the full-invalidation bit, so the first bind always runs the listener block, even
        // before setActivity.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits; 0x2 alone is enough to pass the 0x3 check.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero flag word means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted. A wrong object type throws ClassCastException at
        // the cast, and null clears the listeners. Unknown ids return false.
        if (1 == variableId) {
            setActivity((TravelDetailActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable TravelDetailActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Uses the lock shared with executeBindings so the bit cannot be cleared between being
            // read and being set.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change observers of this binding that variable id 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero tracked fields, nothing observed here can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags together means a change that lands during the bind is kept
        // for the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TravelDetailActivity activity = mActivity;
        OnClickListenerImpl activityOnClickAndroidViewViewOnClickListener = null;

        // Example: a fresh binding holds 0x2, and setActivity makes it 0x3; masking with 0x3 gives
        // a nonzero value, so the listener is built. A flag word of 0 skips this block and the
        // next.
        if ((dirtyFlags & 0x3L) != 0) {



            if (activity != null) {
                // read activity::onClick
                if (mActivityOnClickAndroidViewViewOnClickListener == null) {
                    mActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // The cached instance is retargeted in place and returned, so views that already
                // hold it forward to the new activity.
                activityOnClickAndroidViewViewOnClickListener = mActivityOnClickAndroidViewViewOnClickListener.setValue(activity);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null activity leaves the local null, so these four calls clear the listeners
            // instead.
            this.travelDetailBack.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.travelDetailDateBackwardLayout.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.travelDetailDateForwardLayout.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.travelDetailMapFull.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Non-null whenever the listener is installed, because setValue is reached only with a
         * non-null activity.
         */
        private TravelDetailActivity value;
        public OnClickListenerImpl setValue(TravelDetailActivity value) {
            this.value = value;
            // Null for a null value, so a listener with no target is never attached.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Hands the clicked view to the activity unchanged; all four views share this handler.
            this.value.onClick(view); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
