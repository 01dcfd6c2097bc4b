/*
 * Binds the views of the dialog_btm_history_selector_fragment layout, whose root is a
 * LinearLayout. The layout contains three ImageViews, a RecyclerView list, a titles row and four
 * TextViews. inflate builds the tree and passes it to bind. bind resolves ten children by ID in a
 * fixed order and refuses to build the binding unless all are present. Fields are final and set
 * once in the private constructor.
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

public final class DialogBtmHistorySelectorFragmentBinding implements ViewBinding {
  /**
   * Root of this layout, typed as LinearLayout rather than ConstraintLayout like the sibling
   * bindings.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPopDelete;

  @NonNull
  public final ImageView ivPopDeleteClose;

  @NonNull
  public final ImageView ivPopTop;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout llTopTitles;

  /**
   * The dialog's list view; the binding only stores the reference and sets no adapter or layout
   * manager.
   */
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

  /**
   * Called only from bind once all ten lookups have returned non-null views.
   */
  private DialogBtmHistorySelectorFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPopDelete, @NonNull ImageView ivPopDeleteClose,
      @NonNull ImageView ivPopTop, @NonNull LinearLayout linearLayout3,
      @NonNull LinearLayout llTopTitles, @NonNull RecyclerView rvPopList, @NonNull TextView tvAgree,
      @NonNull TextView tvClose, @NonNull TextView tvPopAlert, @NonNull TextView tvPopTitle) {
    this.rootView = rootView;
    this.ivPopDelete = ivPopDelete;
    this.ivPopDeleteClose = ivPopDeleteClose;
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
  public static DialogBtmHistorySelectorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBtmHistorySelectorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but not attaching makes the inflater create LayoutParams for parent and still
    // return the inflated root. addView below does the attaching, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_btm_history_selector_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBtmHistorySelectorFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // id always holds the ID of the lookup in progress, so the break carries that value to the
    // exception code. For example, if rv_pop_list is missing, the four TextView lookups after it
    // are skipped and the message ends with <package>:id/rv_pop_list.
    missingId: {
      id = R.id.iv_pop_delete;
      ImageView ivPopDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivPopDelete == null) {
        break missingId;
      }

      id = R.id.iv_pop_delete_close;
      ImageView ivPopDeleteClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPopDeleteClose == null) {
        break missingId;
      }

      id = R.id.iv_pop_top;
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

      // rootView must be a LinearLayout here; any other root type throws a ClassCastException at
      // this cast.
      return new DialogBtmHistorySelectorFragmentBinding((LinearLayout) rootView, ivPopDelete,
          ivPopDeleteClose, ivPopTop, linearLayout3, llTopTitles, rvPopList, tvAgree, tvClose,
          tvPopAlert, tvPopTitle);
    }
    // Reached only after a break; the resource name replaces the bare integer in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
