/*
 * Binds the activity2_base_main layout, whose root is a LinearLayout, and keeps a reference to its
 * mainframe_layout FrameLayout. Both inflate forms end in bind, which checks that this child
 * exists.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

public final class Activity2BaseMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mainframeLayout;

  private Activity2BaseMainBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout mainframeLayout) {
    this.rootView = rootView;
    this.mainframeLayout = mainframeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Activity2BaseMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Activity2BaseMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the view itself, so the view gets the
    // parent's layout params in both cases; attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.activity2_base_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Activity2BaseMainBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means the child is missing, and that is reported with the id's
    // resource name instead of returning a binding.
    missingId: {
      id = R.id.mainframe_layout;
      FrameLayout mainframeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainframeLayout == null) {
        break missingId;
      }

      return new Activity2BaseMainBinding((LinearLayout) rootView, mainframeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
