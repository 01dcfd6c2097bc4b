/*
 * Gives typed access to the selector item's icon, inner layout and label text. Each inflate path
 * passes the new view to bind, which finds the three children by id in order and stops at the
 * first one absent. The resulting object holds fixed references for the life of the view, and
 * getRoot hands back the LinearLayout root.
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

public final class ItemSettingSelectorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemListSelector;

  @NonNull
  public final LinearLayout llCover;

  @NonNull
  public final TextView tvItemListSelector;

  private ItemSettingSelectorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemListSelector, @NonNull LinearLayout llCover,
      @NonNull TextView tvItemListSelector) {
    this.rootView = rootView;
    this.ivItemListSelector = ivItemListSelector;
    this.llCover = llCover;
    this.tvItemListSelector = tvItemListSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; addView below does the attaching, and it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_setting_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingSelectorBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error below reports exactly which child failed.
    int id;
    missingId: {
      // Order matters only for the error: if both the icon and the label are missing, the message
      // names iv_item_list_selector because it is checked first.
      id = R.id.iv_item_list_selector;
      ImageView ivItemListSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivItemListSelector == null) {
        break missingId;
      }

      id = R.id.ll_cover;
      LinearLayout llCover = ViewBindings.findChildViewById(rootView, id);
      if (llCover == null) {
        break missingId;
      }

      id = R.id.tv_item_list_selector;
      TextView tvItemListSelector = ViewBindings.findChildViewById(rootView, id);
      if (tvItemListSelector == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a layout with a different root type fails here with a
      // ClassCastException.
      return new ItemSettingSelectorBinding((LinearLayout) rootView, ivItemListSelector, llCover,
          tvItemListSelector);
    }
    // The resource name is looked up only on failure, so a successful bind never touches the
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
