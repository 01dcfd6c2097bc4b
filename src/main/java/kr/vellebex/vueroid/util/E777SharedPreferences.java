/*
 * Typed accessors over a single SharedPreferences file. The file is opened once in getInstance and
 * kept in the inherited prefs field. Each getter and setter pair maps one key constant to a
 * String, boolean or long value by way of SharedPrefHelper, whose writes commit right away. A few
 * pairs add a model string in front of the key, so each device model keeps its own timestamps.
 */
package kr.vellebex.vueroid.util;

import android.content.Context;

public class E777SharedPreferences extends SharedPrefHelper {
	/**
	 * The constant values are the literal keys stored in the file; changing one moves that setting
	 * to a new key, and values saved under the old key are no longer read.
	 */
	public static final String SSID = "SSID";
	public static final String PREFERENCE_NAME = "NEFU_PREF";
	public static final String PW = "";
	public static final String CHANNELS = "CHANNELS";
	public static final String DEVICE_DOWN_MODEL = "DEVICE_DOWN_MODEL";
	public static final String DEVICE_MODEL = "DEVICE_MODEL";
	public static final String FIRMWARE_DOWN_VERSION = "FIRMWARE_DOWN_VERSION";
	public static final String FIRMWARE_VERSION = "FIRMWARE_VERSION";
	public static final String FIRMWARE_NAME = "FIRMWARE_NAME";
	public static final String MAC_ADDRESS = "MAC_ADDRESS";
	public static final String HISTORY_FLAG = "HISTORY_FLAG";
	public static final String DB_DRIVE_END = "DB_DRIVE_END";
	public static final String DB_GPS_TIME = "DB_GPS_TIME";
	public static final String SAFETYCAMERA_VERSION = "SAFETYCAMERA_VERSION";
	public static final String SAFETYCAMERA_DOWN_VERSION = "SAFETYCAMERA_DOWN_VERSION";
	public static final String SAFETYCAMERA_LOCAL_COUNTRY_CODE = "SAFETYCAMERA_LOCAL_COUNTRY_CODE";
	public static final String SAFETYCAMERA_DB_NAME = "SAFETYCAMERA_DB_NAME";
	public static final String SAFETYCAMERA_DB_COUNTRY = "SAFETYCAMERA_DB_COUNTRY";
	public static final String USER_INIT_SETTING = "USER_INIT_SETTING";
	public static final String LANGUAGE_CODE = "LANGUAGE_CODE";
	public static final String LANGUAGE_CODE_SETTING = "LANGUAGE_CODE_SETTING";
	public static final String COUNTRY_CODE = "COUNTRY_CODE";
	public static final String VOICE_PACK_LOCAL_LANGUAGE_CODE = "VOICE_PACK_LOCAL_LANGUAGE_CODE";
	public static final String VOICE_PACK_VERSION = " VOICE_PACK_VERSION";
	public static final String VOICE_PACK_DOWN_VERSION = "VOICE_PACK_DOWN_VERSION";
	public static final String VOICE_PACK_COUNTRY = "VOICE_PACK_COUNTRY";
	public static final String VOICE_PACK_NAME = "VOICE_PACK_NAME";
	public static final String GMT_CODE = "GMT_CODE";
	public static final String GMT_CODE_SETTING = "GMT_CODE_SETTING";
	public static final String INIT_ADAS_SETTING = "INIT_ADAS_SETTING";


	/**
	 * Lazily created singleton; the first caller's context decides which SharedPreferences object
	 * every later caller shares.
	 */
	private static E777SharedPreferences instance = null;
	/**
	 * The private constructor forces all access through getInstance, which is what guarantees that
	 * prefs is set before any accessor runs.
	 */
	private E777SharedPreferences() {
	}

	/**
	 * Later calls ignore ctx and return the existing instance. The null check is not synchronized.
	 */
	public static E777SharedPreferences getInstance(Context ctx) {
		if (instance == null) {
			instance = new E777SharedPreferences();
			// prefs must be assigned here, because every inherited getter and setter dereferences
			// it.
			instance.prefs = ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
		}
		return instance;
	}

	/**
	 * String getters return null when the key was never written, so callers must handle null
	 * rather than an empty string.
	 */
	public String getSSID() { return getSharedPreferences(SSID, null); }
	public void setSSID(String ssid) { setSharedPreferences(SSID, ssid); }

	public String getDeviceDownModel() { return getSharedPreferences(DEVICE_DOWN_MODEL, null); }
	public void setDeviceDownModel(String deviceModel) { setSharedPreferences(DEVICE_DOWN_MODEL, deviceModel); }

	public String getDeviceModel() { return getSharedPreferences(DEVICE_MODEL, null); }
	public void setDeviceModel(String deviceModel) { setSharedPreferences(DEVICE_MODEL, deviceModel); }

	public String getFirmwareDownVersion() { return getSharedPreferences(FIRMWARE_DOWN_VERSION, null); }
	public void setFirmwareDownVersion(String firmwareVersion) {
		setSharedPreferences(FIRMWARE_DOWN_VERSION, firmwareVersion);
	}

	public String getFirmwareVersion() { return getSharedPreferences(FIRMWARE_VERSION, null); }
	public void setFirmwareVersion(String firmwareVersion) {
		setSharedPreferences(FIRMWARE_VERSION, firmwareVersion);
	}

	public String getFirmwareName() { return getSharedPreferences(FIRMWARE_NAME, null); }
	public void setFirmwareName(String firmwareName) {
		setSharedPreferences(FIRMWARE_NAME, firmwareName);
	}

	public String getMacAddress() { return getSharedPreferences(MAC_ADDRESS, null); }
	public void setMacAddress(String macAddress) {
		setSharedPreferences(MAC_ADDRESS, macAddress);
	}

	/**
	 * Boolean getters default to false when unset; isInitADASSetting below is the one exception.
	 */
	public boolean isHistoryFlag() { return getSharedPreferences(HISTORY_FLAG, false); }
	public void setHistoryFlag(boolean historyFlag) {
		setSharedPreferences(HISTORY_FLAG, historyFlag);
	}


	/**
	 * Long getters default to 0L when unset, so 0 cannot be told apart from "never stored".
	 */
	public long getDbDriveEnd() { return getSharedPreferences(DB_DRIVE_END, 0L); }
	public void setDbDriveEnd(long DBDriveEnd) {
		setSharedPreferences(DB_DRIVE_END, DBDriveEnd);
	}

	public long getDbGpsTime() { return getSharedPreferences(DB_GPS_TIME, 0L); }
	/**
	 * The model string is put in front of the key, so model "X" writes to "XDB_GPS_TIME", separate
	 * from the plain DB_GPS_TIME key used by setDbGpsTime and getDbGpsTime.
	 */
	public void setModelDbGpsTime(long DBDriveEnd,String Model) {
		setSharedPreferences(Model+DB_GPS_TIME, DBDriveEnd);
	}
	/**
	 * Reads "<model>DB_DRIVE_END", for example "XDB_DRIVE_END" for model "X", and returns 0L if
	 * that model never stored a value.
	 */
	public long getModelDbDriveEnd(String Model) { return getSharedPreferences(Model+DB_DRIVE_END, 0L); }
	public void setModelDbDriveEnd(long DBDriveEnd,String Model) {
		setSharedPreferences(Model+DB_DRIVE_END, DBDriveEnd);
	}

	/**
	 * Reads the same prefixed key that setModelDbGpsTime writes; a null model becomes the text
	 * "null" in front of the key under string concatenation.
	 */
	public long getModelDbGpsTime(String Model) { return getSharedPreferences(Model+DB_GPS_TIME, 0L); }
	public void setDbGpsTime(long DBGpsTime) {
		setSharedPreferences(DB_GPS_TIME, DBGpsTime);
	}

	public String getChannels() { return getSharedPreferences(CHANNELS, null); }
	public void setChannels(String channels) { setSharedPreferences(CHANNELS, channels); }

	public String getPw() { return getSharedPreferences(PW, null); }
	public void setPw(String pw) { setSharedPreferences(PW, pw); }

	/**
	 * The safety camera entries keep the installed version and the downloaded version under
	 * separate keys, so comparing the two is left to the caller.
	 */
	public void setSafetyCameraVersion(String version) { setSharedPreferences(SAFETYCAMERA_VERSION, version); }
	public String getSafetyCameraVersion() { return getSharedPreferences(SAFETYCAMERA_VERSION, null); }

	public void setSafetyCameraDownVersion(String version) { setSharedPreferences(SAFETYCAMERA_DOWN_VERSION, version); }
	public void setSafetyCameraDownLocalCountryCode(String country_code) { setSharedPreferences(SAFETYCAMERA_LOCAL_COUNTRY_CODE, country_code); }
	public String getSafetyCameraDownLocalCountryCode() { return getSharedPreferences(SAFETYCAMERA_LOCAL_COUNTRY_CODE, null); }
	public String getSafetyCameraDownVersion() { return getSharedPreferences(SAFETYCAMERA_DOWN_VERSION, null); }

	public void setSafetyCameraDbName(String db_name) { setSharedPreferences(SAFETYCAMERA_DB_NAME, db_name); }
	public String getSafetyCameraDbName() { return getSharedPreferences(SAFETYCAMERA_DB_NAME, null); }

	public void setSafetyCameraDbCountry(String country) { setSharedPreferences(SAFETYCAMERA_DB_COUNTRY, country); }
	public String getSafetyCameraDbCountry() { return getSharedPreferences(SAFETYCAMERA_DB_COUNTRY, null); }

	/**
	 * Stored as a String, unlike the boolean flags, so a null result means the setting was never
	 * saved.
	 */
	public String getUserInitSetting() { return getSharedPreferences(USER_INIT_SETTING, null); }
	public void setUserInitSetting(String setting) {
		setSharedPreferences(USER_INIT_SETTING, setting);
	}

	public String getLanguageCode() { return getSharedPreferences(LANGUAGE_CODE, null); }
	public void setLanguageCode(String language_code) {
		setSharedPreferences(LANGUAGE_CODE, language_code);
	}

	/**
	 * A null Boolean would throw when it is unboxed to call the boolean overload.
	 */
	public void setLanguageCodeSetting(Boolean isSetting){setSharedPreferences(LANGUAGE_CODE_SETTING, isSetting); }
	public boolean getLanguageCodeSetting(){ return getSharedPreferences(LANGUAGE_CODE_SETTING, false);  }

	public String getCountryCode() { return getSharedPreferences(COUNTRY_CODE, null); }
	public void setCountryCode(String country_code) {
		setSharedPreferences(COUNTRY_CODE, country_code);
	}

	public void setVoicePackDownLocalLanguageCode(String language_code) { setSharedPreferences(VOICE_PACK_LOCAL_LANGUAGE_CODE, language_code); }
	public String getVoicePackDownLocalLanguageCode() { return getSharedPreferences(VOICE_PACK_LOCAL_LANGUAGE_CODE, null); }

	public void setVoicePackVersion(String version) {
		setSharedPreferences(VOICE_PACK_VERSION, version);
	}
	public String getVoicePackVersion() { return getSharedPreferences(VOICE_PACK_VERSION, null); }

	public void setVoicePackDownVersion(String version) { setSharedPreferences(VOICE_PACK_DOWN_VERSION, version); }
	public String getVoicePackDownVersion() { return getSharedPreferences(VOICE_PACK_DOWN_VERSION, null); }

	public void setVoicePackName(String name) { setSharedPreferences(VOICE_PACK_NAME, name); }
	public String getVoicePackName() { return getSharedPreferences(VOICE_PACK_NAME, null); }

	public String getGMTCode() { return getSharedPreferences(GMT_CODE, null); }
	public void setGMTCode(String gmtCode) {
		setSharedPreferences(GMT_CODE, gmtCode);
	}

	/**
	 * GMT_CODE and GMT_CODE_SETTING are independent keys; writing one never updates the other.
	 */
	public void setGMTCodeSetting(String gmtCode){ setSharedPreferences(GMT_CODE_SETTING,gmtCode);};
    public String getGMTCodeSetting(){ return getSharedPreferences(GMT_CODE_SETTING, null); };


	// default 값이 true임
	public void setInitADASSetting(boolean init_adas_setting){ setSharedPreferences(INIT_ADAS_SETTING, init_adas_setting); }
	public boolean isInitADASSetting(){ return getSharedPreferences(INIT_ADAS_SETTING, true);}




}
