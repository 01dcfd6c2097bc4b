/*
 * Gives typed access to three required child views of the dialog_test_firmware_list layout.
 * inflate produces an unattached root and passes it to bind, which resolves each child by ID and
 * throws a NullPointerException that names the first ID it cannot find.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

public final class DialogTestFirmwareListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView none;

  @NonNull
  public final RecyclerView rvFirmware;

  @NonNull
  public final TextView tvTitle;

  private DialogTestFirmwareListBinding(@NonNull LinearLayout rootView, @NonNull TextView none,
      @NonNull RecyclerView rvFirmware, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.none = none;
    this.rvFirmware = rvFirmware;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent; the root comes back detached.
   */
  @NonNull
  public static DialogTestFirmwareListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTestFirmwareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout's own root as the result for bind; the parent
    // only supplies layout parameters. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_test_firmware_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTestFirmwareListBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // A failed lookup breaks out with id holding the absent view's ID.
    missingId: {
      id = R.id.none;
      TextView none = ViewBindings.findChildViewById(rootView, id);
      if (none == null) {
        break missingId;
      }

      id = R.id.rvFirmware;
      RecyclerView rvFirmware = ViewBindings.findChildViewById(rootView, id);
      if (rvFirmware == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three views were found; the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new DialogTestFirmwareListBinding((LinearLayout) rootView, none, rvFirmware, tvTitle);
    }
    // Example: if rvFirmware is absent, none is found first, and the message names rvFirmware.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
