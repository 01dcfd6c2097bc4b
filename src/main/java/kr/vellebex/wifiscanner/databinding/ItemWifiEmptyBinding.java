/*
 * Holds the item_wifi_empty layout, which exposes no child views, only its RelativeLayout root.
 * Both inflate overloads inflate that layout and pass it to bind, which just wraps the root.
 */
package kr.vellebex.wifiscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import kr.vellebex.wifiscanner.R;

public final class ItemWifiEmptyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemWifiEmptyBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ItemWifiEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wifi_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiEmptyBinding bind(@NonNull View rootView) {
    // There are no child lookups, so a null root is the only input rejected here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a RelativeLayout.
    return new ItemWifiEmptyBinding((RelativeLayout) rootView);
  }
}
