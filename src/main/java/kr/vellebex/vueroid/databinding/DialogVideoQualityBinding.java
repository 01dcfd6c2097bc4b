/*
 * Wraps the inflated video-quality dialog layout and exposes its views as typed, non-null fields:
 * a cancel and an OK text button, plus two option rows (low and origin), each with an image and a
 * text. Callers either inflate the layout through one of the two inflate overloads, which end in
 * bind, or call bind on a view they already have. bind looks up each child id in a fixed order and
 * builds the holder only if all are found. Otherwise it throws a NullPointerException that names
 * the first missing resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

/**
 * Holds no state beyond the view references, so an instance stays valid only as long as the views
 * it wraps.
 */
public final class DialogVideoQualityBinding implements ViewBinding {
  /**
   * The top view of the layout, returned by getRoot; bind casts it to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final ImageView imgLow;

  @NonNull
  public final ImageView imgOrigin;

  @NonNull
  public final ConstraintLayout layoutLow;

  @NonNull
  public final ConstraintLayout layoutOrigin;

  @NonNull
  public final TextView textLow;

  @NonNull
  public final TextView textOirigin;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has returned a view.
   */
  private DialogVideoQualityBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnOk, @NonNull ImageView imgLow, @NonNull ImageView imgOrigin,
      @NonNull ConstraintLayout layoutLow, @NonNull ConstraintLayout layoutOrigin,
      @NonNull TextView textLow, @NonNull TextView textOirigin) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.imgLow = imgLow;
    this.imgOrigin = imgOrigin;
    this.layoutLow = layoutLow;
    this.layoutOrigin = layoutOrigin;
    this.textLow = textLow;
    this.textOirigin = textOirigin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoQualityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root view is created without layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards, because
    // LayoutInflater returns the parent rather than the layout's own root when attaching, and bind
    // needs the layout root.
    View root = inflater.inflate(R.layout.dialog_video_quality, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoQualityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path, with id
    // still holding the id that was not found.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.img_low;
      ImageView imgLow = ViewBindings.findChildViewById(rootView, id);
      if (imgLow == null) {
        break missingId;
      }

      id = R.id.img_origin;
      ImageView imgOrigin = ViewBindings.findChildViewById(rootView, id);
      if (imgOrigin == null) {
        break missingId;
      }

      id = R.id.layout_low;
      ConstraintLayout layoutLow = ViewBindings.findChildViewById(rootView, id);
      if (layoutLow == null) {
        break missingId;
      }

      id = R.id.layout_origin;
      ConstraintLayout layoutOrigin = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrigin == null) {
        break missingId;
      }

      id = R.id.text_low;
      TextView textLow = ViewBindings.findChildViewById(rootView, id);
      if (textLow == null) {
        break missingId;
      }

      id = R.id.text_oirigin;
      TextView textOirigin = ViewBindings.findChildViewById(rootView, id);
      if (textOirigin == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast requires the view passed to bind
      // to be a LinearLayout.
      return new DialogVideoQualityBinding((LinearLayout) rootView, btnCancel, btnOk, imgLow,
          imgOrigin, layoutLow, layoutOrigin, textLow, textOirigin);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
