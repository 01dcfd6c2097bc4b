/*
 * Gives typed, non-null access to the four children of the dialog_debug_mode layout (two TextViews
 * and two SwitchCompat views) and to its LinearLayout root. inflate builds the tree from that
 * layout, adds it to the parent only when attachToParent is true, and passes it to bind. bind
 * finds the four children by id in order and then builds the binding; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

public final class DialogDebugModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnViewCert;

  @NonNull
  public final SwitchCompat switchFactoryMode;

  @NonNull
  public final SwitchCompat switchTestFirmware;

  /**
   * Private and reached only from bind after all four lookups succeed, which keeps every public
   * field non-null.
   */
  private DialogDebugModeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView btnViewCert, @NonNull SwitchCompat switchFactoryMode,
      @NonNull SwitchCompat switchTestFirmware) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnViewCert = btnViewCert;
    this.switchFactoryMode = switchFactoryMode;
    this.switchTestFirmware = switchTestFirmware;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDebugModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDebugModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the layout root itself; the parent is
    // passed only for layout parameters, and addView below does the attaching. A true
    // attachToParent with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_debug_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDebugModeBinding bind(@NonNull View rootView) {
    // On the first missing view, id still holds that view's id for the error below.
    int id;
    // A failed lookup breaks out of this block past the return, so only a full pass reaches the
    // constructor. The switch lookups come last, so a missing btn_close is reported even when a
    // switch is missing too.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_view_cert;
      TextView btnViewCert = ViewBindings.findChildViewById(rootView, id);
      if (btnViewCert == null) {
        break missingId;
      }

      id = R.id.switch_factory_mode;
      // A view with id switch_factory_mode that is not a SwitchCompat fails with a
      // ClassCastException, not with the missing-view error.
      SwitchCompat switchFactoryMode = ViewBindings.findChildViewById(rootView, id);
      if (switchFactoryMode == null) {
        break missingId;
      }

      id = R.id.switch_test_firmware;
      SwitchCompat switchTestFirmware = ViewBindings.findChildViewById(rootView, id);
      if (switchTestFirmware == null) {
        break missingId;
      }

      return new DialogDebugModeBinding((LinearLayout) rootView, btnClose, btnViewCert,
          switchFactoryMode, switchTestFirmware);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
