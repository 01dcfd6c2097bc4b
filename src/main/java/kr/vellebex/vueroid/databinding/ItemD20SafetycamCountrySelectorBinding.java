/*
 * Binds the item_d20_safetycam_country_selector layout: a ConstraintLayout root holding an
 * ImageView and a TextView found by id. The inflate overloads build the tree and pass its root to
 * bind, which looks up both views in order. bind returns a binding only when both are present and
 * throws otherwise, naming the first one missing.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

public final class ItemD20SafetycamCountrySelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSelector;

  @NonNull
  public final TextView textCountryName;

  private ItemD20SafetycamCountrySelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSelector, @NonNull TextView textCountryName) {
    this.rootView = rootView;
    this.ivSelector = ivSelector;
    this.textCountryName = textCountryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemD20SafetycamCountrySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemD20SafetycamCountrySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached even when attachToParent is true, so bind receives the item's own root
    // rather than parent. Passing parent keeps the root's layout attributes.
    View root = inflater.inflate(R.layout.item_d20_safetycam_country_selector, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemD20SafetycamCountrySelectorBinding bind(@NonNull View rootView) {
    int id;
    // iv_selector is checked before text_country_name, so when both are absent only iv_selector is
    // reported.
    missingId: {
      id = R.id.iv_selector;
      ImageView ivSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivSelector == null) {
        break missingId;
      }

      id = R.id.text_country_name;
      TextView textCountryName = ViewBindings.findChildViewById(rootView, id);
      if (textCountryName == null) {
        break missingId;
      }

      // Reached only with both views found; the root cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new ItemD20SafetycamCountrySelectorBinding((ConstraintLayout) rootView, ivSelector,
          textCountryName);
    }
    // id holds whichever lookup failed, and getResourceName turns it into a readable name such as
    // one ending in id/text_country_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
