/*
 * Gives typed, non-null access to the eighteen child views of the
 * dialog_d20_video_enhancing_layout layout and to its LinearLayout root. Either inflate overload
 * builds the tree from that layout and hands it to bind. bind looks up each child by id in a fixed
 * order and calls the private constructor only after every lookup succeeds. If any child is
 * absent, bind throws a NullPointerException naming the first missing id, so a binding object
 * never holds a null field. Callers use getRoot as the dialog's content view and reach the
 * children through the public fields.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

public final class DialogD20VideoEnhancingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final View divider;

  @NonNull
  public final View hdrDivider;

  @NonNull
  public final ImageView ivAlertIcon;

  @NonNull
  public final LinearLayout layoutHdr;

  @NonNull
  public final View layoutHdrDisable;

  @NonNull
  public final TextView ok;

  @NonNull
  public final RecyclerView rcHdrModeList;

  @NonNull
  public final Switch swHdrOnValue;

  @NonNull
  public final TextView tvAlertText;

  @NonNull
  public final TextView tvHdrEndTime;

  @NonNull
  public final TextView tvHdrOnText;

  @NonNull
  public final TextView tvHdrSplitter;

  @NonNull
  public final TextView tvHdrStartTime;

  @NonNull
  public final TextView tvHdrTimeText;

  @NonNull
  public final TextView tvHdrTimerTitle;

  @NonNull
  public final TextView tvSettingSectionTitle;

  @NonNull
  public final View viewHdrDivider;

  /**
   * Private, so bind is the only caller, and it passes only views it has already found. Each field
   * is set once here and never reassigned.
   */
  private DialogD20VideoEnhancingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancel, @NonNull View divider, @NonNull View hdrDivider,
      @NonNull ImageView ivAlertIcon, @NonNull LinearLayout layoutHdr,
      @NonNull View layoutHdrDisable, @NonNull TextView ok, @NonNull RecyclerView rcHdrModeList,
      @NonNull Switch swHdrOnValue, @NonNull TextView tvAlertText, @NonNull TextView tvHdrEndTime,
      @NonNull TextView tvHdrOnText, @NonNull TextView tvHdrSplitter,
      @NonNull TextView tvHdrStartTime, @NonNull TextView tvHdrTimeText,
      @NonNull TextView tvHdrTimerTitle, @NonNull TextView tvSettingSectionTitle,
      @NonNull View viewHdrDivider) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.divider = divider;
    this.hdrDivider = hdrDivider;
    this.ivAlertIcon = ivAlertIcon;
    this.layoutHdr = layoutHdr;
    this.layoutHdrDisable = layoutHdrDisable;
    this.ok = ok;
    this.rcHdrModeList = rcHdrModeList;
    this.swHdrOnValue = swHdrOnValue;
    this.tvAlertText = tvAlertText;
    this.tvHdrEndTime = tvHdrEndTime;
    this.tvHdrOnText = tvHdrOnText;
    this.tvHdrSplitter = tvHdrSplitter;
    this.tvHdrStartTime = tvHdrStartTime;
    this.tvHdrTimeText = tvHdrTimeText;
    this.tvHdrTimerTitle = tvHdrTimerTitle;
    this.tvSettingSectionTitle = tvSettingSectionTitle;
    this.viewHdrDivider = viewHdrDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogD20VideoEnhancingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout parameters from the layout file have no parent to be
    // resolved against, and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogD20VideoEnhancingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so that inflate returns the layout's
    // own root rather than the parent. The parent is still passed so it can build the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.dialog_d20_video_enhancing_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent; otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    // Binding after addView means the lookups run on the same view objects that are now in the
    // parent's tree.
    return bind(root);
  }

  @NonNull
  public static DialogD20VideoEnhancingLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, id still holds that view's id for the error below.
    int id;
    // Every failed lookup breaks out of this labelled block, skipping the return and falling
    // through to the throw. Only a full pass of all eighteen lookups reaches the constructor.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.hdrDivider;
      View hdrDivider = ViewBindings.findChildViewById(rootView, id);
      if (hdrDivider == null) {
        break missingId;
      }

      id = R.id.ivAlertIcon;
      // The declared variable type fixes what each found view is cast to. A view whose id matches
      // but whose class differs, for example a non-ImageView with id ivAlertIcon, fails with a
      // ClassCastException instead of the missing-view error.
      ImageView ivAlertIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertIcon == null) {
        break missingId;
      }

      id = R.id.layout_hdr;
      LinearLayout layoutHdr = ViewBindings.findChildViewById(rootView, id);
      if (layoutHdr == null) {
        break missingId;
      }

      id = R.id.layout_hdr_disable;
      View layoutHdrDisable = ViewBindings.findChildViewById(rootView, id);
      if (layoutHdrDisable == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.rcHdrModeList;
      RecyclerView rcHdrModeList = ViewBindings.findChildViewById(rootView, id);
      if (rcHdrModeList == null) {
        break missingId;
      }

      id = R.id.swHdrOnValue;
      Switch swHdrOnValue = ViewBindings.findChildViewById(rootView, id);
      if (swHdrOnValue == null) {
        break missingId;
      }

      id = R.id.tvAlertText;
      TextView tvAlertText = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertText == null) {
        break missingId;
      }

      id = R.id.tvHdrEndTime;
      TextView tvHdrEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHdrEndTime == null) {
        break missingId;
      }

      id = R.id.tvHdrOnText;
      TextView tvHdrOnText = ViewBindings.findChildViewById(rootView, id);
      if (tvHdrOnText == null) {
        break missingId;
      }

      id = R.id.tvHdrSplitter;
      TextView tvHdrSplitter = ViewBindings.findChildViewById(rootView, id);
      if (tvHdrSplitter == null) {
        break missingId;
      }

      id = R.id.tvHdrStartTime;
      TextView tvHdrStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHdrStartTime == null) {
        break missingId;
      }

      id = R.id.tvHdrTimeText;
      TextView tvHdrTimeText = ViewBindings.findChildViewById(rootView, id);
      if (tvHdrTimeText == null) {
        break missingId;
      }

      id = R.id.tvHdrTimerTitle;
      TextView tvHdrTimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHdrTimerTitle == null) {
        break missingId;
      }

      id = R.id.tvSettingSectionTitle;
      TextView tvSettingSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingSectionTitle == null) {
        break missingId;
      }

      id = R.id.viewHdrDivider;
      View viewHdrDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewHdrDivider == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order field by field; many of them share
      // the type TextView or View, so a swap would compile but bind the wrong views.
      return new DialogD20VideoEnhancingLayoutBinding((LinearLayout) rootView, cancel, divider,
          hdrDivider, ivAlertIcon, layoutHdr, layoutHdrDisable, ok, rcHdrModeList, swHdrOnValue,
          tvAlertText, tvHdrEndTime, tvHdrOnText, tvHdrSplitter, tvHdrStartTime, tvHdrTimeText,
          tvHdrTimerTitle, tvSettingSectionTitle, viewHdrDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the package-qualified resource name, e.g. "Missing required view with
    // ID: kr.vellebex.vueroid:id/cancel" when the cancel view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
