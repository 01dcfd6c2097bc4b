/*
 * Caches the views of the dialog_fullscreen_more layout: four texts (title, message, cancel and
 * submit) and four row layouts for bookmark, delete, download and SNS. The inflate overloads
 * create the tree and hand it to bind. bind looks up each child by id in a fixed order and builds
 * the instance only when all eight are present; otherwise it throws with the resource name of the
 * first missing id.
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

public final class DialogFullscreenMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogDownloadCancel;

  @NonNull
  public final TextView dialogDownloadMsg;

  @NonNull
  public final TextView dialogDownloadSubmit;

  @NonNull
  public final TextView dialogDownloadTitle;

  @NonNull
  public final LinearLayout llBookmark;

  @NonNull
  public final LinearLayout llDelete;

  @NonNull
  public final LinearLayout llDownload;

  @NonNull
  public final LinearLayout llSns;

  private DialogFullscreenMoreBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogDownloadCancel, @NonNull TextView dialogDownloadMsg,
      @NonNull TextView dialogDownloadSubmit, @NonNull TextView dialogDownloadTitle,
      @NonNull LinearLayout llBookmark, @NonNull LinearLayout llDelete,
      @NonNull LinearLayout llDownload, @NonNull LinearLayout llSns) {
    this.rootView = rootView;
    this.dialogDownloadCancel = dialogDownloadCancel;
    this.dialogDownloadMsg = dialogDownloadMsg;
    this.dialogDownloadSubmit = dialogDownloadSubmit;
    this.dialogDownloadTitle = dialogDownloadTitle;
    this.llBookmark = llBookmark;
    this.llDelete = llDelete;
    this.llDownload = llDownload;
    this.llSns = llSns;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullscreenMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullscreenMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can generate matching layout params; attaching
    // happens below, and asking for it with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_fullscreen_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullscreenMoreBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed; views
    // after the first miss are never searched.
    missingId: {
      id = R.id.dialog_download_cancel;
      TextView dialogDownloadCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadCancel == null) {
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

      id = R.id.ll_bookmark;
      LinearLayout llBookmark = ViewBindings.findChildViewById(rootView, id);
      if (llBookmark == null) {
        break missingId;
      }

      id = R.id.ll_delete;
      LinearLayout llDelete = ViewBindings.findChildViewById(rootView, id);
      if (llDelete == null) {
        break missingId;
      }

      id = R.id.ll_download;
      LinearLayout llDownload = ViewBindings.findChildViewById(rootView, id);
      if (llDownload == null) {
        break missingId;
      }

      id = R.id.ll_sns;
      LinearLayout llSns = ViewBindings.findChildViewById(rootView, id);
      if (llSns == null) {
        break missingId;
      }

      // All eight lookups found a view, so every constructor argument is non-null.
      return new DialogFullscreenMoreBinding((LinearLayout) rootView, dialogDownloadCancel,
          dialogDownloadMsg, dialogDownloadSubmit, dialogDownloadTitle, llBookmark, llDelete,
          llDownload, llSns);
    }
    // Resolves the numeric id to its resource name so the exception message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
