/*
 * Binds a firmware list item made of three text views for date, essential flag text and version
 * under a LinearLayout root. inflate builds the view from item_test_firmware and hands it to bind.
 * bind finds the three text views by id, stops at the first one missing, and otherwise returns a
 * binding whose fields are fixed for its lifetime.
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

public final class ItemTestFirmwareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEssential;

  @NonNull
  public final TextView tvVersion;

  private ItemTestFirmwareBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate,
      @NonNull TextView tvEssential, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.tvEssential = tvEssential;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestFirmwareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestFirmwareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done with addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_test_firmware, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestFirmwareBinding bind(@NonNull View rootView) {
    // Holds the id being searched for, so the error names the missing view.
    int id;
    missingId: {
      // Checked in the order tvDate, tvEssential, tvVersion; if tvDate exists but tvEssential does
      // not, the exception names tvEssential and tvVersion is never looked up.
      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvEssential;
      TextView tvEssential = ViewBindings.findChildViewById(rootView, id);
      if (tvEssential == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new ItemTestFirmwareBinding((LinearLayout) rootView, tvDate, tvEssential, tvVersion);
    }
    // Only reached by a break, so id refers to a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
