/*
 * Binds the item_header_text layout: a LinearLayout root holding two TextViews found by id. The
 * inflate overloads build the tree and pass its root to bind, which checks both ids. bind returns
 * a complete binding only when both are present and throws otherwise, naming the first missing
 * view.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

public final class ItemHeaderTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemHeaderCnt;

  @NonNull
  public final TextView itemHeaderDate;

  private ItemHeaderTextBinding(@NonNull LinearLayout rootView, @NonNull TextView itemHeaderCnt,
      @NonNull TextView itemHeaderDate) {
    this.rootView = rootView;
    this.itemHeaderCnt = itemHeaderCnt;
    this.itemHeaderDate = itemHeaderDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the root, not parent, comes back; addView below then
    // attaches it on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_header_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup sets id first, so after a break id names the view that was absent;
      // item_header_cnt is checked before item_header_date.
      id = R.id.item_header_cnt;
      TextView itemHeaderCnt = ViewBindings.findChildViewById(rootView, id);
      if (itemHeaderCnt == null) {
        break missingId;
      }

      id = R.id.item_header_date;
      TextView itemHeaderDate = ViewBindings.findChildViewById(rootView, id);
      if (itemHeaderDate == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ItemHeaderTextBinding((LinearLayout) rootView, itemHeaderCnt, itemHeaderDate);
    }
    // Reached only through a break; getResourceName converts the failed id into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
