/*
 * Binds the dialog_info_mgs layout: a title, a message, a close text and a submit text, plus a
 * bottom LinearLayout. inflate creates the tree, and bind resolves all five children by id. bind
 * returns an instance only when every one exists; otherwise it throws with the resource name of
 * the first missing id.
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

public final class DialogInfoMgsBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root view to LinearLayout, so the layout's top element
   * must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogCommonBottomLayout;

  @NonNull
  public final TextView dialogCommonClose;

  @NonNull
  public final TextView dialogCommonMsg;

  @NonNull
  public final TextView dialogCommonSubmit01;

  @NonNull
  public final TextView dialogCommonTitle;

  private DialogInfoMgsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogCommonBottomLayout, @NonNull TextView dialogCommonClose,
      @NonNull TextView dialogCommonMsg, @NonNull TextView dialogCommonSubmit01,
      @NonNull TextView dialogCommonTitle) {
    this.rootView = rootView;
    this.dialogCommonBottomLayout = dialogCommonBottomLayout;
    this.dialogCommonClose = dialogCommonClose;
    this.dialogCommonMsg = dialogCommonMsg;
    this.dialogCommonSubmit01 = dialogCommonSubmit01;
    this.dialogCommonTitle = dialogCommonTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoMgsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoMgsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params; attaching happens next, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_info_mgs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoMgsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break reaches the throw with the first id that was
    // not found; later lookups are skipped.
    missingId: {
      id = R.id.dialog_common_bottom_layout;
      LinearLayout dialogCommonBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonBottomLayout == null) {
        break missingId;
      }

      id = R.id.dialog_common_close;
      TextView dialogCommonClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonClose == null) {
        break missingId;
      }

      id = R.id.dialog_common_msg;
      TextView dialogCommonMsg = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonMsg == null) {
        break missingId;
      }

      id = R.id.dialog_common_submit01;
      TextView dialogCommonSubmit01 = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonSubmit01 == null) {
        break missingId;
      }

      id = R.id.dialog_common_title;
      TextView dialogCommonTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogCommonTitle == null) {
        break missingId;
      }

      // Every lookup succeeded; the root cast throws ClassCastException if the layout's top
      // element is not a LinearLayout.
      return new DialogInfoMgsBinding((LinearLayout) rootView, dialogCommonBottomLayout,
          dialogCommonClose, dialogCommonMsg, dialogCommonSubmit01, dialogCommonTitle);
    }
    // Maps the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
