/*
 * Concrete binding for the black-box video edit layout: it maps the layout's views into a 23-slot
 * array, passes them to the base constructor, and wires four clickable views to the activity's
 * onClick. Its state is a long of dirty flags guarded by synchronized(this): bit 0x1 marks a new
 * activity and bit 0x2 marks a full invalidation. setActivity and invalidateAll set bits and
 * request a rebind, and executeBindings later takes and clears the flags, then reapplies the
 * listeners if either bit was set. One lazily created OnClickListenerImpl holds the current
 * activity, so later rebinds retarget it instead of allocating another.
 */
package kr.vellebex.vueroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.vellebex.vueroid.R;

public class Activity2BlackBoxVideoEditBindingImpl extends Activity2BlackBoxVideoEditBinding  {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 5 to 22 of the array from mapBindings; slots 0 to 4 are absent here
     * and belong to the root and the four views whose tags the constructor resets.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // For example, the title layout id lands in slot 5, which the constructor casts to
        // ConstraintLayout and passes as blackBoxVideoEditTitleLayout.
        sViewsWithIds.put(R.id.black_box_video_edit_title_layout, 5);
        sViewsWithIds.put(R.id.black_box_video_edit_title, 6);
        sViewsWithIds.put(R.id.dark, 7);
        sViewsWithIds.put(R.id.black_box_video_edit_content, 8);
        sViewsWithIds.put(R.id.black_box_video_edit_file_name, 9);
        sViewsWithIds.put(R.id.black_box_video_edit_date, 10);
        sViewsWithIds.put(R.id.black_box_video_edit_view_layout, 11);
        sViewsWithIds.put(R.id.black_box_video_edit_view, 12);
        sViewsWithIds.put(R.id.black_box_video_edit_cover, 13);
        sViewsWithIds.put(R.id.black_box_video_edit_time_layout, 14);
        sViewsWithIds.put(R.id.black_box_video_edit_current_time, 15);
        sViewsWithIds.put(R.id.black_box_video_edit_max_time, 16);
        sViewsWithIds.put(R.id.layout_thumbnial_fast, 17);
        sViewsWithIds.put(R.id.black_box_video_edit_thumbnail_list, 18);
        sViewsWithIds.put(R.id.black_box_video_edit_seekbar, 19);
        sViewsWithIds.put(R.id.black_box_video_edit_range_seekbar, 20);
        sViewsWithIds.put(R.id.black_box_video_edit_channels, 21);
        sViewsWithIds.put(R.id.black_box_video_edit_done, 22);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created on the first binding pass that has a non-null activity, then reused on every later
     * pass.
     */
    @Nullable
    private OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;

    public Activity2BlackBoxVideoEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size, covering slots 0 through 22.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the slot's real view type and the base constructor's parameter
     * position; for example, bindings[1] becomes blackBoxVideoEditBack and bindings[21] becomes
     * blackBoxVideoEditChannels.
     */
    private Activity2BlackBoxVideoEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because no observable object is tracked; onFieldChange therefore
        // never reports a change.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[22]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[2]
            , (kr.vellebex.vueroid.util.RangeSeekBar) bindings[20]
            , (android.widget.SeekBar) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.view.SurfaceView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (kr.vellebex.vueroid.util.thumbnailView.ThumbnailView) bindings[17]
            );
        // The root and the four views bound in executeBindings are the ones missing from
        // sViewsWithIds; their tags are reset to null once mapping is done.
        this.blackBoxVideoEditBack.setTag(null);
        this.blackBoxVideoEditChannelsCover.setTag(null);
        this.blackBoxVideoEditDoneCover.setTag(null);
        this.blackBoxVideoEditPlay.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links this binding to its root view so later lookups on that view can return it.
        setRootTag(root);
        // Schedules the first binding pass so the listeners are applied even if setActivity is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, and 0x2 alone is enough to pass both 0x3 checks in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether activity or full invalidation, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the activity, the same id setActivity passes to notifyPropertyChanged;
        // any other id is left untouched and reported back as false.
        if (1 == variableId) {
            setActivity((kr.vellebex.vueroid.ui.blackBoxVideoEdit.BlackBoxVideoEditActivity2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable kr.vellebex.vueroid.ui.blackBoxVideoEdit.BlackBoxVideoEditActivity2 Activity) {
        // Stored before the flag is raised, so a pass that sees bit 0x1 also reads the new
        // activity.
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that variable 1 changed before the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, since there are no observed fields to watch.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a change arriving during this pass
        // raises fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kr.vellebex.vueroid.ui.blackBoxVideoEdit.BlackBoxVideoEditActivity2 activity = mActivity;
        android.view.View.OnClickListener activityOnClickAndroidViewViewOnClickListener = null;

        // After setActivity the flags are 0x1 and after invalidateAll they are 0x2; 0x1 & 0x3 and
        // 0x2 & 0x3 are both non-zero, so either case enters here.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null activity the listener stays null, so the calls below clear the click
                // listeners on all four views.
                if (activity != null) {
                    // read activity::onClick
                    activityOnClickAndroidViewViewOnClickListener = (((mActivityOnClickAndroidViewViewOnClickListener == null) ? (mActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // One shared listener serves all four views; the activity's onClick gets the clicked
            // view and must tell them apart itself.
            this.blackBoxVideoEditBack.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.blackBoxVideoEditChannelsCover.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.blackBoxVideoEditDoneCover.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.blackBoxVideoEditPlay.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private kr.vellebex.vueroid.ui.blackBoxVideoEdit.BlackBoxVideoEditActivity2 value;
        /**
         * Returns null for a null value so the caller ends up with no listener; otherwise it
         * returns this same reused instance.
         */
        public OnClickListenerImpl setValue(kr.vellebex.vueroid.ui.blackBoxVideoEdit.BlackBoxVideoEditActivity2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click to the activity stored by the latest setValue call.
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
