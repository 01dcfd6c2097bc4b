/*
 * Wraps the view tree of dialog_adas_video_view1. The inflate methods build that tree, attach it
 * to the parent only when asked, and then hand it to bind. bind looks up the nine children by id
 * in a fixed order. It returns a binding holding all of them, or it throws a NullPointerException
 * that names the first id it could not find.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

/**
 * Typed child views of the dialog_adas_video_view1 layout, with a ConstraintLayout root. All fields
 * are non-null, since only bind calls the private constructor and bind throws on any absent child.
 */
public final class DialogAdasVideoView1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCenterviewAdas1;

  @NonNull
  public final LinearLayout llVTrunkSwitchAdas1;

  @NonNull
  public final Switch swIstrunkAdas1;

  @NonNull
  public final TextView tvVLineCenterAdas1;

  @NonNull
  public final TextView tvVLineHTitleAdas1;

  @NonNull
  public final TextView tvVLineVTitleAdas1;

  @NonNull
  public final View vLineCenterAdas1;

  @NonNull
  public final View vLineHAdas1;

  @NonNull
  public final View vLineVAdas1;

  private DialogAdasVideoView1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCenterviewAdas1, @NonNull LinearLayout llVTrunkSwitchAdas1,
      @NonNull Switch swIstrunkAdas1, @NonNull TextView tvVLineCenterAdas1,
      @NonNull TextView tvVLineHTitleAdas1, @NonNull TextView tvVLineVTitleAdas1,
      @NonNull View vLineCenterAdas1, @NonNull View vLineHAdas1, @NonNull View vLineVAdas1) {
    this.rootView = rootView;
    this.ivCenterviewAdas1 = ivCenterviewAdas1;
    this.llVTrunkSwitchAdas1 = llVTrunkSwitchAdas1;
    this.swIstrunkAdas1 = swIstrunkAdas1;
    this.tvVLineCenterAdas1 = tvVLineCenterAdas1;
    this.tvVLineHTitleAdas1 = tvVLineHTitleAdas1;
    this.tvVLineVTitleAdas1 = tvVLineVTitleAdas1;
    this.vLineCenterAdas1 = vLineCenterAdas1;
    this.vLineHAdas1 = vLineHAdas1;
    this.vLineVAdas1 = vLineVAdas1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static DialogAdasVideoView1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdasVideoView1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root by hand afterwards, so a given
    // parent only supplies layout params. When attachToParent is true, parent must be non-null, or
    // parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_adas_video_view1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdasVideoView1Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each break leaves this labeled block, skipping the return, with id still holding the id of
    // the failed lookup.
    missingId: {
      // Lookups run in this order, so a missing child is reported only if every earlier one was
      // found. For example, if sw_istrunk_adas1 is absent, the first two lookups succeed and the
      // error names sw_istrunk_adas1.
      id = R.id.iv_centerview_adas1;
      ImageView ivCenterviewAdas1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterviewAdas1 == null) {
        break missingId;
      }

      id = R.id.ll_v_trunk_switch_adas1;
      LinearLayout llVTrunkSwitchAdas1 = ViewBindings.findChildViewById(rootView, id);
      if (llVTrunkSwitchAdas1 == null) {
        break missingId;
      }

      id = R.id.sw_istrunk_adas1;
      Switch swIstrunkAdas1 = ViewBindings.findChildViewById(rootView, id);
      if (swIstrunkAdas1 == null) {
        break missingId;
      }

      id = R.id.tv_v_line_center_adas1;
      TextView tvVLineCenterAdas1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVLineCenterAdas1 == null) {
        break missingId;
      }

      id = R.id.tv_v_line_h_title_adas1;
      TextView tvVLineHTitleAdas1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVLineHTitleAdas1 == null) {
        break missingId;
      }

      id = R.id.tv_v_line_v_title_adas1;
      TextView tvVLineVTitleAdas1 = ViewBindings.findChildViewById(rootView, id);
      if (tvVLineVTitleAdas1 == null) {
        break missingId;
      }

      id = R.id.v_line_center_adas1;
      View vLineCenterAdas1 = ViewBindings.findChildViewById(rootView, id);
      if (vLineCenterAdas1 == null) {
        break missingId;
      }

      id = R.id.v_line_h_adas1;
      View vLineHAdas1 = ViewBindings.findChildViewById(rootView, id);
      if (vLineHAdas1 == null) {
        break missingId;
      }

      id = R.id.v_line_v_adas1;
      View vLineVAdas1 = ViewBindings.findChildViewById(rootView, id);
      if (vLineVAdas1 == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new DialogAdasVideoView1Binding((ConstraintLayout) rootView, ivCenterviewAdas1,
          llVTrunkSwitchAdas1, swIstrunkAdas1, tvVLineCenterAdas1, tvVLineHTitleAdas1,
          tvVLineVTitleAdas1, vLineCenterAdas1, vLineHAdas1, vLineVAdas1);
    }
    // getResourceName returns the full package:type/entry form, so the message names the exact
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
