/*
 * Binds a travel detail list row, exposing its date and time text views under a LinearLayout root.
 * Both inflate methods finish in bind. bind looks up the date and then the time view by id, throws
 * naming the first one not found, and otherwise returns a binding with final references to both
 * views.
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

public final class ItemTravelDetailListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView travelDetailDate;

  @NonNull
  public final TextView travelDetailTime;

  private ItemTravelDetailListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView travelDetailDate, @NonNull TextView travelDetailTime) {
    this.rootView = rootView;
    this.travelDetailDate = travelDetailDate;
    this.travelDetailTime = travelDetailTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTravelDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTravelDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params but never lets the inflater attach; addView below
    // does that, and it throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_travel_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTravelDetailListBinding bind(@NonNull View rootView) {
    // Remembers the id of the current lookup for the failure message.
    int id;
    missingId: {
      id = R.id.travel_detail_date;
      TextView travelDetailDate = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailDate == null) {
        break missingId;
      }

      // Reached only when the date view was found; if the time view is missing, the message names
      // travel_detail_time.
      id = R.id.travel_detail_time;
      TextView travelDetailTime = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type throws a
      // ClassCastException.
      return new ItemTravelDetailListBinding((LinearLayout) rootView, travelDetailDate,
          travelDetailTime);
    }
    // Converts the numeric id into its resource name so the exception states which view was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
