/*
 * Gives typed access to the root and seventeen child views of dialog_adas_video_view2. Both
 * inflate overloads inflate the layout without attaching it, attach it themselves if asked, and
 * pass the root to bind. bind looks up each child by id in a fixed order. It either builds the
 * binding through the private constructor or throws on the first child it cannot find. The binding
 * holds only final view references, set once and never changed.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

/**
 * Typed child views of the dialog_adas_video_view2 layout, with a ConstraintLayout root.
 */
public final class DialogAdasVideoView2Binding implements ViewBinding {
  /**
   * Kept as a ConstraintLayout so getRoot can return it without a cast; bind supplies it after
   * casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCenterviewAdas2;

  @NonNull
  public final ImageView ivLayerActionAdas2;

  @NonNull
  public final ImageView ivSenseLeftActionDownAdas2;

  @NonNull
  public final ImageView ivSenseLeftActionUpAdas2;

  @NonNull
  public final ImageView ivSenseLeftAdas2;

  @NonNull
  public final ImageView ivSenseRightActionDownAdas2;

  @NonNull
  public final ImageView ivSenseRightActionUpAdas2;

  @NonNull
  public final ImageView ivSenseRightAdas2;

  @NonNull
  public final RelativeLayout rlSenseSettingAdas2;

  @NonNull
  public final TextView tvSenseLeftAdas2;

  @NonNull
  public final TextView tvSenseRightAdas2;

  @NonNull
  public final View vEmptyLeftAdas2;

  @NonNull
  public final View vEmptyRightAdas2;

  @NonNull
  public final View vInAreaCenterAdas2;

  @NonNull
  public final View vInAreaVAdas2;

  @NonNull
  public final View vInLineCenterAdas2;

  @NonNull
  public final View vInLineVAdas2;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so all fields are
   * non-null. Parameter order must match the argument order in bind's return statement: eight
   * parameters are ImageViews, so swapping two of them would still compile.
   */
  private DialogAdasVideoView2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCenterviewAdas2,
      @NonNull ImageView ivLayerActionAdas2,
      @NonNull ImageView ivSenseLeftActionDownAdas2,
      @NonNull ImageView ivSenseLeftActionUpAdas2,
      @NonNull ImageView ivSenseLeftAdas2,
      @NonNull ImageView ivSenseRightActionDownAdas2,
      @NonNull ImageView ivSenseRightActionUpAdas2,
      @NonNull ImageView ivSenseRightAdas2,
      @NonNull RelativeLayout rlSenseSettingAdas2,
      @NonNull TextView tvSenseLeftAdas2,
      @NonNull TextView tvSenseRightAdas2,
      @NonNull View vEmptyLeftAdas2,
      @NonNull View vEmptyRightAdas2,
      @NonNull View vInAreaCenterAdas2,
      @NonNull View vInAreaVAdas2,
      @NonNull View vInLineCenterAdas2,
      @NonNull View vInLineVAdas2) {
    this.rootView = rootView;
    this.ivCenterviewAdas2 = ivCenterviewAdas2;
    this.ivLayerActionAdas2 = ivLayerActionAdas2;
    this.ivSenseLeftActionDownAdas2 = ivSenseLeftActionDownAdas2;
    this.ivSenseLeftActionUpAdas2 = ivSenseLeftActionUpAdas2;
    this.ivSenseLeftAdas2 = ivSenseLeftAdas2;
    this.ivSenseRightActionDownAdas2 = ivSenseRightActionDownAdas2;
    this.ivSenseRightActionUpAdas2 = ivSenseRightActionUpAdas2;
    this.ivSenseRightAdas2 = ivSenseRightAdas2;
    this.rlSenseSettingAdas2 = rlSenseSettingAdas2;
    this.tvSenseLeftAdas2 = tvSenseLeftAdas2;
    this.tvSenseRightAdas2 = tvSenseRightAdas2;
    this.vEmptyLeftAdas2 = vEmptyLeftAdas2;
    this.vEmptyRightAdas2 = vEmptyRightAdas2;
    this.vInAreaCenterAdas2 = vInAreaCenterAdas2;
    this.vInAreaVAdas2 = vInAreaVAdas2;
    this.vInLineCenterAdas2 = vInLineCenterAdas2;
    this.vInLineVAdas2 = vInLineVAdas2;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and false, the root gets no layout params from a container, and the caller must
   * attach it.
   */
  @NonNull
  public static DialogAdasVideoView2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdasVideoView2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the parent only shapes the layout params. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_adas_video_view2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so if a child is missing, the exception is thrown after
    // the root may already be inside parent.
    return bind(root);
  }

  @NonNull
  public static DialogAdasVideoView2Binding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id of the child that was not
    // found.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw below.
    missingId: {
      // Children are checked in this order, and checking stops at the first absent one. If both
      // tv_sense_left_adas2 and v_empty_left_adas2 are absent, only tv_sense_left_adas2 is
      // reported.
      id = R.id.iv_centerview_adas2;
      ImageView ivCenterviewAdas2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterviewAdas2 == null) {
        break missingId;
      }

      id = R.id.iv_layer_action_adas2;
      ImageView ivLayerActionAdas2 = ViewBindings.findChildViewById(rootView, id);
      if (ivLayerActionAdas2 == null) {
        break missingId;
      }

      id = R.id.iv_sense_left_action_down_adas2;
      ImageView ivSenseLeftActionDownAdas2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSenseLeftActionDownAdas2 == null) {
        break missingId;
      }

      id = R.id.iv_sense_left_action_up_adas2;
      ImageView ivSenseLeftActionUpAdas2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSenseLeftActionUpAdas2 == null) {
        break missingId;
      }

      id = R.id.iv_sense_left_adas2;
      ImageView ivSenseLeftAdas2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSenseLeftAdas2 == null) {
        break missingId;
      }

      id = R.id.iv_sense_right_action_down_adas2;
      ImageView ivSenseRightActionDownAdas2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSenseRightActionDownAdas2 == null) {
        break missingId;
      }

      id = R.id.iv_sense_right_action_up_adas2;
      ImageView ivSenseRightActionUpAdas2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSenseRightActionUpAdas2 == null) {
        break missingId;
      }

      id = R.id.iv_sense_right_adas2;
      ImageView ivSenseRightAdas2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSenseRightAdas2 == null) {
        break missingId;
      }

      id = R.id.rl_sense_setting_adas2;
      // findChildViewById is generic, so this declaration fixes the type. If a view with this id
      // has another class, the assignment throws ClassCastException instead of the missing-view
      // error.
      RelativeLayout rlSenseSettingAdas2 = ViewBindings.findChildViewById(rootView, id);
      if (rlSenseSettingAdas2 == null) {
        break missingId;
      }

      id = R.id.tv_sense_left_adas2;
      TextView tvSenseLeftAdas2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSenseLeftAdas2 == null) {
        break missingId;
      }

      id = R.id.tv_sense_right_adas2;
      TextView tvSenseRightAdas2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSenseRightAdas2 == null) {
        break missingId;
      }

      id = R.id.v_empty_left_adas2;
      View vEmptyLeftAdas2 = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyLeftAdas2 == null) {
        break missingId;
      }

      id = R.id.v_empty_right_adas2;
      View vEmptyRightAdas2 = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyRightAdas2 == null) {
        break missingId;
      }

      id = R.id.v_in_area_center_adas2;
      View vInAreaCenterAdas2 = ViewBindings.findChildViewById(rootView, id);
      if (vInAreaCenterAdas2 == null) {
        break missingId;
      }

      id = R.id.v_in_area_v_adas2;
      View vInAreaVAdas2 = ViewBindings.findChildViewById(rootView, id);
      if (vInAreaVAdas2 == null) {
        break missingId;
      }

      id = R.id.v_in_line_center_adas2;
      View vInLineCenterAdas2 = ViewBindings.findChildViewById(rootView, id);
      if (vInLineCenterAdas2 == null) {
        break missingId;
      }

      id = R.id.v_in_line_v_adas2;
      View vInLineVAdas2 = ViewBindings.findChildViewById(rootView, id);
      if (vInLineVAdas2 == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The root cast comes last, so a root
      // that is not a ConstraintLayout throws ClassCastException only after the children were
      // found.
      return new DialogAdasVideoView2Binding((ConstraintLayout) rootView, ivCenterviewAdas2,
          ivLayerActionAdas2, ivSenseLeftActionDownAdas2, ivSenseLeftActionUpAdas2, ivSenseLeftAdas2,
          ivSenseRightActionDownAdas2, ivSenseRightActionUpAdas2, ivSenseRightAdas2,
          rlSenseSettingAdas2, tvSenseLeftAdas2, tvSenseRightAdas2, vEmptyLeftAdas2, vEmptyRightAdas2,
          vInAreaCenterAdas2, vInAreaVAdas2, vInLineCenterAdas2, vInLineVAdas2);
    }
    // Turns the numeric id into its full resource name, in package:type/entry form, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing, never by returning null, so a caller of bind or inflate
    // always gets a complete binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
