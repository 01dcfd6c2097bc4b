/*
 * Binds the fragment_travel_detail_map layout: a ConstraintLayout root holding an ImageView, a
 * LinearLayout, a FragmentContainerView and a TextView, each found by id. The inflate overloads
 * build the tree and pass its root to bind. bind checks the four ids in order and either builds
 * the immutable holder or throws, naming the first missing view, so a caller never sees a binding
 * with a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

public final class FragmentTravelDetailMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTraceCheck;

  @NonNull
  public final LinearLayout traceLayout;

  @NonNull
  public final FragmentContainerView travelDetailMap;

  @NonNull
  public final TextView tvTraceCheck;

  /**
   * Private; bind is the only caller and passes only references it has already checked as
   * non-null.
   */
  private FragmentTravelDetailMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivTraceCheck, @NonNull LinearLayout traceLayout,
      @NonNull FragmentContainerView travelDetailMap, @NonNull TextView tvTraceCheck) {
    this.rootView = rootView;
    this.ivTraceCheck = ivTraceCheck;
    this.traceLayout = traceLayout;
    this.travelDetailMap = travelDetailMap;
    this.tvTraceCheck = tvTraceCheck;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTravelDetailMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTravelDetailMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned root is the layout's own root and not parent;
    // parent, if given, still supplies LayoutParams.
    View root = inflater.inflate(R.layout.fragment_travel_detail_map, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTravelDetailMapBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the failed one. For example,
    // if only trace_layout is absent, iv_trace_check passes, the second lookup breaks, and the
    // message names trace_layout.
    missingId: {
      id = R.id.iv_trace_check;
      ImageView ivTraceCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivTraceCheck == null) {
        break missingId;
      }

      id = R.id.trace_layout;
      LinearLayout traceLayout = ViewBindings.findChildViewById(rootView, id);
      if (traceLayout == null) {
        break missingId;
      }

      // findChildViewById casts to the local's type, so a view with this id that is not a
      // FragmentContainerView throws ClassCastException here instead of returning null.
      id = R.id.travel_detail_map;
      FragmentContainerView travelDetailMap = ViewBindings.findChildViewById(rootView, id);
      if (travelDetailMap == null) {
        break missingId;
      }

      id = R.id.tv_trace_check;
      TextView tvTraceCheck = ViewBindings.findChildViewById(rootView, id);
      if (tvTraceCheck == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's root is not a ConstraintLayout.
      return new FragmentTravelDetailMapBinding((ConstraintLayout) rootView, ivTraceCheck,
          traceLayout, travelDetailMap, tvTraceCheck);
    }
    // getResourceName gives a package:type/entry string for the failed id, which becomes the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
