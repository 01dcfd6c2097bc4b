/*
 * View-binding holder for one row of the simple_setting_dialog_item layout, exposing a check icon,
 * two text views, a divider and the root container. inflate always inflates detached and then adds
 * the root to the parent only on request, so bind always receives the row's own root. bind looks
 * up each child by id and, if one is absent, throws with the resource name of the first missing
 * one.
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

public final class SimpleSettingDialogItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSettingContainer;

  @NonNull
  public final ImageView ivCheckIcon;

  @NonNull
  public final TextView tvItemDescription;

  @NonNull
  public final TextView tvSettingItem;

  @NonNull
  public final View vDivider;

  private SimpleSettingDialogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSettingContainer, @NonNull ImageView ivCheckIcon,
      @NonNull TextView tvItemDescription, @NonNull TextView tvSettingItem, @NonNull View vDivider) {
    this.rootView = rootView;
    this.clSettingContainer = clSettingContainer;
    this.ivCheckIcon = ivCheckIcon;
    this.tvItemDescription = tvItemDescription;
    this.tvSettingItem = tvSettingItem;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleSettingDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleSettingDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row view itself rather than the parent, which
    // bind needs, while a given parent still supplies layout params; if attachToParent is true and
    // parent is null, addView throws.
    View root = inflater.inflate(R.layout.simple_setting_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleSettingDialogItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container field is the root itself, not a child; a root of any other type throws
      // ClassCastException here, before any lookup.
      ConstraintLayout clSettingContainer = (ConstraintLayout) rootView;

      // id is set before each lookup, so after a break it names the view that was missing.
      id = R.id.ivCheckIcon;
      ImageView ivCheckIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckIcon == null) {
        break missingId;
      }

      id = R.id.tvItemDescription;
      TextView tvItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvItemDescription == null) {
        break missingId;
      }

      id = R.id.tvSettingItem;
      TextView tvSettingItem = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingItem == null) {
        break missingId;
      }

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new SimpleSettingDialogItemBinding((ConstraintLayout) rootView, clSettingContainer,
          ivCheckIcon, tvItemDescription, tvSettingItem, vDivider);
    }
    // For example, a layout without tvSettingItem ends here with id equal to R.id.tvSettingItem,
    // and the message carries its full name in package:id/tvSettingItem form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
