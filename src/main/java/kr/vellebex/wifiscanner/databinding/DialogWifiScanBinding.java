/*
 * Binds the dialog_wifi_scan layout to typed fields so callers reach its nine child views
 * directly. Either inflate overload inflates the layout and passes the root to bind. bind looks up
 * each child id in turn and builds the holder only when all nine are found. The first child that
 * is not found stops the lookup and raises a NullPointerException naming that view's resource. The
 * root view must be a LinearLayout, because bind casts it to one.
 */
package kr.vellebex.wifiscanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import kr.vellebex.wifiscanner.R;

public final class DialogWifiScanBinding implements ViewBinding {
  /**
   * Returned by getRoot, so callers get the layout's outer LinearLayout and not the container it
   * is placed in.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public child field here, this is final and set once in the private constructor,
   * which only bind calls after a non-null lookup.
   */
  @NonNull
  public final LottieAnimationView animationRefresh;

  @NonNull
  public final LinearLayout btnWifiRefresh;

  @NonNull
  public final LinearLayout latestDeviceLayout;

  @NonNull
  public final RecyclerView latestDeviceList;

  @NonNull
  public final RecyclerView listWifi;

  @NonNull
  public final ConstraintLayout llTopTitles;

  @NonNull
  public final ProgressBar progressDialog;

  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextView tvPopTitle;

  private DialogWifiScanBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView animationRefresh, @NonNull LinearLayout btnWifiRefresh,
      @NonNull LinearLayout latestDeviceLayout, @NonNull RecyclerView latestDeviceList,
      @NonNull RecyclerView listWifi, @NonNull ConstraintLayout llTopTitles,
      @NonNull ProgressBar progressDialog, @NonNull ImageView tvClose, @NonNull TextView tvPopTitle) {
    this.rootView = rootView;
    this.animationRefresh = animationRefresh;
    this.btnWifiRefresh = btnWifiRefresh;
    this.latestDeviceLayout = latestDeviceLayout;
    this.latestDeviceList = latestDeviceList;
    this.listWifi = listWifi;
    this.llTopTitles = llTopTitles;
    this.progressDialog = progressDialog;
    this.tvClose = tvClose;
    this.tvPopTitle = tvPopTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout params are not built for any container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWifiScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent,
    // which is the view bind expects; any attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_wifi_scan, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiScanBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The lookups run in a fixed order, so if both animation_refresh and tv_close are missing,
    // only animation_refresh is reported.
    missingId: {
      id = R.id.animation_refresh;
      // findChildViewById returns null when no view under rootView has this id, and that null is
      // the signal to break out.
      LottieAnimationView animationRefresh = ViewBindings.findChildViewById(rootView, id);
      if (animationRefresh == null) {
        break missingId;
      }

      id = R.id.btn_wifi_refresh;
      LinearLayout btnWifiRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnWifiRefresh == null) {
        break missingId;
      }

      id = R.id.latest_device_layout;
      LinearLayout latestDeviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (latestDeviceLayout == null) {
        break missingId;
      }

      id = R.id.latest_device_list;
      RecyclerView latestDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (latestDeviceList == null) {
        break missingId;
      }

      id = R.id.list_wifi;
      RecyclerView listWifi = ViewBindings.findChildViewById(rootView, id);
      if (listWifi == null) {
        break missingId;
      }

      id = R.id.ll_top_titles;
      ConstraintLayout llTopTitles = ViewBindings.findChildViewById(rootView, id);
      if (llTopTitles == null) {
        break missingId;
      }

      id = R.id.progress_dialog;
      ProgressBar progressDialog = ViewBindings.findChildViewById(rootView, id);
      if (progressDialog == null) {
        break missingId;
      }

      id = R.id.tv_close;
      ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tv_pop_title;
      TextView tvPopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogWifiScanBinding((LinearLayout) rootView, animationRefresh, btnWifiRefresh,
          latestDeviceLayout, latestDeviceList, listWifi, llTopTitles, progressDialog, tvClose,
          tvPopTitle);
    }
    // getResourceName turns the int id into its full resource name, so a missing tv_close gives a
    // message ending in "id/tv_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
