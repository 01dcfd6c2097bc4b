/*
 * Turns Android layout resource IDs into the matching ViewDataBinding objects, and answers reverse
 * lookups from view tag strings and numeric binding IDs. A layout ID passed to getDataBinder is
 * first translated by INTERNAL_LAYOUT_ID_LOOKUP into a small local constant (1 to 27). The switch
 * on that constant then checks the root view's tag string before it constructs the concrete
 * binding class. getLayoutId does the reverse, turning a tag string back into the layout ID
 * through InnerLayoutIdLookup, and convertBrIdToString turns a numeric ID into its name through
 * InnerBrLookup. All tables are static, filled once during class initialization and only read
 * afterwards, so the methods need no call order.
 */
package kr.vellebex.vueroid;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.vellebex.vueroid.databinding.Activity2BlackBoxVideoBindingImpl;
import kr.vellebex.vueroid.databinding.Activity2BlackBoxVideoEditBindingImpl;
import kr.vellebex.vueroid.databinding.Activity2LiveVideoBindingImpl;
import kr.vellebex.vueroid.databinding.Activity2PhotoVideoBindingImpl;
import kr.vellebex.vueroid.databinding.Activity2TravelBindingImpl;
import kr.vellebex.vueroid.databinding.Activity2TravelDetailBindingImpl;
import kr.vellebex.vueroid.databinding.Activity2TravelDetailFullMapBindingImpl;
import kr.vellebex.vueroid.databinding.Activity2UvueLiveVideoBindingImpl;
import kr.vellebex.vueroid.databinding.D20DialogCountrySettingBindingImpl;
import kr.vellebex.vueroid.databinding.D21DialogCountrySettingBindingImpl;
import kr.vellebex.vueroid.databinding.DialogCommonBindingImpl;
import kr.vellebex.vueroid.databinding.DialogCountrySettingBindingImpl;
import kr.vellebex.vueroid.databinding.DialogDownloadBindingImpl;
import kr.vellebex.vueroid.databinding.DialogFirmwareBindingImpl;
import kr.vellebex.vueroid.databinding.DialogPasswordBindingImpl;
import kr.vellebex.vueroid.databinding.DialogVersionCheckBindingImpl;
import kr.vellebex.vueroid.databinding.DialogVoicepackSettingBindingImpl;
import kr.vellebex.vueroid.databinding.DialogWifiApBindingImpl;
import kr.vellebex.vueroid.databinding.FragmentFileViewerKtBindingImpl;
import kr.vellebex.vueroid.databinding.FragmentHistory2BindingImpl;
import kr.vellebex.vueroid.databinding.ItemHistoryListBindingImpl;
import kr.vellebex.vueroid.databinding.ItemTimeBindingImpl;
import kr.vellebex.vueroid.databinding.ItemTravelListBindingImpl;
import kr.vellebex.vueroid.databinding.ItemVideoList2BindingImpl;
import kr.vellebex.vueroid.databinding.ItemVideoListBindingImpl;
import kr.vellebex.vueroid.databinding.NewDialogAdasOnoffFragmentBindingImpl;
import kr.vellebex.vueroid.databinding.SafetyOnlyDialogBindingImpl;

/**
 * Keeps no instance state, so every instance answers every lookup identically from the shared
 * static tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants are dense and start at 1 rather than 0, because SparseIntArray.get returns
   * 0 for a missing key; 0 therefore means "not a layout of this mapper" in the check in
   * getDataBinder.
   */
  private static final int LAYOUT_ACTIVITY2BLACKBOXVIDEO = 1;

  private static final int LAYOUT_ACTIVITY2BLACKBOXVIDEOEDIT = 2;

  private static final int LAYOUT_ACTIVITY2LIVEVIDEO = 3;

  private static final int LAYOUT_ACTIVITY2PHOTOVIDEO = 4;

  private static final int LAYOUT_ACTIVITY2TRAVEL = 5;

  private static final int LAYOUT_ACTIVITY2TRAVELDETAIL = 6;

  private static final int LAYOUT_ACTIVITY2TRAVELDETAILFULLMAP = 7;

  private static final int LAYOUT_ACTIVITY2UVUELIVEVIDEO = 8;

  private static final int LAYOUT_D20DIALOGCOUNTRYSETTING = 9;

  private static final int LAYOUT_D21DIALOGCOUNTRYSETTING = 10;

  private static final int LAYOUT_DIALOGCOMMON = 11;

  private static final int LAYOUT_DIALOGCOUNTRYSETTING = 12;

  private static final int LAYOUT_DIALOGDOWNLOAD = 13;

  private static final int LAYOUT_DIALOGFIRMWARE = 14;

  private static final int LAYOUT_DIALOGPASSWORD = 15;

  private static final int LAYOUT_DIALOGVERSIONCHECK = 16;

  private static final int LAYOUT_DIALOGVOICEPACKSETTING = 17;

  private static final int LAYOUT_DIALOGWIFIAP = 18;

  private static final int LAYOUT_FRAGMENTFILEVIEWERKT = 19;

  private static final int LAYOUT_FRAGMENTHISTORY2 = 20;

  private static final int LAYOUT_ITEMHISTORYLIST = 21;

  private static final int LAYOUT_ITEMTIME = 22;

  private static final int LAYOUT_ITEMTRAVELLIST = 23;

  private static final int LAYOUT_ITEMVIDEOLIST = 24;

  private static final int LAYOUT_ITEMVIDEOLIST2 = 25;

  private static final int LAYOUT_NEWDIALOGADASONOFFFRAGMENT = 26;

  private static final int LAYOUT_SAFETYONLYDIALOG = 27;

  /**
   * Keyed by R.layout resource ID, valued by the local constants above; the initial capacity of 27
   * equals the number of entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(27);

  static {
    // Each layout ID maps to exactly one local constant, and every constant from 1 to 27 is used
    // once, so each of them has a switch case in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity2_black_box_video, LAYOUT_ACTIVITY2BLACKBOXVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity2_black_box_video_edit, LAYOUT_ACTIVITY2BLACKBOXVIDEOEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity2_live_video, LAYOUT_ACTIVITY2LIVEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity2_photo_video, LAYOUT_ACTIVITY2PHOTOVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity2_travel, LAYOUT_ACTIVITY2TRAVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity2_travel_detail, LAYOUT_ACTIVITY2TRAVELDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity2_travel_detail_full_map, LAYOUT_ACTIVITY2TRAVELDETAILFULLMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity2_uvue_live_video, LAYOUT_ACTIVITY2UVUELIVEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d20_dialog_country_setting, LAYOUT_D20DIALOGCOUNTRYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.d21_dialog_country_setting, LAYOUT_D21DIALOGCOUNTRYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common, LAYOUT_DIALOGCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_country_setting, LAYOUT_DIALOGCOUNTRYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_download, LAYOUT_DIALOGDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_firmware, LAYOUT_DIALOGFIRMWARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_password, LAYOUT_DIALOGPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_version_check, LAYOUT_DIALOGVERSIONCHECK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_voicepack_setting, LAYOUT_DIALOGVOICEPACKSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_wifi_ap, LAYOUT_DIALOGWIFIAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_file_viewer_kt, LAYOUT_FRAGMENTFILEVIEWERKT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history2, LAYOUT_FRAGMENTHISTORY2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_history_list, LAYOUT_ITEMHISTORYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_time, LAYOUT_ITEMTIME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_travel_list, LAYOUT_ITEMTRAVELLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_list, LAYOUT_ITEMVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_video_list2, LAYOUT_ITEMVIDEOLIST2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_dialog_adas_onoff_fragment, LAYOUT_NEWDIALOGADASONOFFFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.safety_only_dialog, LAYOUT_SAFETYONLYDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout ID absent from the table yields 0, which skips the whole block and falls through to
    // return null; a known ID such as R.layout.dialog_common yields 11.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must be checked before the switch because every case compares against it; a null
      // tag throws here for any known layout, even before its case is reached.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string "layout/<layout name>_0". It uses
      // String.equals on the tag object, so a tag that is not a String never matches and leads to
      // the IllegalArgumentException of that case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITY2BLACKBOXVIDEO: {
          // Example: layoutId R.layout.activity2_black_box_video maps to 1, and a root view tagged
          // "layout/activity2_black_box_video_0" yields a new Activity2BlackBoxVideoBindingImpl
          // built on that view and component.
          if ("layout/activity2_black_box_video_0".equals(tag)) {
            return new Activity2BlackBoxVideoBindingImpl(component, view);
          }
          // A known layout whose view carries any other tag throws instead of returning null, so a
          // view inflated from a different layout, or a tag with a different suffix, is reported
          // with the received tag in the message.
          throw new IllegalArgumentException("The tag for activity2_black_box_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY2BLACKBOXVIDEOEDIT: {
          if ("layout/activity2_black_box_video_edit_0".equals(tag)) {
            return new Activity2BlackBoxVideoEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity2_black_box_video_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY2LIVEVIDEO: {
          if ("layout/activity2_live_video_0".equals(tag)) {
            return new Activity2LiveVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity2_live_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY2PHOTOVIDEO: {
          if ("layout/activity2_photo_video_0".equals(tag)) {
            return new Activity2PhotoVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity2_photo_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY2TRAVEL: {
          if ("layout/activity2_travel_0".equals(tag)) {
            return new Activity2TravelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity2_travel is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY2TRAVELDETAIL: {
          if ("layout/activity2_travel_detail_0".equals(tag)) {
            return new Activity2TravelDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity2_travel_detail is invalid. Received: " + tag);
        }
        // The match is exact, so a view tagged "layout/activity2_travel_detail_0" is rejected here
        // even though that string is a prefix of this case's tag.
        case  LAYOUT_ACTIVITY2TRAVELDETAILFULLMAP: {
          if ("layout/activity2_travel_detail_full_map_0".equals(tag)) {
            return new Activity2TravelDetailFullMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity2_travel_detail_full_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITY2UVUELIVEVIDEO: {
          if ("layout/activity2_uvue_live_video_0".equals(tag)) {
            return new Activity2UvueLiveVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity2_uvue_live_video is invalid. Received: " + tag);
        }
        case  LAYOUT_D20DIALOGCOUNTRYSETTING: {
          if ("layout/d20_dialog_country_setting_0".equals(tag)) {
            return new D20DialogCountrySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for d20_dialog_country_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_D21DIALOGCOUNTRYSETTING: {
          if ("layout/d21_dialog_country_setting_0".equals(tag)) {
            return new D21DialogCountrySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for d21_dialog_country_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMON: {
          if ("layout/dialog_common_0".equals(tag)) {
            return new DialogCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_common is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOUNTRYSETTING: {
          if ("layout/dialog_country_setting_0".equals(tag)) {
            return new DialogCountrySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_country_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDOWNLOAD: {
          if ("layout/dialog_download_0".equals(tag)) {
            return new DialogDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_download is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFIRMWARE: {
          if ("layout/dialog_firmware_0".equals(tag)) {
            return new DialogFirmwareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_firmware is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPASSWORD: {
          if ("layout/dialog_password_0".equals(tag)) {
            return new DialogPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_password is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVERSIONCHECK: {
          if ("layout/dialog_version_check_0".equals(tag)) {
            return new DialogVersionCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_version_check is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVOICEPACKSETTING: {
          if ("layout/dialog_voicepack_setting_0".equals(tag)) {
            return new DialogVoicepackSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_voicepack_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWIFIAP: {
          if ("layout/dialog_wifi_ap_0".equals(tag)) {
            return new DialogWifiApBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_wifi_ap is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFILEVIEWERKT: {
          if ("layout/fragment_file_viewer_kt_0".equals(tag)) {
            return new FragmentFileViewerKtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_file_viewer_kt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORY2: {
          if ("layout/fragment_history2_0".equals(tag)) {
            return new FragmentHistory2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHISTORYLIST: {
          if ("layout/item_history_list_0".equals(tag)) {
            return new ItemHistoryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_history_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTIME: {
          if ("layout/item_time_0".equals(tag)) {
            return new ItemTimeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_time is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRAVELLIST: {
          if ("layout/item_travel_list_0".equals(tag)) {
            return new ItemTravelListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_travel_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOLIST: {
          if ("layout/item_video_list_0".equals(tag)) {
            return new ItemVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_list is invalid. Received: " + tag);
        }
        // Like item_video_list in the case above, but the tag must end in "list2_0", so each of
        // the two list layouts accepts only its own tag.
        case  LAYOUT_ITEMVIDEOLIST2: {
          if ("layout/item_video_list2_0".equals(tag)) {
            return new ItemVideoList2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_list2 is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWDIALOGADASONOFFFRAGMENT: {
          if ("layout/new_dialog_adas_onoff_fragment_0".equals(tag)) {
            return new NewDialogAdasOnoffFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_dialog_adas_onoff_fragment is invalid. Received: " + tag);
        }
        // The switch has no default, yet every constant the lookup can return has a case, so with
        // a known layout ID the method always either returns a binding or throws.
        case  LAYOUT_SAFETYONLYDIALOG: {
          if ("layout/safety_only_dialog_0".equals(tag)) {
            return new SafetyOnlyDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for safety_only_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout ID is not in INTERNAL_LAYOUT_ID_LOOKUP; null tells the caller
    // that this mapper has no binding for that ID.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, so a null tag on views[0] throws for a known layout,
      // while tags on the other views are never inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check is needed before unboxing the Integer; without it an unknown tag would throw
    // a NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new kr.vellebex.wifiscanner.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table from numeric IDs to names. As a nested static class, it is initialized only on
   * first access to sKeys, so the table is built the first time convertBrIdToString runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      // ID 0 maps to "_all"; the other five IDs map to names in alphabetical order, 1 through 5.
      sKeys.put(0, "_all");
      sKeys.put(1, "activity");
      sKeys.put(2, "dialog");
      sKeys.put(3, "listVO");
      sKeys.put(4, "newAdasOnOffDialog");
      sKeys.put(5, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Maps each tag string to its layout ID. The keys must equal, character for character, the
     * strings that the switch in getDataBinder compares against, or getLayoutId and getDataBinder
     * would disagree about which tags are valid.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(27);

    static {
      // Every key has the form "layout/" plus the layout name plus "_0", the same 27 layouts as
      // INTERNAL_LAYOUT_ID_LOOKUP, so each layout can be reached in both directions.
      sKeys.put("layout/activity2_black_box_video_0", R.layout.activity2_black_box_video);
      sKeys.put("layout/activity2_black_box_video_edit_0", R.layout.activity2_black_box_video_edit);
      sKeys.put("layout/activity2_live_video_0", R.layout.activity2_live_video);
      sKeys.put("layout/activity2_photo_video_0", R.layout.activity2_photo_video);
      sKeys.put("layout/activity2_travel_0", R.layout.activity2_travel);
      sKeys.put("layout/activity2_travel_detail_0", R.layout.activity2_travel_detail);
      sKeys.put("layout/activity2_travel_detail_full_map_0", R.layout.activity2_travel_detail_full_map);
      sKeys.put("layout/activity2_uvue_live_video_0", R.layout.activity2_uvue_live_video);
      sKeys.put("layout/d20_dialog_country_setting_0", R.layout.d20_dialog_country_setting);
      sKeys.put("layout/d21_dialog_country_setting_0", R.layout.d21_dialog_country_setting);
      sKeys.put("layout/dialog_common_0", R.layout.dialog_common);
      sKeys.put("layout/dialog_country_setting_0", R.layout.dialog_country_setting);
      sKeys.put("layout/dialog_download_0", R.layout.dialog_download);
      sKeys.put("layout/dialog_firmware_0", R.layout.dialog_firmware);
      sKeys.put("layout/dialog_password_0", R.layout.dialog_password);
      sKeys.put("layout/dialog_version_check_0", R.layout.dialog_version_check);
      sKeys.put("layout/dialog_voicepack_setting_0", R.layout.dialog_voicepack_setting);
      sKeys.put("layout/dialog_wifi_ap_0", R.layout.dialog_wifi_ap);
      sKeys.put("layout/fragment_file_viewer_kt_0", R.layout.fragment_file_viewer_kt);
      sKeys.put("layout/fragment_history2_0", R.layout.fragment_history2);
      sKeys.put("layout/item_history_list_0", R.layout.item_history_list);
      sKeys.put("layout/item_time_0", R.layout.item_time);
      sKeys.put("layout/item_travel_list_0", R.layout.item_travel_list);
      sKeys.put("layout/item_video_list_0", R.layout.item_video_list);
      sKeys.put("layout/item_video_list2_0", R.layout.item_video_list2);
      sKeys.put("layout/new_dialog_adas_onoff_fragment_0", R.layout.new_dialog_adas_onoff_fragment);
      sKeys.put("layout/safety_only_dialog_0", R.layout.safety_only_dialog);
    }
  }
}
