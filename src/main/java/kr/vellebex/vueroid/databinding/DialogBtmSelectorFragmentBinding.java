/*
 * Binds the views of the dialog_btm_selector_fragment layout, whose root must be a LinearLayout,
 * to typed final fields so callers reach them without repeated lookups. Both inflate overloads
 * create the layout and pass its root to bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up eight required child views in a fixed order and stops at the first one
 * that is absent, so an instance exists only when every field holds a view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

public final class DialogBtmSelectorFragmentBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; it is the view handed to bind, not a child
   * found by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPopTop;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout llTopTitles;

  @NonNull
  public final RecyclerView rvPopList;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvPopAlert;

  @NonNull
  public final TextView tvPopTitle;

  private DialogBtmSelectorFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPopTop, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout llTopTitles, @NonNull RecyclerView rvPopList,
      @NonNull TextView tvAgree, @NonNull TextView tvClose, @NonNull TextView tvPopAlert,
      @NonNull TextView tvPopTitle) {
    this.rootView = rootView;
    this.ivPopTop = ivPopTop;
    this.linearLayout3 = linearLayout3;
    this.llTopTitles = llTopTitles;
    this.rvPopList = rvPopList;
    this.tvAgree = tvAgree;
    this.tvClose = tvClose;
    this.tvPopAlert = tvPopAlert;
    this.tvPopTitle = tvPopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBtmSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBtmSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the call returns the layout root
    // itself rather than the parent; parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_btm_selector_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because the view is added to it
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBtmSelectorFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the error message names the view
    // that was absent.
    int id;
    // Any lookup that finds nothing breaks out of this labeled block; the return inside is reached
    // only when all eight views exist.
    missingId: {
      id = R.id.iv_pop_top;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root view itself.
      ImageView ivPopTop = ViewBindings.findChildViewById(rootView, id);
      if (ivPopTop == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_top_titles;
      LinearLayout llTopTitles = ViewBindings.findChildViewById(rootView, id);
      if (llTopTitles == null) {
        break missingId;
      }

      id = R.id.rv_pop_list;
      RecyclerView rvPopList = ViewBindings.findChildViewById(rootView, id);
      if (rvPopList == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_pop_alert;
      TextView tvPopAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvPopAlert == null) {
        break missingId;
      }

      id = R.id.tv_pop_title;
      TextView tvPopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogBtmSelectorFragmentBinding((LinearLayout) rootView, ivPopTop, linearLayout3,
          llTopTitles, rvPopList, tvAgree, tvClose, tvPopAlert, tvPopTitle);
    }
    // Example: if rv_pop_list is absent, id still holds R.id.rv_pop_list, getResourceName returns
    // a qualified name ending in id/rv_pop_list, and the exception reads "Missing required view
    // with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
