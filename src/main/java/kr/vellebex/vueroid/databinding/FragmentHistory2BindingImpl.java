/*
 * Concrete binding that locates the 45 views of fragment_history2 in one pass and turns a
 * HistoryFragment2 into click handling on 16 of them. A static id table plus view tags drive
 * mapBindings, which fills a 45-slot array that the constructor casts and forwards to the
 * superclass. setActivity and invalidateAll only set bits in mDirtyFlags under synchronized(this)
 * and request a rebind. The later executeBindings pass reads and clears those bits, then installs
 * one shared OnClickListenerImpl that forwards every click to the fragment's onClick.
 */
package kr.vellebex.vueroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.ui.HistoryFragment2;

public class FragmentHistory2BindingImpl extends FragmentHistory2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout contributes no included layouts that need their own binding
        // objects.
        sIncludes = null;
        // Maps view ids to array slots 17 through 44, 28 entries in all; slots 0 through 16 are
        // filled from view tags instead, and 17 + 28 gives the 45 slots requested from
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_unit_change, 17);
        sViewsWithIds.put(R.id.history_date_backward, 18);
        sViewsWithIds.put(R.id.history_date_forward, 19);
        sViewsWithIds.put(R.id.history_chart_value01, 20);
        sViewsWithIds.put(R.id.history_chart_value02, 21);
        sViewsWithIds.put(R.id.history_chart_value03, 22);
        sViewsWithIds.put(R.id.history_chart_unit, 23);
        sViewsWithIds.put(R.id.text_no_data, 24);
        sViewsWithIds.put(R.id.history_search_type01_content_title, 25);
        sViewsWithIds.put(R.id.history_content_msg01_title, 26);
        sViewsWithIds.put(R.id.history_content_msg01, 27);
        sViewsWithIds.put(R.id.history_search_type02_content_title, 28);
        sViewsWithIds.put(R.id.sub_title5, 29);
        sViewsWithIds.put(R.id.history_content_msg02_01, 30);
        sViewsWithIds.put(R.id.sub_title6, 31);
        sViewsWithIds.put(R.id.history_content_msg02_02, 32);
        sViewsWithIds.put(R.id.history_search_type03_content_title, 33);
        sViewsWithIds.put(R.id.sub_title2, 34);
        sViewsWithIds.put(R.id.history_content_msg03_01, 35);
        sViewsWithIds.put(R.id.sub_title3, 36);
        sViewsWithIds.put(R.id.history_content_msg03_02, 37);
        sViewsWithIds.put(R.id.sub_title4, 38);
        sViewsWithIds.put(R.id.history_content_msg03_03, 39);
        sViewsWithIds.put(R.id.history_search_type04_content_title, 40);
        sViewsWithIds.put(R.id.sub_title7, 41);
        sViewsWithIds.put(R.id.history_content_msg04_01, 42);
        sViewsWithIds.put(R.id.sub_title8, 43);
        sViewsWithIds.put(R.id.history_content_msg04_02, 44);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Cached across rebinds so a new fragment only replaces the target inside the same listener
     * object rather than allocating a new one each time.
     */
    @Nullable
    private OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;

    /**
     * mapBindings walks the root hierarchy once and returns an array of 45 views indexed by the
     * slots above and by tag numbers, which the private constructor then unpacks.
     */
    public FragmentHistory2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast index must match the slot of the intended view, e.g. slot 2 is btnUnitChange and
     * slot 12 the BarChart; a local field count of 0 means no observable fields are tracked,
     * consistent with onFieldChange always returning false.
     */
    private FragmentHistory2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (com.github.mikephil.charting.charts.BarChart) bindings[12]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[44]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[13]
            , (android.widget.TextView) bindings[25]
            , (androidx.cardview.widget.CardView) bindings[14]
            , (android.widget.TextView) bindings[28]
            , (androidx.cardview.widget.CardView) bindings[15]
            , (android.widget.TextView) bindings[33]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (android.widget.TextView) bindings[40]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[17]
            );
        // The tagged views in slots 0 through 16 carried tags only so mapBindings could find them;
        // clearing the tags here frees them for other code.
        this.btnUnitChange.setTag(null);
        this.historyChart.setTag(null);
        this.historyDateBackwardLayout.setTag(null);
        this.historyDateForwardLayout.setTag(null);
        this.historyDateTxt.setTag(null);
        this.historyDay.setTag(null);
        this.historyLastHistoryTxt.setTag(null);
        this.historyMonths.setTag(null);
        this.historySearchType01Cardview.setTag(null);
        this.historySearchType02Cardview.setTag(null);
        this.historySearchType03Cardview.setTag(null);
        this.historySearchType04Cardview.setTag(null);
        this.historyWeek.setTag(null);
        this.historyYear.setTag(null);
        this.ivBackTitle.setTag(null);
        this.ivBtnMap.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so a later lookup of the binding for that view
        // returns this instance.
        setRootTag(root);
        // Forces a first binding pass, so listeners are set, possibly to null, even if setActivity
        // is never called.
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of OR-ing it; any bit that was set is lost, but that is harmless because
     * executeBindings treats both bits through the same 0x3 mask.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True between a setActivity or invalidateAll and the next executeBindings, since only that
     * pass resets the flags to 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted; any other id returns false without changing state, and a
     * value of the wrong type for id 1 fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((HistoryFragment2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The views are not touched here: the new fragment reaches them only on the next
     * executeBindings, after the 0x1 bit and the rebind request have been set.
     */
    public void setActivity(@Nullable HistoryFragment2 Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Flags are copied and zeroed under the lock, so a setActivity arriving mid-pass sets fresh
     * bits and schedules another pass instead of being lost. Example: after setActivity(f),
     * dirtyFlags is 0x1, 0x1 & 0x3 is nonzero, the cached listener gets f and is set on all 16
     * views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HistoryFragment2 activity = mActivity;
        android.view.View.OnClickListener activityOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null activity the listener variable stays null, so the pass below removes
                // click handling from all 16 views.
                if (activity != null) {
                    // read activity::onClick
                    activityOnClickAndroidViewViewOnClickListener = (((mActivityOnClickAndroidViewViewOnClickListener == null) ? (mActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        // The same 0x3 mask as above, so listeners are reassigned whenever either the activity bit
        // or the invalidate-all bit was set.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnUnitChange.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.historyChart.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.historyDateBackwardLayout.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.historyDateForwardLayout.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.historyDateTxt.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.historyDay.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.historyLastHistoryTxt.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.historyMonths.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.historySearchType01Cardview.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.historySearchType02Cardview.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.historySearchType03Cardview.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.historySearchType04Cardview.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.historyWeek.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.historyYear.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.ivBackTitle.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.ivBtnMap.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private HistoryFragment2 value;
        /**
         * Returns null for a null value, letting the caller install no listener at all; otherwise
         * returns this for chaining.
         */
        public OnClickListenerImpl setValue(HistoryFragment2 value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // No null check here: executeBindings installs this listener only after setValue
            // received a non-null fragment.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = -1L; 
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): invalidate all
        flag mapping end*/
}
