/*
 * Gives typed access to the fragment_home2 view tree: its root ConstraintLayout plus the views
 * inside it that carry ids, so callers read fields instead of searching the tree. Both inflate
 * overloads build the tree and hand its root to bind. bind looks up each required id in a fixed
 * order and, only when all are found, passes them to the private constructor. Every field is final
 * and set once, and the binding holds no other state. If any required id is absent, bind stops at
 * the first one and throws instead of returning a partly filled binding.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

/**
 * Implementing ViewBinding lets generic code accept any binding and reach its root through
 * getRoot.
 */
public final class FragmentHome2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable from outside only through getRoot; bind gets it by
   * casting the view it was given, so it is the very object the caller passed in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnInitSetting;

  @NonNull
  public final CardView cvHomeWifiBtn;

  @NonNull
  public final TextView homeAppVersion;

  @NonNull
  public final ConstraintLayout homeFileViewer;

  @NonNull
  public final ConstraintLayout homeHistoryViewer;

  @NonNull
  public final ConstraintLayout homeLiveViewer;

  @NonNull
  public final ConstraintLayout homeSettingViewer;

  @NonNull
  public final TextView homeTestEnd;

  @NonNull
  public final LinearLayout homeWifiBtn;

  @NonNull
  public final TextView homeWifiImg;

  @NonNull
  public final TextView homeWifiName;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivHomeLiveViewer;

  @NonNull
  public final ImageView ivHomeSettingViewer;

  @NonNull
  public final ImageView ivHomeWifiImg;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Not a separate child view: bind assigns the root itself here, so this field and getRoot refer
   * to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout linearLayout4;

  @NonNull
  public final LinearLayout ll01;

  @NonNull
  public final LinearLayout ll02;

  @NonNull
  public final LinearLayout llHelp;

  @NonNull
  public final GridLayout llInfo;

  @NonNull
  public final TextView tvCh;

  @NonNull
  public final TextView tvFw;

  @NonNull
  public final TextView tvHomeLiveViewer;

  @NonNull
  public final TextView tvHomeSettingViewer;

  @NonNull
  public final TextView tvModel;

  @NonNull
  public final TextView tvScd;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; the constructor stores them without further checks.
   */
  private FragmentHome2Binding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnInitSetting,
      @NonNull CardView cvHomeWifiBtn, @NonNull TextView homeAppVersion,
      @NonNull ConstraintLayout homeFileViewer, @NonNull ConstraintLayout homeHistoryViewer,
      @NonNull ConstraintLayout homeLiveViewer, @NonNull ConstraintLayout homeSettingViewer,
      @NonNull TextView homeTestEnd, @NonNull LinearLayout homeWifiBtn,
      @NonNull TextView homeWifiImg, @NonNull TextView homeWifiName, @NonNull ImageView imgLogo,
      @NonNull ImageView ivHelp, @NonNull ImageView ivHomeLiveViewer,
      @NonNull ImageView ivHomeSettingViewer, @NonNull ImageView ivHomeWifiImg,
      @NonNull LinearLayout linearLayout, @NonNull ConstraintLayout linearLayout4,
      @NonNull LinearLayout ll01, @NonNull LinearLayout ll02, @NonNull LinearLayout llHelp,
      @NonNull GridLayout llInfo, @NonNull TextView tvCh, @NonNull TextView tvFw,
      @NonNull TextView tvHomeLiveViewer, @NonNull TextView tvHomeSettingViewer,
      @NonNull TextView tvModel, @NonNull TextView tvScd) {
    this.rootView = rootView;
    this.btnInitSetting = btnInitSetting;
    this.cvHomeWifiBtn = cvHomeWifiBtn;
    this.homeAppVersion = homeAppVersion;
    this.homeFileViewer = homeFileViewer;
    this.homeHistoryViewer = homeHistoryViewer;
    this.homeLiveViewer = homeLiveViewer;
    this.homeSettingViewer = homeSettingViewer;
    this.homeTestEnd = homeTestEnd;
    this.homeWifiBtn = homeWifiBtn;
    this.homeWifiImg = homeWifiImg;
    this.homeWifiName = homeWifiName;
    this.imgLogo = imgLogo;
    this.ivHelp = ivHelp;
    this.ivHomeLiveViewer = ivHomeLiveViewer;
    this.ivHomeSettingViewer = ivHomeSettingViewer;
    this.ivHomeWifiImg = ivHomeWifiImg;
    this.linearLayout = linearLayout;
    this.linearLayout4 = linearLayout4;
    this.ll01 = ll01;
    this.ll02 = ll02;
    this.llHelp = llHelp;
    this.llInfo = llInfo;
    this.tvCh = tvCh;
    this.tvFw = tvFw;
    this.tvHomeLiveViewer = tvHomeLiveViewer;
    this.tvHomeSettingViewer = tvHomeSettingViewer;
    this.tvModel = tvModel;
    this.tvScd = tvScd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; passing parent still lets it build LayoutParams
    // from the root's layout attributes. Attaching by hand afterwards keeps root pointing at the
    // layout's own root, whereas inflate with attachToRoot true would return the parent, which
    // bind could not use.
    View root = inflater.inflate(R.layout.fragment_home2, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly and a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHome2Binding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, for the error message below.
    int id;
    // Each step assigns id first and then searches the views under rootView. The first null breaks
    // out of the block and skips the constructor call. Because the lookups run in this order, only
    // the earliest missing view is reported when several are absent.
    missingId: {
      id = R.id.btn_init_setting;
      // findChildViewById returns null for an absent id rather than throwing, and its generic
      // result takes the local variable's type, so a view with this id but of another class fails
      // with ClassCastException at this assignment.
      LinearLayout btnInitSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnInitSetting == null) {
        break missingId;
      }

      id = R.id.cv_home_wifi_btn;
      CardView cvHomeWifiBtn = ViewBindings.findChildViewById(rootView, id);
      if (cvHomeWifiBtn == null) {
        break missingId;
      }

      id = R.id.home_app_version;
      TextView homeAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (homeAppVersion == null) {
        break missingId;
      }

      id = R.id.home_file_viewer;
      ConstraintLayout homeFileViewer = ViewBindings.findChildViewById(rootView, id);
      if (homeFileViewer == null) {
        break missingId;
      }

      id = R.id.home_history_viewer;
      ConstraintLayout homeHistoryViewer = ViewBindings.findChildViewById(rootView, id);
      if (homeHistoryViewer == null) {
        break missingId;
      }

      id = R.id.home_live_viewer;
      ConstraintLayout homeLiveViewer = ViewBindings.findChildViewById(rootView, id);
      if (homeLiveViewer == null) {
        break missingId;
      }

      id = R.id.home_setting_viewer;
      ConstraintLayout homeSettingViewer = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingViewer == null) {
        break missingId;
      }

      id = R.id.home_Test_End;
      TextView homeTestEnd = ViewBindings.findChildViewById(rootView, id);
      if (homeTestEnd == null) {
        break missingId;
      }

      id = R.id.home_wifi_btn;
      LinearLayout homeWifiBtn = ViewBindings.findChildViewById(rootView, id);
      if (homeWifiBtn == null) {
        break missingId;
      }

      id = R.id.home_wifi_img;
      TextView homeWifiImg = ViewBindings.findChildViewById(rootView, id);
      if (homeWifiImg == null) {
        break missingId;
      }

      id = R.id.home_wifi_name;
      TextView homeWifiName = ViewBindings.findChildViewById(rootView, id);
      if (homeWifiName == null) {
        break missingId;
      }

      id = R.id.img_logo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = ViewBindings.findChildViewById(rootView, id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_home_live_viewer;
      ImageView ivHomeLiveViewer = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeLiveViewer == null) {
        break missingId;
      }

      id = R.id.iv_home_setting_viewer;
      ImageView ivHomeSettingViewer = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeSettingViewer == null) {
        break missingId;
      }

      id = R.id.iv_home_wifi_img;
      ImageView ivHomeWifiImg = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeWifiImg == null) {
        break missingId;
      }

      // R.id.linearLayout names a child view found by lookup; it is unrelated to the linearLayout4
      // field, which is the root.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Uses the root itself, so there is no id check. The cast throws ClassCastException if the
      // root is not a ConstraintLayout, after the lookups above and before the ones below.
      ConstraintLayout linearLayout4 = (ConstraintLayout) rootView;

      id = R.id.ll_01;
      LinearLayout ll01 = ViewBindings.findChildViewById(rootView, id);
      if (ll01 == null) {
        break missingId;
      }

      id = R.id.ll_02;
      LinearLayout ll02 = ViewBindings.findChildViewById(rootView, id);
      if (ll02 == null) {
        break missingId;
      }

      id = R.id.ll_help;
      LinearLayout llHelp = ViewBindings.findChildViewById(rootView, id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.llInfo;
      GridLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.tv_ch;
      TextView tvCh = ViewBindings.findChildViewById(rootView, id);
      if (tvCh == null) {
        break missingId;
      }

      id = R.id.tv_fw;
      TextView tvFw = ViewBindings.findChildViewById(rootView, id);
      if (tvFw == null) {
        break missingId;
      }

      id = R.id.tv_home_live_viewer;
      TextView tvHomeLiveViewer = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeLiveViewer == null) {
        break missingId;
      }

      id = R.id.tv_home_setting_viewer;
      TextView tvHomeSettingViewer = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeSettingViewer == null) {
        break missingId;
      }

      id = R.id.tv_model;
      TextView tvModel = ViewBindings.findChildViewById(rootView, id);
      if (tvModel == null) {
        break missingId;
      }

      id = R.id.tv_scd;
      TextView tvScd = ViewBindings.findChildViewById(rootView, id);
      if (tvScd == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; the root cast repeats the one already
      // done for linearLayout4.
      return new FragmentHome2Binding((ConstraintLayout) rootView, btnInitSetting, cvHomeWifiBtn,
          homeAppVersion, homeFileViewer, homeHistoryViewer, homeLiveViewer, homeSettingViewer,
          homeTestEnd, homeWifiBtn, homeWifiImg, homeWifiName, imgLogo, ivHelp, ivHomeLiveViewer,
          ivHomeSettingViewer, ivHomeWifiImg, linearLayout, linearLayout4, ll01, ll02, llHelp,
          llInfo, tvCh, tvFw, tvHomeLiveViewer, tvHomeSettingViewer, tvModel, tvScd);
    }
    // Reached only through a break, with id naming the missing view. getResourceName turns it into
    // a package:type/entry string, so a missing tv_fw, for example, yields a message ending in
    // id/tv_fw.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise of bind on every path
    // that returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
