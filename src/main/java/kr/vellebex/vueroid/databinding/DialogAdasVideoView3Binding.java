/*
 * Binds the views of the dialog_adas_video_view3 layout to typed, final fields, so callers reach
 * them without their own findViewById calls. Both inflate overloads build the view tree and pass
 * its root to bind. bind looks up eleven child views by ID in a fixed order and constructs the
 * binding only when every one of them is found. Apart from those references the object holds no
 * state, and getRoot returns the ConstraintLayout that the layout's top element must be.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

public final class DialogAdasVideoView3Binding implements ViewBinding {
  /**
   * Top-level view of the inflated layout, kept private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCenterviewAdas3;

  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final TextView tvVLineCenterAdas3;

  @NonNull
  public final TextView tvVLineHTitleAdas3;

  @NonNull
  public final TextView tvVLineTitleAdas3;

  @NonNull
  public final TextView tvVLineVTitleAdas3;

  @NonNull
  public final View vLineCenterAdas3;

  @NonNull
  public final View vLineCenterVerticalAdas3;

  @NonNull
  public final View vLineHAdas3;

  @NonNull
  public final View vLineVAdas3;

  @NonNull
  public final View viewMiddleBorder;

  /**
   * Private, so instances come only from bind after every reference has been checked as non-null.
   */
  private DialogAdasVideoView3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCenterviewAdas3, @NonNull ConstraintLayout layoutMain,
      @NonNull TextView tvVLineCenterAdas3, @NonNull TextView tvVLineHTitleAdas3,
      @NonNull TextView tvVLineTitleAdas3, @NonNull TextView tvVLineVTitleAdas3,
      @NonNull View vLineCenterAdas3, @NonNull View vLineCenterVerticalAdas3,
      @NonNull View vLineHAdas3, @NonNull View vLineVAdas3, @NonNull View viewMiddleBorder) {
    this.rootView = rootView;
    this.ivCenterviewAdas3 = ivCenterviewAdas3;
    this.layoutMain = layoutMain;
    this.tvVLineCenterAdas3 = tvVLineCenterAdas3;
    this.tvVLineHTitleAdas3 = tvVLineHTitleAdas3;
    this.tvVLineTitleAdas3 = tvVLineTitleAdas3;
    this.tvVLineVTitleAdas3 = tvVLineVTitleAdas3;
    this.vLineCenterAdas3 = vLineCenterAdas3;
    this.vLineCenterVerticalAdas3 = vLineCenterVerticalAdas3;
    this.vLineHAdas3 = vLineHAdas3;
    this.vLineVAdas3 = vLineVAdas3;
    this.viewMiddleBorder = viewMiddleBorder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdasVideoView3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdasVideoView3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build LayoutParams suited to parent while still
    // returning the inflated root rather than parent. The root is added by hand below, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_adas_video_view3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdasVideoView3Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each step stores the ID in id before its lookup, so when a lookup returns null and break
    // leaves the block, id still names the missing view. For example, if layout_main is absent,
    // the later nine lookups never run and the message ends with its package-qualified name, such
    // as <package>:id/layout_main.
    missingId: {
      id = R.id.iv_centerview_adas3;
      ImageView ivCenterviewAdas3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterviewAdas3 == null) {
        break missingId;
      }

      id = R.id.layout_main;
      ConstraintLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.tv_v_line_center_adas3;
      TextView tvVLineCenterAdas3 = ViewBindings.findChildViewById(rootView, id);
      if (tvVLineCenterAdas3 == null) {
        break missingId;
      }

      id = R.id.tv_v_line_h_title_adas3;
      TextView tvVLineHTitleAdas3 = ViewBindings.findChildViewById(rootView, id);
      if (tvVLineHTitleAdas3 == null) {
        break missingId;
      }

      id = R.id.tv_v_line_title_adas3;
      TextView tvVLineTitleAdas3 = ViewBindings.findChildViewById(rootView, id);
      if (tvVLineTitleAdas3 == null) {
        break missingId;
      }

      id = R.id.tv_v_line_v_title_adas3;
      TextView tvVLineVTitleAdas3 = ViewBindings.findChildViewById(rootView, id);
      if (tvVLineVTitleAdas3 == null) {
        break missingId;
      }

      id = R.id.v_line_center_adas3;
      View vLineCenterAdas3 = ViewBindings.findChildViewById(rootView, id);
      if (vLineCenterAdas3 == null) {
        break missingId;
      }

      id = R.id.v_line_center_vertical_adas3;
      View vLineCenterVerticalAdas3 = ViewBindings.findChildViewById(rootView, id);
      if (vLineCenterVerticalAdas3 == null) {
        break missingId;
      }

      id = R.id.v_line_h_adas3;
      View vLineHAdas3 = ViewBindings.findChildViewById(rootView, id);
      if (vLineHAdas3 == null) {
        break missingId;
      }

      id = R.id.v_line_v_adas3;
      View vLineVAdas3 = ViewBindings.findChildViewById(rootView, id);
      if (vLineVAdas3 == null) {
        break missingId;
      }

      id = R.id.view_middle_border;
      View viewMiddleBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewMiddleBorder == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // ends in a ClassCastException here, after all children were found.
      return new DialogAdasVideoView3Binding((ConstraintLayout) rootView, ivCenterviewAdas3,
          layoutMain, tvVLineCenterAdas3, tvVLineHTitleAdas3, tvVLineTitleAdas3,
          tvVLineVTitleAdas3, vLineCenterAdas3, vLineCenterVerticalAdas3, vLineHAdas3, vLineVAdas3,
          viewMiddleBorder);
    }
    // Reached only through a break; getResourceName turns the numeric ID into the readable
    // package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
