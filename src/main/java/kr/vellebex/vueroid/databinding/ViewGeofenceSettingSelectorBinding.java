/*
 * View-binding holder for the geofence setting selector layout, exposing a close image, three
 * material buttons, a button toggle group, a label with its container, and a switch container.
 * inflate always inflates detached and adds the root to the parent only on request, so bind is
 * given the layout's own root. bind finds the eight child views by id in a fixed order and returns
 * a holder only when all of them exist; otherwise it throws with the name of the first absent id.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import kr.vellebex.vueroid.R;

/**
 * A view binding class for the layout file `view_geofence_setting_selector.xml`.
 */
public final class ViewGeofenceSettingSelectorBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; unlike the other views, it is not looked up but
   * taken from the view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final MaterialButton button3;

  @NonNull
  public final MaterialButtonToggleGroup distanceToggleGroup;

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout layoutLabel;

  @NonNull
  public final ConstraintLayout layoutSwitch;

  private ViewGeofenceSettingSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull MaterialButton button1, @NonNull MaterialButton button2,
      @NonNull MaterialButton button3, @NonNull MaterialButtonToggleGroup distanceToggleGroup,
      @NonNull TextView label, @NonNull LinearLayout layoutLabel,
      @NonNull ConstraintLayout layoutSwitch) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.distanceToggleGroup = distanceToggleGroup;
    this.label = label;
    this.layoutLabel = layoutLabel;
    this.layoutSwitch = layoutSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGeofenceSettingSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGeofenceSettingSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false makes inflate return the inflated root rather than the parent, while
    // a non-null parent still supplies layout params; attaching then happens through addView,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_geofence_setting_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGeofenceSettingSelectorBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id first, so a break leaves id naming the missing view; lookups search below
    // rootView and stop at the first failure, so with no button2, for example, the later ids are
    // never checked.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.button1;
      MaterialButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      MaterialButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.distance_toggle_group;
      MaterialButtonToggleGroup distanceToggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (distanceToggleGroup == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.layout_label;
      LinearLayout layoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLabel == null) {
        break missingId;
      }

      id = R.id.layout_switch;
      ConstraintLayout layoutSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSwitch == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ViewGeofenceSettingSelectorBinding((ConstraintLayout) rootView, btnClose, button1,
          button2, button3, distanceToggleGroup, label, layoutLabel, layoutSwitch);
    }
    // getResourceName turns the int id into its package:id/name form for the message, for example
    // ending in id/layout_switch when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
