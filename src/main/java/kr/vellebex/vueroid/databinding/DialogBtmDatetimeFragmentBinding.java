/*
 * Exposes the views of the dialog_btm_datetime_fragment layout as typed fields: a title bar with
 * close and agree texts, and a SingleDateAndTimePicker. Either inflate overload produces the tree
 * and hands it to bind. bind looks up seven children by ID in order and stops with an exception at
 * the first one it cannot find. Once built, the binding only holds the references it was given.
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

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;

import kr.vellebex.vueroid.R;

public final class DialogBtmDatetimeFragmentBinding implements ViewBinding {
  /**
   * Outermost view, exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final ConstraintLayout llSheetBehavior;

  @NonNull
  public final LinearLayout llTopTitles;

  /**
   * Typed as the library's SingleDateAndTimePicker, so the view with ID sdt_picker must be that
   * class for the assignment in bind to succeed.
   */
  @NonNull
  public final SingleDateAndTimePicker sdtPicker;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvPopTitle;

  /**
   * Private; bind is the only caller and supplies only non-null views.
   */
  private DialogBtmDatetimeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout3, @NonNull ConstraintLayout llSheetBehavior,
      @NonNull LinearLayout llTopTitles, @NonNull SingleDateAndTimePicker sdtPicker,
      @NonNull TextView tvAgree, @NonNull TextView tvClose, @NonNull TextView tvPopTitle) {
    this.rootView = rootView;
    this.linearLayout3 = linearLayout3;
    this.llSheetBehavior = llSheetBehavior;
    this.llTopTitles = llTopTitles;
    this.sdtPicker = sdtPicker;
    this.tvAgree = tvAgree;
    this.tvClose = tvClose;
    this.tvPopTitle = tvPopTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBtmDatetimeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBtmDatetimeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and false yields LayoutParams for parent while returning the inflated
    // root. When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_btm_datetime_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBtmDatetimeFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Before each search, id is set to the ID being searched, so a break leaves id naming the
    // missing child. For example, an absent sdt_picker leaves tv_agree, tv_close and tv_pop_title
    // unchecked.
    missingId: {
      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_SheetBehavior;
      ConstraintLayout llSheetBehavior = ViewBindings.findChildViewById(rootView, id);
      if (llSheetBehavior == null) {
        break missingId;
      }

      id = R.id.ll_top_titles;
      LinearLayout llTopTitles = ViewBindings.findChildViewById(rootView, id);
      if (llTopTitles == null) {
        break missingId;
      }

      id = R.id.sdt_picker;
      SingleDateAndTimePicker sdtPicker = ViewBindings.findChildViewById(rootView, id);
      if (sdtPicker == null) {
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

      id = R.id.tv_pop_title;
      TextView tvPopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopTitle == null) {
        break missingId;
      }

      // Assumes a ConstraintLayout root; a different root type throws a ClassCastException here.
      return new DialogBtmDatetimeFragmentBinding((ConstraintLayout) rootView, linearLayout3,
          llSheetBehavior, llTopTitles, sdtPicker, tvAgree, tvClose, tvPopTitle);
    }
    // getResourceName converts the ID into package:type/name text so the thrown message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
