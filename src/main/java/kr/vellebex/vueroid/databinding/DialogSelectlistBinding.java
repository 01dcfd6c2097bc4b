/*
 * Gives typed access to the six required child views of the dialog_selectlist layout. Both inflate
 * overloads end by passing an unattached root to bind. bind looks up each child by resource ID and
 * then either builds the binding through the private constructor or throws a NullPointerException
 * that names the first ID it could not find. The layout's root view must be a LinearLayout.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

public final class DialogSelectlistBinding implements ViewBinding {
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

  @NonNull
  public final RecyclerView vListContent;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so none of the public fields
   * is ever null.
   */
  private DialogSelectlistBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogCommonBottomLayout, @NonNull TextView dialogCommonClose,
      @NonNull TextView dialogCommonMsg, @NonNull TextView dialogCommonSubmit01,
      @NonNull TextView dialogCommonTitle, @NonNull RecyclerView vListContent) {
    this.rootView = rootView;
    this.dialogCommonBottomLayout = dialogCommonBottomLayout;
    this.dialogCommonClose = dialogCommonClose;
    this.dialogCommonMsg = dialogCommonMsg;
    this.dialogCommonSubmit01 = dialogCommonSubmit01;
    this.dialogCommonTitle = dialogCommonTitle;
    this.vListContent = vListContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent; the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, because with true LayoutInflater would return the parent
    // instead of the layout's root and bind would search the wrong view. The parent is still
    // passed so that the root's layout parameters are generated from it.
    View root = inflater.inflate(R.layout.dialog_selectlist, parent, false);
    // When this is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectlistBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its ID.
    int id;
    // A break leaves the block with id still holding the ID that failed, and the code after the
    // block turns that ID into the message.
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

      id = R.id.v_list_content;
      RecyclerView vListContent = ViewBindings.findChildViewById(rootView, id);
      if (vListContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root class throws
      // ClassCastException here, after all lookups have passed.
      return new DialogSelectlistBinding((LinearLayout) rootView, dialogCommonBottomLayout,
          dialogCommonClose, dialogCommonMsg, dialogCommonSubmit01, dialogCommonTitle,
          vListContent);
    }
    // Example: if dialog_common_msg is absent, the bottom layout and close lookups succeed, id
    // holds R.id.dialog_common_msg, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
