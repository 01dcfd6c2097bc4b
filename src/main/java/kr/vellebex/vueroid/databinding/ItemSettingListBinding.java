/*
 * Keeps typed references to the setting list item's card, inner layout, nested RecyclerView and
 * title text, found once when a view is bound. Both inflate methods end in bind. bind looks up
 * each required view by id in a fixed order and either builds the immutable binding or throws,
 * naming the first id it could not find. getRoot returns the LinearLayout the layout was inflated
 * into.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

public final class ItemSettingListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cvCover;

  @NonNull
  public final LinearLayout llCover;

  @NonNull
  public final RecyclerView settingDetailListContent;

  @NonNull
  public final TextView tvItemListMain;

  private ItemSettingListBinding(@NonNull LinearLayout rootView, @NonNull CardView cvCover,
      @NonNull LinearLayout llCover, @NonNull RecyclerView settingDetailListContent,
      @NonNull TextView tvItemListMain) {
    this.rootView = rootView;
    this.cvCover = cvCover;
    this.llCover = llCover;
    this.settingDetailListContent = settingDetailListContent;
    this.tvItemListMain = tvItemListMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSettingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it while still not attaching;
    // attaching is done by hand below. When attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_setting_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    missingId: {
      // Example: if cv_cover is found but ll_cover is not, id still holds R.id.ll_cover at the
      // break, and the exception message carries that resource name.
      id = R.id.cv_cover;
      CardView cvCover = ViewBindings.findChildViewById(rootView, id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.ll_cover;
      LinearLayout llCover = ViewBindings.findChildViewById(rootView, id);
      if (llCover == null) {
        break missingId;
      }

      id = R.id.setting_detail_list_content;
      RecyclerView settingDetailListContent = ViewBindings.findChildViewById(rootView, id);
      if (settingDetailListContent == null) {
        break missingId;
      }

      id = R.id.tv_item_list_main;
      TextView tvItemListMain = ViewBindings.findChildViewById(rootView, id);
      if (tvItemListMain == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws a ClassCastException.
      return new ItemSettingListBinding((LinearLayout) rootView, cvCover, llCover,
          settingDetailListContent, tvItemListMain);
    }
    // Reached only through a break, so id is always the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
