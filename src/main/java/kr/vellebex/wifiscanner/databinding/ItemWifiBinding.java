/*
 * Binds the item_wifi layout, a LinearLayout holding two TextViews for the BSSID and SSID. inflate
 * creates the view and calls bind. bind looks up item_bssid and then item_ssid, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package kr.vellebex.wifiscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.wifiscanner.R;

public final class ItemWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemBssid;

  @NonNull
  public final TextView itemSsid;

  private ItemWifiBinding(@NonNull LinearLayout rootView, @NonNull TextView itemBssid,
      @NonNull TextView itemSsid) {
    this.rootView = rootView;
    this.itemBssid = itemBssid;
    this.itemSsid = itemSsid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it; the root is
   * inflated unattached so bind receives the layout's own root.
   */
  @NonNull
  public static ItemWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWifiBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // item_bssid is checked before item_ssid, so if both are absent only item_bssid is named in
    // the error.
    missingId: {
      id = R.id.item_bssid;
      TextView itemBssid = ViewBindings.findChildViewById(rootView, id);
      if (itemBssid == null) {
        break missingId;
      }

      id = R.id.item_ssid;
      TextView itemSsid = ViewBindings.findChildViewById(rootView, id);
      if (itemSsid == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ItemWifiBinding((LinearLayout) rootView, itemBssid, itemSsid);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
