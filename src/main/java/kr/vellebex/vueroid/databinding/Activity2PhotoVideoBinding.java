/*
 * Declares the view fields and factory methods for the activity2_photo_video layout and leaves the
 * binding logic to a subclass. The constructor receives each view already located and stores it in
 * a public final field. The inflate and bind methods create or attach a binding for that layout,
 * using the default component when none is given. The bound activity lives in mActivity, which is
 * read through getActivity and written through the abstract setActivity.
 * Activity2PhotoVideoBindingImpl implements setActivity by marking the binding dirty and
 * requesting a rebind.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.ui.PhotoVideoActivity2;
import kr.vellebex.vueroid.util.zoomview.TouchImageView;

/**
 * The view fields are final, so a subclass must supply every view once, through the constructor,
 * and cannot swap them afterwards.
 */
public abstract class Activity2PhotoVideoBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout blackBoxTest;

  @NonNull
  public final ConstraintLayout blackBoxTest2;

  @NonNull
  public final RelativeLayout blackBoxTitleLand;

  @NonNull
  public final ImageView blackBoxVideoBackward;

  @NonNull
  public final LinearLayout blackBoxVideoBottom;

  @NonNull
  public final ImageView blackBoxVideoDelete;

  @NonNull
  public final ImageView blackBoxVideoForward;

  @NonNull
  public final ImageView blackBoxVideoFullscreen;

  @NonNull
  public final LinearLayout blackBoxVideoInfoLayout;

  @NonNull
  public final ConstraintLayout blackBoxVideoLayout;

  @NonNull
  public final ImageView blackBoxVideoReversed;

  @NonNull
  public final ImageView blackBoxVideoSns;

  @NonNull
  public final TextView blackBoxVideoTitleLand;

  @NonNull
  public final ConstraintLayout blackBoxVideoViewLayout;

  @NonNull
  public final LinearLayout buttomctl;

  @NonNull
  public final RecyclerView imageListContent;

  @NonNull
  public final ImageView ivBackTitle;

  @NonNull
  public final ImageView ivBackTitleLand;

  @NonNull
  public final ImageView ivBtnMore;

  @NonNull
  public final TextView localPhotoDate;

  @NonNull
  public final LinearLayout localPhotoDelete;

  @NonNull
  public final TextView localPhotoFileName;

  @NonNull
  public final RelativeLayout localPhotoLayout;

  @NonNull
  public final LinearLayout localPhotoReversed;

  @NonNull
  public final LinearLayout localPhotoSns;

  @NonNull
  public final TextView localPhotoTitle;

  @NonNull
  public final TouchImageView localPhotoView;

  @NonNull
  public final LinearLayout relativeLayout;

  @NonNull
  public final TextView tvBlackBoxVideoDelete;

  @NonNull
  public final TextView tvBlackBoxVideoDownload;

  @NonNull
  public final TextView tvBlackBoxVideoSns;

  /**
   * Holds the activity that clicks are forwarded to, and stays null until setActivity runs.
   * Writing the field directly would skip the dirty flag and rebind request that setActivity
   * performs.
   */
  @Bindable
  protected PhotoVideoActivity2 mActivity;

  /**
   * The view arguments arrive in the order of the fields, and a subclass must pass them in exactly
   * that order because several share a type and a swap would not fail to compile. _localFieldCount
   * tells the base class how many observable fields it tracks.
   */
  protected Activity2PhotoVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout blackBoxTest, ConstraintLayout blackBoxTest2, RelativeLayout blackBoxTitleLand,
      ImageView blackBoxVideoBackward, LinearLayout blackBoxVideoBottom,
      ImageView blackBoxVideoDelete, ImageView blackBoxVideoForward, ImageView blackBoxVideoFullscreen,
      LinearLayout blackBoxVideoInfoLayout, ConstraintLayout blackBoxVideoLayout,
      ImageView blackBoxVideoReversed, ImageView blackBoxVideoSns, TextView blackBoxVideoTitleLand,
      ConstraintLayout blackBoxVideoViewLayout, LinearLayout buttomctl,
      RecyclerView imageListContent, ImageView ivBackTitle, ImageView ivBackTitleLand,
      ImageView ivBtnMore, TextView localPhotoDate, LinearLayout localPhotoDelete,
      TextView localPhotoFileName, RelativeLayout localPhotoLayout, LinearLayout localPhotoReversed,
      LinearLayout localPhotoSns, TextView localPhotoTitle, TouchImageView localPhotoView,
      LinearLayout relativeLayout, TextView tvBlackBoxVideoDelete, TextView tvBlackBoxVideoDownload,
      TextView tvBlackBoxVideoSns) {
    super(_bindingComponent, _root, _localFieldCount);
    this.blackBoxTest = blackBoxTest;
    this.blackBoxTest2 = blackBoxTest2;
    this.blackBoxTitleLand = blackBoxTitleLand;
    this.blackBoxVideoBackward = blackBoxVideoBackward;
    this.blackBoxVideoBottom = blackBoxVideoBottom;
    this.blackBoxVideoDelete = blackBoxVideoDelete;
    this.blackBoxVideoForward = blackBoxVideoForward;
    this.blackBoxVideoFullscreen = blackBoxVideoFullscreen;
    this.blackBoxVideoInfoLayout = blackBoxVideoInfoLayout;
    this.blackBoxVideoLayout = blackBoxVideoLayout;
    this.blackBoxVideoReversed = blackBoxVideoReversed;
    this.blackBoxVideoSns = blackBoxVideoSns;
    this.blackBoxVideoTitleLand = blackBoxVideoTitleLand;
    this.blackBoxVideoViewLayout = blackBoxVideoViewLayout;
    this.buttomctl = buttomctl;
    this.imageListContent = imageListContent;
    this.ivBackTitle = ivBackTitle;
    this.ivBackTitleLand = ivBackTitleLand;
    this.ivBtnMore = ivBtnMore;
    this.localPhotoDate = localPhotoDate;
    this.localPhotoDelete = localPhotoDelete;
    this.localPhotoFileName = localPhotoFileName;
    this.localPhotoLayout = localPhotoLayout;
    this.localPhotoReversed = localPhotoReversed;
    this.localPhotoSns = localPhotoSns;
    this.localPhotoTitle = localPhotoTitle;
    this.localPhotoView = localPhotoView;
    this.relativeLayout = relativeLayout;
    this.tvBlackBoxVideoDelete = tvBlackBoxVideoDelete;
    this.tvBlackBoxVideoDownload = tvBlackBoxVideoDownload;
    this.tvBlackBoxVideoSns = tvBlackBoxVideoSns;
  }

  /**
   * The implementation records the activity and schedules a rebind that attaches or removes the
   * click listeners.
   */
  public abstract void setActivity(@Nullable PhotoVideoActivity2 Activity);

  @Nullable
  public PhotoVideoActivity2 getActivity() {
    // Returns null until an activity has been set, or after it has been set to null.
    return mActivity;
  }

  @NonNull
  public static Activity2PhotoVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component. With attachToRoot true, the inflated layout is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Activity2PhotoVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout through data binding and returns the binding created for
    // it. The generic argument types the result, so the layout must map to this class.
    return ViewDataBinding.<Activity2PhotoVideoBinding>inflateInternal(inflater, R.layout.activity2_photo_video, root, attachToRoot, component);
  }

  @NonNull
  public static Activity2PhotoVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated view is not attached and receives no layout params
    // from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static Activity2PhotoVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false for attach returns a detached view tree whose root is
    // reachable through getRoot.
    return ViewDataBinding.<Activity2PhotoVideoBinding>inflateInternal(inflater, R.layout.activity2_photo_video, null, false, component);
  }

  public static Activity2PhotoVideoBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static Activity2PhotoVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here decides which binding is created, and the cast relies on that
    // binding being this class.
    return (Activity2PhotoVideoBinding)bind(component, view, R.layout.activity2_photo_video);
  }
}
