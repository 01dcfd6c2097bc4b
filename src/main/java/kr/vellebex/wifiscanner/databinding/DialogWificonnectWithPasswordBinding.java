/*
 * Binds the dialog_wificonnect_with_password layout, giving typed access to its cancel text,
 * submit text and password EditText. The inflate overloads inflate the layout and pass its root to
 * bind. bind finds the three children in order and builds the holder only when every one is
 * present. Otherwise it throws a NullPointerException that names the first missing id.
 */
package kr.vellebex.wifiscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.wifiscanner.R;

public final class DialogWificonnectWithPasswordBinding implements ViewBinding {
  /**
   * Outer LinearLayout of the dialog, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogPasswordCancel;

  @NonNull
  public final TextView dialogPasswordSubmit;

  @NonNull
  public final EditText passwordInput01;

  private DialogWificonnectWithPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogPasswordCancel, @NonNull TextView dialogPasswordSubmit,
      @NonNull EditText passwordInput01) {
    this.rootView = rootView;
    this.dialogPasswordCancel = dialogPasswordCancel;
    this.dialogPasswordSubmit = dialogPasswordSubmit;
    this.passwordInput01 = passwordInput01;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWificonnectWithPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWificonnectWithPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind always receives the layout's root; attaching to
    // parent, if asked, happens next.
    View root = inflater.inflate(R.layout.dialog_wificonnect_with_password, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWificonnectWithPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The ids are checked in the order cancel, submit, input, so the error always names the
    // earliest one that is missing.
    missingId: {
      id = R.id.dialog_password_cancel;
      TextView dialogPasswordCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogPasswordCancel == null) {
        break missingId;
      }

      id = R.id.dialog_password_submit;
      TextView dialogPasswordSubmit = ViewBindings.findChildViewById(rootView, id);
      if (dialogPasswordSubmit == null) {
        break missingId;
      }

      id = R.id.password_input01;
      EditText passwordInput01 = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput01 == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout and throws ClassCastException otherwise.
      return new DialogWificonnectWithPasswordBinding((LinearLayout) rootView, dialogPasswordCancel,
          dialogPasswordSubmit, passwordInput01);
    }
    // Resolves the failing int id to its resource name for the message, e.g. one ending in
    // "id/password_input01".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
