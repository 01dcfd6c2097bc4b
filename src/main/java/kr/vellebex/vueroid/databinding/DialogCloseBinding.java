/*
 * Maps the dialog_close layout's LinearLayout root and five required child views onto final
 * fields. The inflate overloads create the layout and pass its root to bind, and bind can also be
 * given a root inflated elsewhere. Both routes end in bind, which checks each child by id before
 * any instance exists, so no field of a built binding is null.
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

public final class DialogCloseBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; every other field is a view found beneath it.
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

  private DialogCloseBinding(@NonNull LinearLayout rootView,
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
  public static DialogCloseBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent, and the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent's layout params apply while the
    // returned view stays the layout root, which bind needs.
    View root = inflater.inflate(R.layout.dialog_close, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCloseBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a missing view breaks out to the throw below with id still set to that view's
    // id; lookups run in field order, so the first absent view in that order is the one reported.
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

      // Reached only after all five lookups succeed; the root is cast to LinearLayout and fails
      // with ClassCastException for any other root type.
      return new DialogCloseBinding((LinearLayout) rootView, dialogCommonBottomLayout,
          dialogCommonClose, dialogCommonMsg, dialogCommonSubmit01, dialogCommonTitle);
    }
    // Turns the numeric id into its resource name so the message is readable, for example a name
    // ending in id/dialog_common_msg when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
