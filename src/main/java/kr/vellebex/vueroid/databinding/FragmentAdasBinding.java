/*
 * Binds the views of the fragment_adas layout to typed fields so callers avoid repeated lookups.
 * inflate builds the view tree and hands its root to bind. bind finds each required child by id,
 * wraps the four included video-view subtrees in their own binding classes, and passes everything
 * to the private constructor. A missing child stops binding with a NullPointerException naming the
 * first id not found. The root must be a ConstraintLayout, and that same object also serves as
 * liveVideoLayout.
 */
package kr.vellebex.vueroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.vellebex.vueroid.R;

public final class FragmentAdasBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it with the same object it later stores in liveVideoLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Binding of an included layout, built by passing the found child view to that layout's own
   * bind; the three numbered variants below follow the same pattern.
   */
  @NonNull
  public final DialogAdasVideoViewBinding adasLiveVideoView;

  @NonNull
  public final DialogAdasVideoView1Binding adasLiveVideoView1;

  @NonNull
  public final DialogAdasVideoView2Binding adasLiveVideoView2;

  @NonNull
  public final DialogAdasVideoView3Binding adasLiveVideoView3;

  @NonNull
  public final RelativeLayout btnAdas;

  @NonNull
  public final ImageView btnAdasBack;

  @NonNull
  public final ImageView btnAdasOk;

  @NonNull
  public final RelativeLayout btnHelp;

  @NonNull
  public final RelativeLayout liveAdasTitle;

  /**
   * Not looked up by id: bind casts the root view to fill it, so this field and getRoot refer to
   * the same object.
   */
  @NonNull
  public final ConstraintLayout liveVideoLayout;

  /**
   * Private, so instances come only from bind, which has already checked every looked-up view for
   * null.
   */
  private FragmentAdasBinding(@NonNull ConstraintLayout rootView,
      @NonNull DialogAdasVideoViewBinding adasLiveVideoView,
      @NonNull DialogAdasVideoView1Binding adasLiveVideoView1,
      @NonNull DialogAdasVideoView2Binding adasLiveVideoView2,
      @NonNull DialogAdasVideoView3Binding adasLiveVideoView3, @NonNull RelativeLayout btnAdas,
      @NonNull ImageView btnAdasBack, @NonNull ImageView btnAdasOk,
      @NonNull RelativeLayout btnHelp, @NonNull RelativeLayout liveAdasTitle,
      @NonNull ConstraintLayout liveVideoLayout) {
    this.rootView = rootView;
    this.adasLiveVideoView = adasLiveVideoView;
    this.adasLiveVideoView1 = adasLiveVideoView1;
    this.adasLiveVideoView2 = adasLiveVideoView2;
    this.adasLiveVideoView3 = adasLiveVideoView3;
    this.btnAdas = btnAdas;
    this.btnAdasBack = btnAdasBack;
    this.btnAdasOk = btnAdasOk;
    this.btnHelp = btnHelp;
    this.liveAdasTitle = liveAdasTitle;
    this.liveVideoLayout = liveVideoLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdasBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and attachToParent false, so the view tree is built but not
    // added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which is the view bind expects; attaching is then done by hand below.
    View root = inflater.inflate(R.layout.fragment_adas, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdasBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup first stores its id in id, then breaks out on null, so after the
    // block id names the first required view that was missing. Lookups run in a fixed order, so a
    // layout missing both btn_adas and btn_help reports btn_adas.
    missingId: {
      id = R.id.adas_live_video_view;
      // findChildViewById searches rootView's descendants by id and returns null when none
      // matches.
      View adasLiveVideoView = ViewBindings.findChildViewById(rootView, id);
      if (adasLiveVideoView == null) {
        break missingId;
      }
      DialogAdasVideoViewBinding binding_adasLiveVideoView = DialogAdasVideoViewBinding.bind(adasLiveVideoView);

      id = R.id.adas_live_video_view1;
      View adasLiveVideoView1 = ViewBindings.findChildViewById(rootView, id);
      if (adasLiveVideoView1 == null) {
        break missingId;
      }
      DialogAdasVideoView1Binding binding_adasLiveVideoView1 = DialogAdasVideoView1Binding.bind(adasLiveVideoView1);

      id = R.id.adas_live_video_view2;
      View adasLiveVideoView2 = ViewBindings.findChildViewById(rootView, id);
      if (adasLiveVideoView2 == null) {
        break missingId;
      }
      DialogAdasVideoView2Binding binding_adasLiveVideoView2 = DialogAdasVideoView2Binding.bind(adasLiveVideoView2);

      id = R.id.adas_live_video_view3;
      View adasLiveVideoView3 = ViewBindings.findChildViewById(rootView, id);
      if (adasLiveVideoView3 == null) {
        break missingId;
      }
      DialogAdasVideoView3Binding binding_adasLiveVideoView3 = DialogAdasVideoView3Binding.bind(adasLiveVideoView3);

      id = R.id.btn_adas;
      RelativeLayout btnAdas = ViewBindings.findChildViewById(rootView, id);
      if (btnAdas == null) {
        break missingId;
      }

      id = R.id.btn_adas_back;
      ImageView btnAdasBack = ViewBindings.findChildViewById(rootView, id);
      if (btnAdasBack == null) {
        break missingId;
      }

      id = R.id.btn_adas_ok;
      ImageView btnAdasOk = ViewBindings.findChildViewById(rootView, id);
      if (btnAdasOk == null) {
        break missingId;
      }

      id = R.id.btn_help;
      RelativeLayout btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.live_adas_title;
      RelativeLayout liveAdasTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveAdasTitle == null) {
        break missingId;
      }

      // The root view itself is the live video layout
      ConstraintLayout liveVideoLayout = (ConstraintLayout) rootView;

      // Reached only when all nine lookups succeeded; a root that is not a ConstraintLayout has
      // already failed the cast above with ClassCastException.
      return new FragmentAdasBinding((ConstraintLayout) rootView, binding_adasLiveVideoView,
          binding_adasLiveVideoView1, binding_adasLiveVideoView2, binding_adasLiveVideoView3,
          btnAdas, btnAdasBack, btnAdasOk, btnHelp, liveAdasTitle, liveVideoLayout);
    }
    // Reported in resource form, for example "kr.vellebex.vueroid:id/btn_help".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so every @NonNull field is set on any
    // instance that exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
