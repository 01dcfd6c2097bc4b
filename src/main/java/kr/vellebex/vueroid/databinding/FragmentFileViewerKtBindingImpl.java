/*
 * Concrete data binding for fragment_file_viewer_kt: it locates all forty views in one pass, then
 * keeps the eleven clickable views and two RecyclerViews in step with the bound
 * FileViewerFragment. mapBindings fills an array in which slots 0 to 13 are the tagged views that
 * carry expressions and slots 14 to 39 are views found by id through sViewsWithIds. setActivity
 * and invalidateAll set bits in mDirtyFlags and request a rebind, and executeBindings clears the
 * bits under the lock and applies only the parts those bits cover. Clicks go through one reused
 * OnClickListenerImpl that forwards to the fragment's onClick.
 */
package kr.vellebex.vueroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.vellebex.vueroid.R;

public class FragmentFileViewerKtBindingImpl extends FragmentFileViewerKtBinding {

    /**
     * No included layouts are bound here, so mapBindings gets no include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids to bindings-array slots for views that have an id but no expression; for
     * example R.id.fl_cover lands in bindings[30], which becomes flCover.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header_layout, 14);
        sViewsWithIds.put(R.id.header, 15);
        sViewsWithIds.put(R.id.rl_view_controll, 16);
        sViewsWithIds.put(R.id.ll_main, 17);
        sViewsWithIds.put(R.id.file_viewer_menu_drive, 18);
        sViewsWithIds.put(R.id.file_viewer_menu_drive_txt, 19);
        sViewsWithIds.put(R.id.file_viewer_menu_event, 20);
        sViewsWithIds.put(R.id.file_viewer_menu_event_txt, 21);
        sViewsWithIds.put(R.id.file_viewer_menu_parked, 22);
        sViewsWithIds.put(R.id.file_viewer_menu_parked_txt, 23);
        sViewsWithIds.put(R.id.file_viewer_menu_manual, 24);
        sViewsWithIds.put(R.id.file_viewer_menu_manual_txt, 25);
        sViewsWithIds.put(R.id.file_viewer_menu_phone, 26);
        sViewsWithIds.put(R.id.file_viewer_menu_phone_txt, 27);
        sViewsWithIds.put(R.id.header_select, 28);
        sViewsWithIds.put(R.id.tv_selected_count, 29);
        sViewsWithIds.put(R.id.fl_cover, 30);
        sViewsWithIds.put(R.id.layout_scroll_btn, 31);
        sViewsWithIds.put(R.id.viewer_select_saved_area, 32);
        sViewsWithIds.put(R.id.img_bottom_tab_video, 33);
        sViewsWithIds.put(R.id.txt_bottom_tab_video, 34);
        sViewsWithIds.put(R.id.img_bottom_tab_photo, 35);
        sViewsWithIds.put(R.id.txt_bottom_tab_photo, 36);
        sViewsWithIds.put(R.id.img_bottom_tab_bookmark, 37);
        sViewsWithIds.put(R.id.txt_bottom_tab_bookmark, 38);
        sViewsWithIds.put(R.id.video_list_empty_view, 39);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Created lazily in executeBindings and reused across passes, so each binding holds at most
     * one listener instance.
     */
    @Nullable
    private kr.vellebex.vueroid.databinding.FragmentFileViewerKtBindingImpl.OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;

    public FragmentFileViewerKtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 40 is the array size: slot 0 for the root, 1 to 13 for tagged views, 14 to 39 for the id
        // table entries.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private FragmentFileViewerKtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the slot mapBindings filled, for example bindings[10] is fabBottom
        // and bindings[9] is fabTop.
        super(bindingComponent, root, 0
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[10]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.ImageView) bindings[37]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[34]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[39]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[11]
            );
        // Clears the tags mapBindings used to find the fourteen expression-carrying views, the
        // root below included, once they have been located.
        this.fabBottom.setTag(null);
        this.fabTop.setTag(null);
        this.fileViewerDelete.setTag(null);
        this.fileViewerDeleteAll.setTag(null);
        this.fileViewerDownload.setTag(null);
        this.fileViewerSelect.setTag(null);
        this.imageListContent.setTag(null);
        this.ivBackTitle.setTag(null);
        this.ivSelectClose.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.videoListContent.setTag(null);
        this.viewerSelectBookmark.setTag(null);
        this.viewerSelectPhoto.setTag(null);
        this.viewerSelectVideo.setTag(null);
        // Records this binding on the root view so the runtime can find it again from that view.
        setRootTag(root);
        // The field initializer set every bit; invalidateAll narrows them to 0x2 and schedules the
        // first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (1 == variableId) {
            setActivity((kr.vellebex.vueroid.ui.fileviewer.FileViewerFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the dirty bit, so the pass that bit triggers reads the new
     * fragment. A null argument still marks the bit, and the next pass then removes the listeners.
     */
    public void setActivity(@Nullable kr.vellebex.vueroid.ui.fileviewer.FileViewerFragment Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so a setter running during this pass
        // re-marks its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every view in this pass sees the same fragment.
        kr.vellebex.vueroid.ui.fileviewer.FileViewerFragment activity = mActivity;
        androidx.recyclerview.widget.RecyclerView.ItemAnimator javaLangObjectNullItemAnimator = null;
        androidx.recyclerview.widget.RecyclerView.ItemAnimator videoListContentAndroidxRecyclerViewWidgetRecyclerViewItemAnimatorJavaLangObjectNullItemAnimator = null;
        kr.vellebex.vueroid.databinding.FragmentFileViewerKtBindingImpl.OnClickListenerImpl activityOnClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null fragment the listener local stays null, so the views below get their
                // click listener removed; otherwise the cached instance is retargeted through
                // setValue.
                if (activity != null) {
                    // read activity::onClick
                    activityOnClickAndroidViewViewOnClickListener = (((mActivityOnClickAndroidViewViewOnClickListener == null) ? (mActivityOnClickAndroidViewViewOnClickListener = new kr.vellebex.vueroid.databinding.FragmentFileViewerKtBindingImpl.OnClickListenerImpl()) : mActivityOnClickAndroidViewViewOnClickListener).setValue(activity));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // After setActivity(f), dirtyFlags is 0x1: 0x1 & 0x3 is nonzero, so all eleven views
            // get the listener, while 0x1 & 0x2 is zero, so the animators below are not touched.
            this.fabBottom.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.fabTop.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.fileViewerDelete.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.fileViewerDeleteAll.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.fileViewerDownload.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.fileViewerSelect.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.ivBackTitle.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.ivSelectClose.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.viewerSelectBookmark.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.viewerSelectPhoto.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
            this.viewerSelectVideo.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // A null ItemAnimator turns off RecyclerView's item change animations; this runs only
            // when the 0x2 bit is set.
            this.imageListContent.setItemAnimator(javaLangObjectNullItemAnimator);
            this.videoListContent.setItemAnimator(videoListContentAndroidxRecyclerViewWidgetRecyclerViewItemAnimatorJavaLangObjectNullItemAnimator);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The fragment that clicks are forwarded to; replaced on each pass that sees a non-null
         * fragment.
         */
        private kr.vellebex.vueroid.ui.fileviewer.FileViewerFragment value;
        /**
         * Returns null for a null value, so a listener is produced only when there is a fragment
         * to forward to.
         */
        public OnClickListenerImpl setValue(kr.vellebex.vueroid.ui.fileviewer.FileViewerFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Relies on executeBindings attaching this listener only after setValue with a
            // non-null fragment.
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
