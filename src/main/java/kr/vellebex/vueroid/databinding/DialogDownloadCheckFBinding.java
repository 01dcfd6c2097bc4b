/*
 * Gives typed, non-null access to the eight TextView children of the dialog_download_check_f
 * layout and to its LinearLayout root. inflate builds the tree from that layout, attaches it to
 * the parent only when asked, and passes it to bind. bind looks up the children in the
 * alphabetical order of their id names and calls the private constructor only after all eight are
 * found. Otherwise it throws a NullPointerException naming the first absent id. A root that is not
 * a LinearLayout makes bind fail with a ClassCastException.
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

public final class DialogDownloadCheckFBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogDownloadCancel;

  @NonNull
  public final TextView dialogDownloadCheckFront;

  @NonNull
  public final TextView dialogDownloadCheckOriginal;

  @NonNull
  public final TextView dialogDownloadCheckRear;

  @NonNull
  public final TextView dialogDownloadCheckRear2;

  @NonNull
  public final TextView dialogDownloadMsg;

  @NonNull
  public final TextView dialogDownloadSubmit;

  @NonNull
  public final TextView dialogDownloadTitle;

  /**
   * Only bind calls this, and only with views it has already checked for null.
   */
  private DialogDownloadCheckFBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogDownloadCancel, @NonNull TextView dialogDownloadCheckFront,
      @NonNull TextView dialogDownloadCheckOriginal, @NonNull TextView dialogDownloadCheckRear,
      @NonNull TextView dialogDownloadCheckRear2, @NonNull TextView dialogDownloadMsg,
      @NonNull TextView dialogDownloadSubmit, @NonNull TextView dialogDownloadTitle) {
    this.rootView = rootView;
    this.dialogDownloadCancel = dialogDownloadCancel;
    this.dialogDownloadCheckFront = dialogDownloadCheckFront;
    this.dialogDownloadCheckOriginal = dialogDownloadCheckOriginal;
    this.dialogDownloadCheckRear = dialogDownloadCheckRear;
    this.dialogDownloadCheckRear2 = dialogDownloadCheckRear2;
    this.dialogDownloadMsg = dialogDownloadMsg;
    this.dialogDownloadSubmit = dialogDownloadSubmit;
    this.dialogDownloadTitle = dialogDownloadTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadCheckFBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the file are not resolved and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadCheckFBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the returned view is the layout root, with the parent supplying layout
    // parameters; attaching is done below.
    View root = inflater.inflate(R.layout.dialog_download_check_f, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDownloadCheckFBinding bind(@NonNull View rootView) {
    // On the first missing view, id still holds that view's id for the error below.
    int id;
    // Each failed lookup breaks out of this block past the return. When several views are missing,
    // only the first in lookup order is named; for example, with both cancel and title absent,
    // cancel is reported.
    missingId: {
      id = R.id.dialog_download_cancel;
      // The found view is cast to the variable's declared type, so a view with this id but of
      // another class fails with a ClassCastException rather than the missing-view error.
      TextView dialogDownloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadCancel == null) {
        break missingId;
      }

      id = R.id.dialog_download_check_front;
      TextView dialogDownloadCheckFront = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadCheckFront == null) {
        break missingId;
      }

      id = R.id.dialog_download_check_original;
      TextView dialogDownloadCheckOriginal = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadCheckOriginal == null) {
        break missingId;
      }

      id = R.id.dialog_download_check_rear;
      TextView dialogDownloadCheckRear = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadCheckRear == null) {
        break missingId;
      }

      id = R.id.dialog_download_check_rear2;
      TextView dialogDownloadCheckRear2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadCheckRear2 == null) {
        break missingId;
      }

      id = R.id.dialog_download_msg;
      TextView dialogDownloadMsg = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadMsg == null) {
        break missingId;
      }

      id = R.id.dialog_download_submit;
      TextView dialogDownloadSubmit = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadSubmit == null) {
        break missingId;
      }

      id = R.id.dialog_download_title;
      TextView dialogDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order. All eight are TextViews, so a swap
      // on either side would still compile but bind the wrong views.
      return new DialogDownloadCheckFBinding((LinearLayout) rootView, dialogDownloadCancel,
          dialogDownloadCheckFront, dialogDownloadCheckOriginal, dialogDownloadCheckRear,
          dialogDownloadCheckRear2, dialogDownloadMsg, dialogDownloadSubmit, dialogDownloadTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as
    // "kr.vellebex.vueroid:id/dialog_download_title" when the title view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
