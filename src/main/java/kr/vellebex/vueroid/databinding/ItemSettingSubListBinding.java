/*
 * Binds the setting sub-list item, exposing an image, an inner layout and two text views (main and
 * sub) as final fields. inflate creates the view from item_setting_sub_list and always finishes in
 * bind, so both entry points share the same checks. bind resolves the four children in a fixed
 * order, and any child that is absent makes it throw before a binding is created, so a returned
 * object never holds a null view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

public final class ItemSettingSubListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUpdateEnable;

  @NonNull
  public final LinearLayout llSettingCover;

  @NonNull
  public final TextView tvItemSettingListMain;

  @NonNull
  public final TextView tvItemSettingListSub;

  private ItemSettingSubListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivUpdateEnable, @NonNull LinearLayout llSettingCover,
      @NonNull TextView tvItemSettingListMain, @NonNull TextView tvItemSettingListSub) {
    this.rootView = rootView;
    this.ivUpdateEnable = ivUpdateEnable;
    this.llSettingCover = llSettingCover;
    this.tvItemSettingListMain = tvItemSettingListMain;
    this.tvItemSettingListSub = tvItemSettingListSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingSubListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingSubListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the root is added to
    // parent here, and a null parent then throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_setting_sub_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingSubListBinding bind(@NonNull View rootView) {
    // Tracks the current lookup's id so the failure path can turn it into a readable resource
    // name.
    int id;
    missingId: {
      // Lookups run in this order: iv_update_enable, ll_setting_cover, tv_item_setting_list_main,
      // tv_item_setting_list_sub; the first miss ends the block.
      id = R.id.iv_update_enable;
      ImageView ivUpdateEnable = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateEnable == null) {
        break missingId;
      }

      id = R.id.ll_setting_cover;
      LinearLayout llSettingCover = ViewBindings.findChildViewById(rootView, id);
      if (llSettingCover == null) {
        break missingId;
      }

      id = R.id.tv_item_setting_list_main;
      TextView tvItemSettingListMain = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSettingListMain == null) {
        break missingId;
      }

      // Example: with every child present except the sub text, the first three lookups pass, this
      // one returns null, and the message names tv_item_setting_list_sub.
      id = R.id.tv_item_setting_list_sub;
      TextView tvItemSettingListSub = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSettingListSub == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type throws a ClassCastException
      // here.
      return new ItemSettingSubListBinding((LinearLayout) rootView, ivUpdateEnable, llSettingCover,
          tvItemSettingListMain, tvItemSettingListSub);
    }
    // Only runs after a break, when id holds the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
