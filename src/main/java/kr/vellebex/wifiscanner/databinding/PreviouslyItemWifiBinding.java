/*
 * Binds the previously_item_wifi layout to two TextViews for the BSSID and SSID inside a
 * LinearLayout root. It uses the same child ids, item_bssid and item_ssid, as the item_wifi holder
 * but inflates a different layout. inflate creates the view and passes it to bind. bind fills the
 * fields only when both children are found, and otherwise throws a NullPointerException naming the
 * missing id.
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

public final class PreviouslyItemWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemBssid;

  @NonNull
  public final TextView itemSsid;

  private PreviouslyItemWifiBinding(@NonNull LinearLayout rootView, @NonNull TextView itemBssid,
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
  public static PreviouslyItemWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviouslyItemWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind always gets this layout's root, not the parent.
    View root = inflater.inflate(R.layout.previously_item_wifi, parent, false);
    // attachToParent true needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviouslyItemWifiBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // item_bssid is looked up first, so when both views are missing only item_bssid appears in the
    // message.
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

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new PreviouslyItemWifiBinding((LinearLayout) rootView, itemBssid, itemSsid);
    }
    // Converts the int id to its resource name, e.g. one ending in "id/item_ssid" when only that
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
