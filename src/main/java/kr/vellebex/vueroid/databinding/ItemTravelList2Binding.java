/*
 * Binds a travel list row with a ConstraintLayout root, giving typed access to an inner info
 * layout, date and file name texts, a LinearLayout named tag, drive and parked labels and a plain
 * View named vSelected. Every inflate call funnels into bind, which resolves these seven children
 * by id in declaration order. bind gives up at the first absent child with a NullPointerException
 * naming it, so a binding is only built when all seven exist.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

public final class ItemTravelList2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the root, separate from the root itself.
   */
  @NonNull
  public final ConstraintLayout blackBoxVideoInfoLayout;

  @NonNull
  public final TextView localPhotoDate;

  @NonNull
  public final TextView localPhotoFileName;

  @NonNull
  public final LinearLayout tag;

  @NonNull
  public final TextView tvDrive;

  @NonNull
  public final TextView tvParked;

  /**
   * Typed only as View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View vSelected;

  private ItemTravelList2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout blackBoxVideoInfoLayout, @NonNull TextView localPhotoDate,
      @NonNull TextView localPhotoFileName, @NonNull LinearLayout tag, @NonNull TextView tvDrive,
      @NonNull TextView tvParked, @NonNull View vSelected) {
    this.rootView = rootView;
    this.blackBoxVideoInfoLayout = blackBoxVideoInfoLayout;
    this.localPhotoDate = localPhotoDate;
    this.localPhotoFileName = localPhotoFileName;
    this.tag = tag;
    this.tvDrive = tvDrive;
    this.tvParked = tvParked;
    this.vSelected = vSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTravelList2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTravelList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; attaching is done by hand, so a null parent
    // with attachToParent set to true fails in addView.
    View root = inflater.inflate(R.layout.item_travel_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTravelList2Binding bind(@NonNull View rootView) {
    // Tracks which of the seven ids is being resolved so the failure path reports the right one.
    int id;
    missingId: {
      // Lookups run in the order of the fields; the first null ends the block and the remaining
      // lookups are skipped.
      id = R.id.black_box_video_info_layout;
      ConstraintLayout blackBoxVideoInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (blackBoxVideoInfoLayout == null) {
        break missingId;
      }

      id = R.id.local_photo_date;
      TextView localPhotoDate = ViewBindings.findChildViewById(rootView, id);
      if (localPhotoDate == null) {
        break missingId;
      }

      id = R.id.local_photo_file_name;
      TextView localPhotoFileName = ViewBindings.findChildViewById(rootView, id);
      if (localPhotoFileName == null) {
        break missingId;
      }

      // Example: if the first three children exist but tag does not, id is R.id.tag at the break,
      // and tv_drive, tv_parked and v_selected are never searched.
      id = R.id.tag;
      LinearLayout tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tv_drive;
      TextView tvDrive = ViewBindings.findChildViewById(rootView, id);
      if (tvDrive == null) {
        break missingId;
      }

      id = R.id.tv_parked;
      TextView tvParked = ViewBindings.findChildViewById(rootView, id);
      if (tvParked == null) {
        break missingId;
      }

      // Last check; passing it means all seven children were found.
      id = R.id.v_selected;
      View vSelected = ViewBindings.findChildViewById(rootView, id);
      if (vSelected == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with a different root type throws a
      // ClassCastException.
      return new ItemTravelList2Binding((ConstraintLayout) rootView, blackBoxVideoInfoLayout,
          localPhotoDate, localPhotoFileName, tag, tvDrive, tvParked, vSelected);
    }
    // Only reached after a break, so id names the first missing child, which the message reports
    // by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
