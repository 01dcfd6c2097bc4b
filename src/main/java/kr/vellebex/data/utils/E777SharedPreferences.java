/*
 * Keeps the app's settings for a connected camera device in one private SharedPreferences file,
 * NEFU_PREF, through a single shared instance whose prefs field is bound on the first getInstance
 * call. Most methods are thin get/set pairs over constant keys, passing null, 0L, false or the
 * origin quality as the default. The drive-end and GPS-time values are kept per network SSID by
 * prefixing their key with the stored SSID, so the SSID should be saved before those are read or
 * written. Two generic methods keep string lists as JSON array text under a key chosen by the
 * caller, appending without duplicates.
 */
package kr.vellebex.data.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kr.vellebex.data.model.VideoQuality;
import kr.vellebex.vueroid.util.SharedPrefHelper;

import org.json.JSONArray;

public class E777SharedPreferences extends SharedPrefHelper {

    public static final String MAC_ADDRESS = "MAC_ADDRESS";                            // 맥어드레스
    public static final String DEVICE_MODEL = "DEVICE_MODEL";                          // 모델 명
    public static final String FIRMWARE_VERSION = "FIRMWARE_VERSION";                  // 펌웨어 버전
    public static final String FIRMWARE_DOWN_VERSION = "FIRMWARE_DOWN_VERSION";        // 다운받은 펌웨어 버전
    /**
     * Base name only: the stored key is prefixed with the current SSID by getDbDriveEndKey.
     */
    public static final String DB_DRIVE_END = "DB_DRIVE_END";
    /**
     * Base name only: the stored key is prefixed with the current SSID by getDbGpsTimeKey.
     */
    public static final String DB_GPS_TIME = "DB_GPS_TIME";
    public static final String SAFETYCAMERA_VERSION="SAFETYCAMERA_VERSION"; //다운로드 받은 안전운전 버전
    /**
     * The key text stored is SAFETYCAMERA_DB_PATH; the value is a path, written and read by the
     * safety camera DB path accessors.
     */
    public static final String SAFETYCAMERA_DB_NAME="SAFETYCAMERA_DB_PATH"; //다운로드 받은 안전운전 DB 경로
    public static final String VOICE_PATH="VOICE_PATH"; //음성 파일 경로
    public static final String DOWN_LANGUAGE_CODE="DOWN_LANGUAGE_CODE"; //최근 다운로드 받은 Language
    public static final String DOWN_COUNTRY_CODE="DOWN_COUNTRY_CODE";

    public static final String SSID = "SSID";
    public static final String PW = "";

    /**
     * Name of the private preferences file opened in getInstance; changing it would leave values
     * saved under the old name unread.
     */
    public static final String PREFERENCE_NAME = "NEFU_PREF";

    /**
     * Single process-wide instance, created lazily by getInstance; its prefs come from the context
     * passed on that first call.
     */
    private static E777SharedPreferences instance;

    public static final String FIRMWARE_NAME = "FIRMWARE_NAME";                                //펌웨어 다운로드 받은 소프트웨어 코드
    public static final String DOWN_FIRMWARE_PATH = "FIRMWARE_PATH";                           //펌웨어 다운로드 받은 경로

    public static final String DEVICE_DOWN_MODEL = "DEVICE_DOWN_MODEL";                        //펌웨어 다운로드 받은 디바이스 모델

    public static final String CURRENT_COUNTRY_CODE = "CURRENT_COUNTRY_CODE";                  // 사용자가 설정한 안전운전 국가
    public static final String LAST_DOWNLOAD_SAFETY_COUNTRY_NAME = "LAST_DOWNLOAD_SAFETY_COUNTRY_NAME";  // 다운받은 안전운전 국가 이름
    public static final String CURRENT_VOICEPACK_CODE = "CURRENT_VOICEPACK_CODE";              // 사용자가 설정한 보이스팩 국가
    /**
     * Read with VideoQuality.ORIGIN's value as the default when no quality has been saved.
     */
    public static final String QUALITY = "quality";
    public static final String HISTORY_FLAG = "HISTORY_FLAG";
    public static final String CHANNELS = "CHANNELS";
    public static final String IS_FACTORY_MODE = "is_factory_mode";
    // 테스트 펌웨어 관련
    public static final String IS_TEST_FIRMWARE_ON = "is_test_firmware_on";
    public static final String SEEN_IMAGE_LIST = "seen_image_list";
    public static final String SEEN_VIDEO_LIST = "seen_video_list";

    /**
     * Private, so instances come only from getInstance, which is also what fills in prefs; an
     * object built any other way would have nothing to read from.
     */
    private E777SharedPreferences() {
    }

    /**
     * Creates the instance and opens NEFU_PREF in MODE_PRIVATE only on the first call; later calls
     * return the same object and ignore their context argument.
     */
    public static E777SharedPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new E777SharedPreferences();
            // Assigning the inherited prefs field here is what ties every get and set call in this
            // class to the NEFU_PREF file.
            instance.prefs = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return instance;
    }


    public String getSSID() {
        return getSharedPreferences(SSID, null);
    }

    public void setSSID(String ssid) {
        setSharedPreferences(SSID, ssid);
    }

    public String getDeviceModel() {
        return getSharedPreferences(DEVICE_MODEL, null);
    }

    public void setDeviceModel(String model) {
        setSharedPreferences(DEVICE_MODEL, model);
    }

    public String getFirmwareVersion() {
        return getSharedPreferences(FIRMWARE_VERSION, null);
    }

    public void setFirmwareVersion(String version) {
        setSharedPreferences(FIRMWARE_VERSION, version);
    }

    public String getFirmwareDownVersion() {
        return getSharedPreferences(FIRMWARE_DOWN_VERSION, null);
    }

    public void setFirmwareDownVersion(String version) {
        setSharedPreferences(FIRMWARE_DOWN_VERSION, version);
    }

    /**
     * 각 SSID 마다 가지고 있는 값이 다르기 때문에 K-V 형태로 작성함
     */
    private String getDbDriveEndKey() {
        // Example: with SSID "CAM_A" stored, the key is "CAM_A_DB_DRIVE_END"; if getSSID returns
        // null, Java concatenation gives "null_DB_DRIVE_END", so every write made before an SSID
        // is set shares that one key.
        return getSSID() + "_" + DB_DRIVE_END;
    }

    public long getDbDriveEnd() {
        // 0L is passed as the default, used for an SSID with no stored drive-end time yet.
        return getSharedPreferences(getDbDriveEndKey(), 0L);
    }

    public void setDbDriveEnd(long dbDriveEndTime) {
        // The key is rebuilt from the SSID at call time, so the value goes to whichever SSID is
        // stored now; changing the SSID first moves later reads and writes to a different slot.
        setSharedPreferences(getDbDriveEndKey(), dbDriveEndTime);
    }

    /**
     * 각 SSID 마다 가지고 있는 값이 다르기 때문에 K-V 형태로 작성함
     */
    private String getDbGpsTimeKey() {
        // Same per-SSID scheme as getDbDriveEndKey, e.g. SSID "CAM_A" gives "CAM_A_DB_GPS_TIME".
        return getSSID() + "_" + DB_GPS_TIME;
    }

    public long getDbGpsTime() {
        // Reads the GPS time for the current SSID, with 0L as the default.
        return getSharedPreferences(getDbGpsTimeKey(), 0L);
    }

    public void setDbGpsTime(long gpsTime) {
        setSharedPreferences(getDbGpsTimeKey(), gpsTime);
    }

    public String getPw() {
        return getSharedPreferences(PW, null);
    }

    public void setPw(String pw) {
        setSharedPreferences(PW, pw);
    }

    public void setSafetyCameraVersion(String version) {
        setSharedPreferences(SAFETYCAMERA_VERSION, version);
    }

    public String getSafetyCameraVersion() {
        return getSharedPreferences(SAFETYCAMERA_VERSION, null);
    }

    public void setSafetyCameraDbPath(String path) {
        setSharedPreferences(SAFETYCAMERA_DB_NAME, path);
    }

    public String getSafetyCameraDbPath() {
        return getSharedPreferences(SAFETYCAMERA_DB_NAME, null);
    }

    public void setVoicePath(String voicePath) {
        setSharedPreferences(VOICE_PATH, voicePath);
    }

    public String getVoicePath() {
        return getSharedPreferences(VOICE_PATH, null);
    }

    public String getDownLanguageCode() {
        return getSharedPreferences(DOWN_LANGUAGE_CODE, null);
    }

    public void setDownLanguageCode(String DownLanguageCode) {
        setSharedPreferences(DOWN_LANGUAGE_CODE, DownLanguageCode);
    }

    public String getDownSafetyCode() {
        return getSharedPreferences(DOWN_COUNTRY_CODE, null);
    }

    public void setDownSafetyCode(String DownSafetyCode) {
        setSharedPreferences(DOWN_COUNTRY_CODE, DownSafetyCode);
    }

    public String getFirmwarePath() {
        return getSharedPreferences(DOWN_FIRMWARE_PATH, null);
    }

    public void setFirmwarePath(String path) {
        setSharedPreferences(DOWN_FIRMWARE_PATH, path);
    }

    public String getLastDownloadSafetyCountryName() {
        return getSharedPreferences(LAST_DOWNLOAD_SAFETY_COUNTRY_NAME, null);
    }

    public void setLastDownloadSafetyCountryName(String value) {
        setSharedPreferences(LAST_DOWNLOAD_SAFETY_COUNTRY_NAME, value);
    }

    public void setCurrentVoiceCode(String currentLanguageCode) {
        setSharedPreferences(CURRENT_VOICEPACK_CODE, currentLanguageCode);
    }

    public String getCurrentVoiceCode() {
        return getSharedPreferences(CURRENT_VOICEPACK_CODE, null);
    }

    public void setCurrentSafety(String currentSafetyCode) {
        setSharedPreferences(CURRENT_COUNTRY_CODE, currentSafetyCode);
    }

    public String getCurrentSafety() {
        return getSharedPreferences(CURRENT_COUNTRY_CODE, null);
    }

    public String getQuality() {
        // Passing the origin quality as the default gives callers a usable value rather than null
        // before any quality is saved.
        return getSharedPreferences(E777SharedPreferences.QUALITY, VideoQuality.ORIGIN.getQualityValue());
    }

    public void setQuality(String quality) {
        setSharedPreferences(E777SharedPreferences.QUALITY, quality);
    }

    public boolean isFactoryMode() {
        // Defaults to false, so factory mode is off until setFactoryMode(true) stores otherwise.
        return getSharedPreferences(IS_FACTORY_MODE, false);
    }

    public void setFactoryMode(boolean flag) {
        setSharedPreferences(IS_FACTORY_MODE, flag);
    }

    // 테스트 펌웨어 관련
    public boolean isTestFirmwareOn() {
        // Defaults to false, so test firmware is off until setTestFirmwareOn(true) is called.
        return getSharedPreferences(IS_TEST_FIRMWARE_ON, false);
    }
    public void setTestFirmwareOn(boolean flag) {
        setSharedPreferences(IS_TEST_FIRMWARE_ON, flag);
    }
    // 시청 기록 관리 (JSON 배열로 저장된 문자열 목록)
    public List<String> getStringList(String key) {
        // An absent key reads as "[]", so a list that was never written parses to an empty list.
        String json = getSharedPreferences(key, "[]");
        List<String> list = new ArrayList<>();
        try {
            // Example: stored text ["a","b"] yields [a, b] in stored order.
            JSONArray arr = new JSONArray(json);
            for (int i = 0; i < arr.length(); i++) {
                list.add(arr.getString(i));
            }
        } catch (Exception e) {
            // Any parse or read error is only logged; the list is still returned, holding whatever
            // elements were added before the failure, possibly none.
            e.printStackTrace();
        }
        return list;
    }

    public void addStringToList(String key, String item) {
        // Null or whitespace-only items are skipped; the trim is used only for this check, so "a "
        // is stored with its space.
        if (item == null || item.trim().isEmpty()) return;
        // Read-modify-write: the whole array is loaded, changed and saved back as one string.
        String json = getSharedPreferences(key, "[]");
        try {
            JSONArray arr = new JSONArray(json);
            // 중복 방지
            for (int i = 0; i < arr.length(); i++) {
                // An exact, case-sensitive match ends the call without writing, so adding "a" to
                // ["a"] leaves it unchanged; the scan is linear in the list length.
                if (item.equals(arr.getString(i))) return;
            }
            // Appends at the end, keeping insertion order: ["a"] plus "b" becomes ["a","b"].
            arr.put(item);
            setSharedPreferences(key, arr.toString());
        } catch (Exception e) {
            // If the stored text is not a valid JSON array, the error is logged and nothing is
            // written, so that stored value stays as it was.
            e.printStackTrace();
        }
    }
}
