/*
 * Gives typed access to the dialog_help layout's title, message and submit texts and to the layout
 * wrapping the message. inflate builds the tree and passes it to bind. bind finds all four
 * children by id and otherwise fails with a NullPointerException that names the first one absent.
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

public final class DialogHelpBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout must start with one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCommonSubmit01;

  @NonNull
  public final TextView dialogCommonTitle;

  @NonNull
  public final TextView helpMsg;

  @NonNull
  public final LinearLayout llHelpMsg;

  private DialogHelpBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogCommonSubmit01, @NonNull TextView dialogCommonTitle,
      @NonNull TextView helpMsg, @NonNull LinearLayout llHelpMsg) {
    this.rootView = rootView;
    this.dialogCommonSubmit01 = dialogCommonSubmit01;
    this.dialogCommonTitle = dialogCommonTitle;
    this.helpMsg = helpMsg;
    this.llHelpMsg = llHelpMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so it is unattached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params; attaching is done below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHelpBinding bind(@NonNull View rootView) {
    int id;
    // A break carries the last assigned id to the throw below, so the message names the first view
    // not found, checked in the order listed.
    missingId: {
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

      id = R.id.help_msg;
      TextView helpMsg = ViewBindings.findChildViewById(rootView, id);
      if (helpMsg == null) {
        break missingId;
      }

      id = R.id.ll_help_msg;
      LinearLayout llHelpMsg = ViewBindings.findChildViewById(rootView, id);
      if (llHelpMsg == null) {
        break missingId;
      }

      return new DialogHelpBinding((LinearLayout) rootView, dialogCommonSubmit01, dialogCommonTitle,
          helpMsg, llHelpMsg);
    }
    // Converts the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
