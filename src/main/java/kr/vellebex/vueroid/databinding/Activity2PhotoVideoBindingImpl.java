/*
 * Binds the photo and video screen layout to a PhotoVideoActivity2 and sends clicks from twelve
 * tagged views to the activity's onClick. The public constructor maps the inflated views into a
 * 32-slot array. The private constructor passes them to Activity2PhotoVideoBinding, clears their
 * tags and calls invalidateAll. setActivity and invalidateAll set bits in mDirtyFlags and request
 * a rebind. executeBindings then consumes those bits under the object's lock and attaches one
 * shared listener, or null when no activity is set.
 */
package kr.vellebex.vueroid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.ui.PhotoVideoActivity2;
import kr.vellebex.vueroid.util.zoomview.TouchImageView;

public class Activity2PhotoVideoBindingImpl extends Activity2PhotoVideoBinding {

  /**
   * No included sub-layouts are mapped, so every slot holds a view found directly in this layout.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Id-only views take slots 13 to 31, after the root at slot 0 and the twelve tagged views at 1
    // to 12.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.black_box_test, 13);
    sViewsWithIds.put(R.id.local_photo_title, 14);
    sViewsWithIds.put(R.id.local_photo_layout, 15);
    sViewsWithIds.put(R.id.black_box_video_view_layout, 16);
    sViewsWithIds.put(R.id.local_photo_view, 17);
    sViewsWithIds.put(R.id.black_box_test2, 18);
    sViewsWithIds.put(R.id.black_box_video_layout, 19);
    sViewsWithIds.put(R.id.relativeLayout, 20);
    sViewsWithIds.put(R.id.buttomctl, 21);
    sViewsWithIds.put(R.id.black_box_title_land, 22);
    sViewsWithIds.put(R.id.black_box_video_title_land, 23);
    sViewsWithIds.put(R.id.black_box_video_info_layout, 24);
    sViewsWithIds.put(R.id.local_photo_file_name, 25);
    sViewsWithIds.put(R.id.local_photo_date, 26);
    sViewsWithIds.put(R.id.black_box_video_bottom, 27);
    sViewsWithIds.put(R.id.tv_black_box_video_download, 28);
    sViewsWithIds.put(R.id.tv_black_box_video_sns, 29);
    sViewsWithIds.put(R.id.tv_black_box_video_delete, 30);
    sViewsWithIds.put(R.id.image_list_content, 31);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Created on the first pass that has an activity, then kept and retargeted rather than replaced.
   */
  private OnClickListenerImpl mActivityOnClickAndroidViewViewOnClickListener;

  /**
   * Bit 0x1 marks a new activity and bit 0x2 a full invalidate. The field starts as all ones until
   * the constructor's invalidateAll sets it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public Activity2PhotoVideoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 32 is the highest slot index, 31 for image_list_content, plus one; a smaller count would
    // leave that slot out.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
  }

  private Activity2PhotoVideoBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast reads the view at its slot, in the order the superclass constructor declares its
    // parameters. The root at slot 0 is not passed, and the 0 means no observable fields are
    // tracked.
    super(bindingComponent, root, 0
        , (RelativeLayout) bindings[13]
        , (ConstraintLayout) bindings[18]
        , (RelativeLayout) bindings[22]
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[27]
        , (ImageView) bindings[6]
        , (ImageView) bindings[3]
        , (ImageView) bindings[7]
        , (LinearLayout) bindings[24]
        , (ConstraintLayout) bindings[19]
        , (ImageView) bindings[4]
        , (ImageView) bindings[5]
        , (TextView) bindings[23]
        , (ConstraintLayout) bindings[16]
        , (LinearLayout) bindings[21]
        , (RecyclerView) bindings[31]
        , (ImageView) bindings[1]
        , (ImageView) bindings[8]
        , (ImageView) bindings[9]
        , (TextView) bindings[26]
        , (LinearLayout) bindings[12]
        , (TextView) bindings[25]
        , (RelativeLayout) bindings[15]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[11]
        , (TextView) bindings[14]
        , (TouchImageView) bindings[17]
        , (LinearLayout) bindings[20]
        , (TextView) bindings[30]
        , (TextView) bindings[28]
        , (TextView) bindings[29]
    );
    // Clears the tags that let mapBindings find these views, freeing them for other use.
    this.blackBoxVideoBackward.setTag(null);
    this.blackBoxVideoDelete.setTag(null);
    this.blackBoxVideoForward.setTag(null);
    this.blackBoxVideoFullscreen.setTag(null);
    this.blackBoxVideoReversed.setTag(null);
    this.blackBoxVideoSns.setTag(null);
    this.ivBackTitle.setTag(null);
    this.ivBackTitleLand.setTag(null);
    this.ivBtnMore.setTag(null);
    this.localPhotoDelete.setTag(null);
    this.localPhotoReversed.setTag(null);
    this.localPhotoSns.setTag(null);
    // The root is slot 0 and is kept only so its tag can be cleared.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root so it can be looked up from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, dropping a pending 0x1 bit. Both bits trigger the same rebinding,
      // so nothing is skipped.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit means a change is recorded that executeBindings has not yet applied.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Id 1 is the activity, and a value of another type throws ClassCastException. Other ids
    // return false because this layout declares no other variables.
    if (1 == variableId) {
      setActivity((PhotoVideoActivity2) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(@Nullable PhotoVideoActivity2 Activity) {
    this.mActivity = Activity;
    synchronized (this) {
      // ORs to keep a pending invalidate bit; for example, 0x2 becomes 0x3.
      mDirtyFlags |= 0x1L;
    }
    // Notifies property id 1, matching the id handled by setVariable.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Snapshot and clear happen together under the lock, so a concurrent setActivity leaves a
      // bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PhotoVideoActivity2 activity = mActivity;
    OnClickListenerImpl activityOnClickAndroidViewViewOnClickListener = null;

    // The mask 0x3 matches either dirty bit; for example, 0x2 from the constructor passes even
    // when no activity is set.
    if ((dirtyFlags & 0x3L) != 0) {
      // A null activity leaves the local listener null, so the loop below removes the listeners
      // from all twelve views.
      if (activity != null) {
        // read activity::onClick
        activityOnClickAndroidViewViewOnClickListener = (((mActivityOnClickAndroidViewViewOnClickListener == null) ? (mActivityOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mActivityOnClickAndroidViewViewOnClickListener).setValue(activity));
      }
    }
    // The same listener object goes to every view, so retargeting it in setValue redirects all of
    // them at once.
    if ((dirtyFlags & 0x3L) != 0) {

      this.blackBoxVideoBackward.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
      this.blackBoxVideoDelete.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
      this.blackBoxVideoForward.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
      this.blackBoxVideoFullscreen.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
      this.blackBoxVideoReversed.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
      this.blackBoxVideoSns.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
      this.ivBackTitle.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
      this.ivBackTitleLand.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
      this.ivBtnMore.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
      this.localPhotoDelete.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
      this.localPhotoReversed.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
      this.localPhotoSns.setOnClickListener(activityOnClickAndroidViewViewOnClickListener);
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no field change ever needs a rebind.
    return false;
  }

  // Listener Stub Implementations
  public static class OnClickListenerImpl implements View.OnClickListener {

    private PhotoVideoActivity2 value;

    public OnClickListenerImpl setValue(PhotoVideoActivity2 value) {
      this.value = value;
      // Returns null for a null target, so the views get no listener rather than one with nothing
      // to call.
      return value == null ? null : this;
    }

    @Override
    public void onClick(View arg0) {
      // Every click reaches the activity's single onClick, together with the view that was
      // clicked.
      this.value.onClick(arg0);
    }
  }
}
