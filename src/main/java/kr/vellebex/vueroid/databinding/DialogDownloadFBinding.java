/*
 * Holds direct references to the views of the dialog_download_f layout, so callers can reach the
 * title, subtitle, file-name, count and percent texts, the SeekBar progress, the submit text and
 * the cancel-button layout without repeated lookups. Every inflate overload builds the view tree
 * and then calls bind. bind resolves each child by id and builds the instance only when all eight
 * are found; otherwise it throws, naming the missing id. All fields are final, so a binding stays
 * tied to the one tree it was built from.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

public final class DialogDownloadFBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogDownloadCnt;

  @NonNull
  public final TextView dialogDownloadFileName;

  @NonNull
  public final TextView dialogDownloadPercent;

  @NonNull
  public final SeekBar dialogDownloadProgress;

  @NonNull
  public final TextView dialogDownloadSubmit;

  @NonNull
  public final LinearLayout layoutCancelBtn;

  @NonNull
  public final TextView tvPopSubTitle;

  @NonNull
  public final TextView tvPopTitle;

  private DialogDownloadFBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogDownloadCnt, @NonNull TextView dialogDownloadFileName,
      @NonNull TextView dialogDownloadPercent, @NonNull SeekBar dialogDownloadProgress,
      @NonNull TextView dialogDownloadSubmit, @NonNull LinearLayout layoutCancelBtn,
      @NonNull TextView tvPopSubTitle, @NonNull TextView tvPopTitle) {
    this.rootView = rootView;
    this.dialogDownloadCnt = dialogDownloadCnt;
    this.dialogDownloadFileName = dialogDownloadFileName;
    this.dialogDownloadPercent = dialogDownloadPercent;
    this.dialogDownloadProgress = dialogDownloadProgress;
    this.dialogDownloadSubmit = dialogDownloadSubmit;
    this.layoutCancelBtn = layoutCancelBtn;
    this.tvPopSubTitle = tvPopSubTitle;
    this.tvPopTitle = tvPopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDownloadFBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDownloadFBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params for that
    // parent and leaves attaching to the next step; attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.dialog_download_f, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required id fails in the same way.
    return bind(root);
  }

  @NonNull
  public static DialogDownloadFBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first id not
    // found; the lookups run in this fixed order and stop at that first miss.
    missingId: {
      id = R.id.dialog_download_cnt;
      TextView dialogDownloadCnt = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadCnt == null) {
        break missingId;
      }

      id = R.id.dialog_download_file_name;
      TextView dialogDownloadFileName = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadFileName == null) {
        break missingId;
      }

      id = R.id.dialog_download_percent;
      TextView dialogDownloadPercent = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadPercent == null) {
        break missingId;
      }

      id = R.id.dialog_download_progress;
      SeekBar dialogDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadProgress == null) {
        break missingId;
      }

      id = R.id.dialog_download_submit;
      TextView dialogDownloadSubmit = ViewBindings.findChildViewById(rootView, id);
      if (dialogDownloadSubmit == null) {
        break missingId;
      }

      id = R.id.layout_cancel_btn;
      LinearLayout layoutCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_pop_sub_title;
      TextView tvPopSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_pop_title;
      TextView tvPopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogDownloadFBinding((LinearLayout) rootView, dialogDownloadCnt,
          dialogDownloadFileName, dialogDownloadPercent, dialogDownloadProgress,
          dialogDownloadSubmit, layoutCancelBtn, tvPopSubTitle, tvPopTitle);
    }
    // Turns the numeric id into its full resource name, so the message names the view that is
    // missing rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
