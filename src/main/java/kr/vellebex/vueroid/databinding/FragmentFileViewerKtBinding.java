/*
 * Declares the typed view fields and the inflate and bind entry points for the
 * fragment_file_viewer_kt data-binding layout, leaving the binding logic to a subclass. inflate
 * and bind route through ViewDataBinding.inflateInternal and ViewDataBinding.bind with the layout
 * id, and the data-binding runtime supplies the concrete subclass that fills these fields. The
 * single bindable variable, mActivity, holds a FileViewerFragment. setActivity is abstract so the
 * subclass can both store the fragment and schedule a rebind that wires click listeners to it.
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

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.ui.fileviewer.FileViewerFragment;

public abstract class FragmentFileViewerKtBinding extends ViewDataBinding {
  /**
   * One of eleven views whose click listener the Impl subclass points at the fragment's onClick.
   * The others are fabTop, fileViewerDelete, fileViewerDeleteAll, fileViewerDownload,
   * fileViewerSelect, ivBackTitle, ivSelectClose and the viewerSelect Bookmark, Photo and Video
   * layouts.
   */
  @NonNull
  public final FloatingActionButton fabBottom;

  @NonNull
  public final FloatingActionButton fabTop;

  @NonNull
  public final LinearLayout fileViewerDelete;

  @NonNull
  public final LinearLayout fileViewerDeleteAll;

  @NonNull
  public final LinearLayout fileViewerDownload;

  /**
   * The menu layouts and their Txt labels come in five pairs and get no listener or expression
   * from this binding; they are filled only through id lookup.
   */
  @NonNull
  public final RelativeLayout fileViewerMenuDrive;

  @NonNull
  public final TextView fileViewerMenuDriveTxt;

  @NonNull
  public final RelativeLayout fileViewerMenuEvent;

  @NonNull
  public final TextView fileViewerMenuEventTxt;

  @NonNull
  public final RelativeLayout fileViewerMenuManual;

  @NonNull
  public final TextView fileViewerMenuManualTxt;

  @NonNull
  public final RelativeLayout fileViewerMenuParked;

  @NonNull
  public final TextView fileViewerMenuParkedTxt;

  @NonNull
  public final RelativeLayout fileViewerMenuPhone;

  @NonNull
  public final TextView fileViewerMenuPhoneTxt;

  @NonNull
  public final ImageView fileViewerSelect;

  @NonNull
  public final ConstraintLayout flCover;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout headerSelect;

  /**
   * Both RecyclerViews, this one and videoListContent, get a null item animator on the first
   * binding pass, so item changes are not animated.
   */
  @NonNull
  public final RecyclerView imageListContent;

  @NonNull
  public final ImageView imgBottomTabBookmark;

  @NonNull
  public final ImageView imgBottomTabPhoto;

  @NonNull
  public final ImageView imgBottomTabVideo;

  @NonNull
  public final ImageView ivBackTitle;

  @NonNull
  public final ImageView ivSelectClose;

  @NonNull
  public final LinearLayout layoutScrollBtn;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final ConstraintLayout rlViewControll;

  @NonNull
  public final TextView tvSelectedCount;

  @NonNull
  public final TextView txtBottomTabBookmark;

  @NonNull
  public final TextView txtBottomTabPhoto;

  @NonNull
  public final TextView txtBottomTabVideo;

  @NonNull
  public final RecyclerView videoListContent;

  @NonNull
  public final TextView videoListEmptyView;

  @NonNull
  public final LinearLayout viewerSelectBookmark;

  @NonNull
  public final LinearLayout viewerSelectPhoto;

  /**
   * Unlike the other viewerSelect layouts, this one gets no click listener from this binding.
   */
  @NonNull
  public final LinearLayout viewerSelectSavedArea;

  @NonNull
  public final LinearLayout viewerSelectVideo;

  /**
   * Written only through setActivity in the subclass; read back by getActivity and by the
   * subclass's executeBindings when it builds the click listener.
   */
  @Bindable
  protected FileViewerFragment mActivity;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the Impl passes 0.
   * Parameter order must match the Impl's casts of its bindings array one for one, since a shift
   * would assign views to the wrong fields or fail a cast.
   */
  protected FragmentFileViewerKtBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fabBottom, FloatingActionButton fabTop,
      LinearLayout fileViewerDelete, LinearLayout fileViewerDeleteAll,
      LinearLayout fileViewerDownload, RelativeLayout fileViewerMenuDrive,
      TextView fileViewerMenuDriveTxt, RelativeLayout fileViewerMenuEvent,
      TextView fileViewerMenuEventTxt, RelativeLayout fileViewerMenuManual,
      TextView fileViewerMenuManualTxt, RelativeLayout fileViewerMenuParked,
      TextView fileViewerMenuParkedTxt, RelativeLayout fileViewerMenuPhone,
      TextView fileViewerMenuPhoneTxt, ImageView fileViewerSelect, ConstraintLayout flCover,
      LinearLayout header, ConstraintLayout headerLayout, ConstraintLayout headerSelect,
      RecyclerView imageListContent, ImageView imgBottomTabBookmark, ImageView imgBottomTabPhoto,
      ImageView imgBottomTabVideo, ImageView ivBackTitle, ImageView ivSelectClose,
      LinearLayout layoutScrollBtn, LinearLayout llMain, ConstraintLayout rlViewControll,
      TextView tvSelectedCount, TextView txtBottomTabBookmark, TextView txtBottomTabPhoto,
      TextView txtBottomTabVideo, RecyclerView videoListContent, TextView videoListEmptyView,
      LinearLayout viewerSelectBookmark, LinearLayout viewerSelectPhoto,
      LinearLayout viewerSelectSavedArea, LinearLayout viewerSelectVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fabBottom = fabBottom;
    this.fabTop = fabTop;
    this.fileViewerDelete = fileViewerDelete;
    this.fileViewerDeleteAll = fileViewerDeleteAll;
    this.fileViewerDownload = fileViewerDownload;
    this.fileViewerMenuDrive = fileViewerMenuDrive;
    this.fileViewerMenuDriveTxt = fileViewerMenuDriveTxt;
    this.fileViewerMenuEvent = fileViewerMenuEvent;
    this.fileViewerMenuEventTxt = fileViewerMenuEventTxt;
    this.fileViewerMenuManual = fileViewerMenuManual;
    this.fileViewerMenuManualTxt = fileViewerMenuManualTxt;
    this.fileViewerMenuParked = fileViewerMenuParked;
    this.fileViewerMenuParkedTxt = fileViewerMenuParkedTxt;
    this.fileViewerMenuPhone = fileViewerMenuPhone;
    this.fileViewerMenuPhoneTxt = fileViewerMenuPhoneTxt;
    this.fileViewerSelect = fileViewerSelect;
    this.flCover = flCover;
    this.header = header;
    this.headerLayout = headerLayout;
    this.headerSelect = headerSelect;
    this.imageListContent = imageListContent;
    this.imgBottomTabBookmark = imgBottomTabBookmark;
    this.imgBottomTabPhoto = imgBottomTabPhoto;
    this.imgBottomTabVideo = imgBottomTabVideo;
    this.ivBackTitle = ivBackTitle;
    this.ivSelectClose = ivSelectClose;
    this.layoutScrollBtn = layoutScrollBtn;
    this.llMain = llMain;
    this.rlViewControll = rlViewControll;
    this.tvSelectedCount = tvSelectedCount;
    this.txtBottomTabBookmark = txtBottomTabBookmark;
    this.txtBottomTabPhoto = txtBottomTabPhoto;
    this.txtBottomTabVideo = txtBottomTabVideo;
    this.videoListContent = videoListContent;
    this.videoListEmptyView = videoListEmptyView;
    this.viewerSelectBookmark = viewerSelectBookmark;
    this.viewerSelectPhoto = viewerSelectPhoto;
    this.viewerSelectSavedArea = viewerSelectSavedArea;
    this.viewerSelectVideo = viewerSelectVideo;
  }

  /**
   * Implementations store the fragment, mark it dirty and request a rebind; passing null later
   * makes the next pass clear the click listeners.
   */
  public abstract void setActivity(@Nullable FileViewerFragment activity);

  /**
   * Returns the stored fragment without triggering a rebind; null until setActivity is called.
   */
  @Nullable
  public FileViewerFragment getActivity() {
    return mActivity;
  }

  @NonNull
  public static FragmentFileViewerKtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, which is null unless one was registered with
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFileViewerKtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, into root when attachToRoot is true, and then binds it,
    // producing the concrete subclass for this layout.
    return ViewDataBinding.<FragmentFileViewerKtBinding>inflateInternal(inflater, R.layout.fragment_file_viewer_kt, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFileViewerKtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the layout's root are not resolved against
    // a parent here.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFileViewerKtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFileViewerKtBinding>inflateInternal(inflater, R.layout.fragment_file_viewer_kt, null, false, component);
  }

  /**
   * Binds an already inflated view tree using the default component.
   */
  public static FragmentFileViewerKtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFileViewerKtBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind looks up the binding by this layout id, so view must be the root of a
    // fragment_file_viewer_kt tree.
    return (FragmentFileViewerKtBinding)bind(component, view, R.layout.fragment_file_viewer_kt);
  }
}
