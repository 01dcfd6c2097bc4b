/*
 * Builds the concrete binding for activity2_travel: it collects the layout's views into an array,
 * passes them to the parent constructor, and sets one click listener on eleven of them. A state
 * change only sets bits in mDirtyFlags and requests a rebind. executeBindings later reads and
 * clears those bits under the object's lock and reapplies the listeners. Bit 0x1 marks a new
 * activity and bit 0x2 marks a full invalidation; either one triggers the same listener pass. The
 * listener is a single reusable OnClickListenerImpl that passes each clicked View to
 * TravelActivity2.onClick.
 */
package kr.vellebex.vueroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.ui.TravelActivity2;

public class Activity2TravelBindingImpl extends Activity2TravelBinding {

    /**
     * The layout has no included sub-layouts, so mapBindings receives null.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views reached by id only (slots 12 to 20);
     * slots 1 to 11 are found by their layout tags, and slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_view_controll, 12);
        sViewsWithIds.put(R.id.rl_select_controll, 13);
        sViewsWithIds.put(R.id.tv_selected_count, 14);
        sViewsWithIds.put(R.id.history_date_backward, 15);
        sViewsWithIds.put(R.id.travel_bar01, 16);
        sViewsWithIds.put(R.id.travel_bar02, 17);
        sViewsWithIds.put(R.id.travel_list_content, 18);
        sViewsWithIds.put(R.id.view_empty, 19);
        sViewsWithIds.put(R.id.viewer_bottom_layout, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Created on the first bind that has a non-null activity, then reused, so later rebinds
     * allocate nothing.
     */
    @Nullable
    private OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;

    public Activity2TravelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the bindings array length, one slot for each index from 0 through 20 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private Activity2TravelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The index in each cast is the view's slot; for example, travelListContent comes from
        // slot 18 through R.id.travel_list_content, and travelBack from tagged slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            );
        // Clears the tags that let mapBindings find the root and slots 1 to 11, so later getTag
        // calls on these views return null rather than binding markers.
        this.ivSelectClose.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.travelAllSelect.setTag(null);
        this.travelBack.setTag(null);
        this.travelDateBackwardLayout.setTag(null);
        this.travelDateForwardLayout.setTag(null);
        this.travelDateTxt.setTag(null);
        this.travelDelete.setTag(null);
        this.travelLogSelect.setTag(null);
        this.travelSelect.setTag(null);
        this.viewerDelete.setTag(null);
        this.viewerDeleteAll.setTag(null);
        // Records this binding on the root view so that binding lookups on that view return this
        // instance.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings sets the listeners even if
        // setActivity is never called; with no activity set, they are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, so a pending 0x1 is replaced; 0x2 alone still passes
                // the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is handled. A non-TravelActivity2 object fails the cast with
        // ClassCastException, while null passes and clears the listeners. Any other id returns
        // false, which tells the caller the variable is not part of this layout.
        if (1 == variableId) {
            setActivity((TravelActivity2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable TravelActivity2 Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Sets the bit under the same lock executeBindings uses to copy and clear flags, so a
            // bind running at the same time cannot lose this change.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change observers of this binding using id 1, the same id setVariable
        // routes here.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the parent was given 0), so no field change ever
        // requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the flags in one locked step; a setActivity arriving after this sets a
        // fresh bit and requests another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TravelActivity2 activity = mActivity;
        OnClickListenerImpl activityOnClickAndroidViewViewOnClickListener = null;

        // Example: construction leaves 0x2 and setActivity ORs in 0x1, giving 0x3; 0x3 & 0x3 is
        // nonzero, so the listener is rebuilt. With flags at 0, both blocks are skipped and the
        // views keep their listeners.
        if ((dirtyFlags & 0x3L) != 0) {



            if (activity != null) {
                // read activity::onClick
                if (mActivityOnClickAndroidViewViewOnClickListener == null) {
                    mActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns the same cached instance, so replacing the activity retargets
                // the object that views may already hold.
                activityOnClickAndroidViewViewOnClickListener = mActivityOnClickAndroidViewViewOnClickListener.setValue(activity);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // When activity is null the local stays null, and these calls remove click handling
            // from all eleven views.
            this.ivSelectClose.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.travelAllSelect.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.travelBack.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.travelDateBackwardLayout.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.travelDateForwardLayout.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.travelDateTxt.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.travelDelete.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.travelLogSelect.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.travelSelect.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.viewerDelete.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.viewerDeleteAll.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Only ever set from executeBindings, which calls setValue with a non-null activity.
         */
        private TravelActivity2 value;
        /**
         * Returning null for a null value means no listener is installed, so onClick never runs
         * against a null target.
         */
        public OnClickListenerImpl setValue(TravelActivity2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Passes the clicked view on unchanged; every wired view shares this one handler.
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
