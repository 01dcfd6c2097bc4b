/*
 * Binds the fragment_settingdetail layout: a LinearLayout root with an ImageView, a RecyclerView
 * and a TextView, each found by id. The inflate overloads build the view tree and pass its root to
 * bind. bind checks the three ids in a fixed order and either builds the holder or throws, naming
 * the first one that is missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

public final class FragmentSettingdetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBackTitle;

  @NonNull
  public final RecyclerView settingDetailListContent;

  @NonNull
  public final TextView tvSettingTitle;

  /**
   * Private, so every instance comes from bind with all three views already checked as non-null.
   */
  private FragmentSettingdetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBackTitle, @NonNull RecyclerView settingDetailListContent,
      @NonNull TextView tvSettingTitle) {
    this.rootView = rootView;
    this.ivBackTitle = ivBackTitle;
    this.settingDetailListContent = settingDetailListContent;
    this.tvSettingTitle = tvSettingTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind gets the layout's own root; parent is still used for
    // LayoutParams and, when attachToParent is true, must be non-null.
    View root = inflater.inflate(R.layout.fragment_settingdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingdetailBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_back_title, then setting_detail_list_content, then tv_setting_title. If the
    // first two are both missing, only iv_back_title is reported.
    missingId: {
      id = R.id.iv_back_title;
      ImageView ivBackTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivBackTitle == null) {
        break missingId;
      }

      id = R.id.setting_detail_list_content;
      RecyclerView settingDetailListContent = ViewBindings.findChildViewById(rootView, id);
      if (settingDetailListContent == null) {
        break missingId;
      }

      id = R.id.tv_setting_title;
      TextView tvSettingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentSettingdetailBinding((LinearLayout) rootView, ivBackTitle,
          settingDetailListContent, tvSettingTitle);
    }
    // id still holds the value of the failed lookup, which getResourceName turns into a readable
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
