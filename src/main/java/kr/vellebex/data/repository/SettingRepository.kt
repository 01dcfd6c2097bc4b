/*
 * Connects a device's live configuration, fetched through the service held by
 * deviceConnectRepository, to a settings model loaded from a bundled JSON asset, to local
 * preferences and to a local database. getGeofence and getSettings fetch the configuration and
 * cache it in the configuration field. setGeofence and setSettings then edit or read that cached
 * object and send back a full key-to-string map built by makeConfigurationMap, so one of the
 * getters must succeed before either setter can work. After a write, follow-up steps depend on the
 * setting type: a volume test, a network restart, a storage format, or deletion of recordings
 * after a time change. Each suspend call wraps its work in runCatching, so failures come back
 * inside the Result instead of being thrown.
 */
package kr.vellebex.data.repository

import android.content.Context
import android.icu.text.DecimalFormat
import android.icu.text.DecimalFormatSymbols
import android.util.Log

import com.google.gson.Gson

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kr.vellebex.data.db.DbAdapter
import kr.vellebex.data.model.Configuration
import kr.vellebex.data.model.DeviceSetting
import kr.vellebex.data.model.DeviceSettings
import kr.vellebex.data.model.Distance
import kr.vellebex.data.model.GeofenceData
import kr.vellebex.data.model.GeofenceInfo
import kr.vellebex.data.model.Setting
import kr.vellebex.data.model.SettingResult
import kr.vellebex.data.model.VideoEnhancingInfo
import kr.vellebex.data.model.VideoQuality
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.utils.Utils.isAtlas
import kr.vellebex.data.utils.Utils.isD20
import kr.vellebex.data.utils.Utils.isD21
import kr.vellebex.data.utils.Utils.isUVUE
import kr.vellebex.data.utils.Utils.isZERO

/**
 * Holds the device and preference collaborators for one repository instance. The preferences
 * default to the E777SharedPreferences instance for the given context, and the only mutable state
 * is the cached configuration below.
 */
class SettingRepository(
    private val context: Context,
    private val deviceConnectRepository: DeviceConnectRepository,
    private val deviceInfoRepository: DeviceInfoRepository,
    private val pref: E777SharedPreferences = E777SharedPreferences.getInstance(context)
) {
    /**
     * Last configuration fetched by getGeofence or getSettings; getFps does not update it. It
     * stays null until one of those succeeds, and both setters fail while it is null. setGeofence
     * edits it in place and setSettings does not write new values back into it. Because
     * makeConfigurationMap always copies the geofence slots from it, every settings write also
     * resends whatever geofence values are cached.
     */
    private var configuration: Configuration? = null

    /**
     * Turns the stored preference string back into a VideoQuality. The stored value must be one
     * that VideoQuality.from recognizes, or the !! throws.
     */
    fun getQuality(): VideoQuality = VideoQuality.from(pref.quality)!!

    /**
     * Stores the raw qualityValue string. makeConfigurationMap and makeDeviceSetting read the same
     * preference key.
     */
    fun setQuality(quality: VideoQuality) {
        pref.quality = quality.qualityValue
    }

    /**
     * Returns a success holding null when no service is connected. It fetches a fresh
     * configuration but does not replace the cached one.
     */
    suspend fun getFps(): Result<Int?> = runCatching {
        val service = deviceConnectRepository.service ?: return@runCatching null
        val conf = service.getConfiguration()!!
        conf.parkfps
    }

    /**
     * Fetches and caches the configuration, then turns its three geofence slots into a list. In
     * test mode the list is three fixed points, but the real configuration is still fetched and
     * cached first, so a later setGeofence has something to edit.
     */
    suspend fun getGeofence(isTestMode: Boolean): Result<GeofenceInfo?> = runCatching {
        val service = deviceConnectRepository.service ?: return@runCatching null
        val conf = service.getConfiguration()!!
        configuration = conf
        // A speedunit of 0 gives isKm = true. Any other value gives false.
        val isSpeedUnitCelsius = (conf.speedunit == 0)
        // The fixed points use distances 30, 50 and 100 in slot order. The unit flag still comes
        // from the real configuration.
        if (isTestMode) {
            GeofenceInfo(
                geofenceData = listOf(
                    GeofenceData(
                        lat = 37.400255,
                        lng = 127.106684,
                        distance = Distance.DISTANCE_30
                    ),
                    GeofenceData(
                        lat = 37.401091,
                        lng = 127.101321,
                        distance = Distance.DISTANCE_50
                    ),
                    GeofenceData(
                        lat = 37.402664,
                        lng = 127.107997,
                        distance = Distance.DISTANCE_100
                    )
                ),
                isKm = isSpeedUnitCelsius
            )
        } else {
            val geofenceInfos = mutableListOf<GeofenceData>()
            // The log lists all three slots, including disabled or empty ones, so it can show more
            // entries than the returned list.
            var text = "<Geofence Data>"
            text += "\nGeo1: lat=${conf.geo1lat}, lng=${conf.geo1lng}, distance=${
                Distance.from(
                    conf.geo1distance
                ).id
            }, enable=${conf.geo1enable}"
            text += "\nGeo2: lat=${conf.geo2lat}, lng=${conf.geo2lng}, distance=${
                Distance.from(
                    conf.geo2distance
                ).id
            }, enable=${conf.geo2enable}"
            text += "\nGeo3: lat=${conf.geo3lat}, lng=${conf.geo3lng}, distance=${
                Distance.from(
                    conf.geo3distance
                ).id
            }, enable=${conf.geo3enable}"
            Log.d("SettingRepository", text)
            // A slot is kept only when both coordinates are non-zero and its enable flag is
            // exactly 1, so a point lying exactly on latitude 0 or longitude 0 counts as empty.
            // Slots are appended in order 1, 2, 3 with gaps closed up. For example, if slot 1 is
            // empty and slot 2 is set, the result has one entry at index 0.
            if (conf.geo1lat != 0.0 && conf.geo1lng != 0.0 && conf.geo1enable == 1) {
                val distance = Distance.from(conf.geo1distance)
                geofenceInfos.add(
                    GeofenceData(
                        lat = conf.geo1lat,
                        lng = conf.geo1lng,
                        distance = distance
                    )
                )
            }
            if (conf.geo2lat != 0.0 && conf.geo2lng != 0.0 && conf.geo2enable == 1) {
                val distance = Distance.from(conf.geo2distance)
                geofenceInfos.add(
                    GeofenceData(
                        lat = conf.geo2lat,
                        lng = conf.geo2lng,
                        distance = distance
                    )
                )
            }
            if (conf.geo3lat != 0.0 && conf.geo3lng != 0.0 && conf.geo3enable == 1) {
                val distance = Distance.from(conf.geo3distance)
                geofenceInfos.add(
                    GeofenceData(
                        lat = conf.geo3lat,
                        lng = conf.geo3lng,
                        distance = distance
                    )
                )
            }
            GeofenceInfo(geofenceData = geofenceInfos, isKm = isSpeedUnitCelsius)
        }
    }

    /**
     * Writes list index 0, 1 and 2 into slots 1, 2 and 3. Entries past the third are ignored, and
     * any slot with no entry is cleared. Given the gap closing in getGeofence, a list that came
     * from slot 2 alone is written back into slot 1.
     */
    suspend fun setGeofence(
        data: List<GeofenceData>,
    ): Result<Any?> =
        runCatching {
            // a missing configuration or service is reported as a failure
            val conf = configuration ?: throw Throwable("Configuration not found")
            data.getOrNull(0)?.let {
                conf.geo1lat = it.lat
                conf.geo1lng = it.lng
                conf.geo1distance = it.distance.id
                conf.geo1enable = 1
            } ?: run {
                conf.geo1lat = 0.0
                conf.geo1lng = 0.0
                conf.geo1enable = 0
            }
            data.getOrNull(1)?.let {
                conf.geo2lat = it.lat
                conf.geo2lng = it.lng
                conf.geo2distance = it.distance.id
                conf.geo2enable = 1
            } ?: run {
                conf.geo2lat = 0.0
                conf.geo2lng = 0.0
                conf.geo2enable = 0
            }
            data.getOrNull(2)?.let {
                conf.geo3lat = it.lat
                conf.geo3lng = it.lng
                conf.geo3distance = it.distance.id
                conf.geo3enable = 1
            } ?: run {
                conf.geo3lat = 0.0
                conf.geo3lng = 0.0
                conf.geo3enable = 0
            }
            // The service is checked only after the cached configuration has been edited. When no
            // service is connected, the cache therefore already holds the new geofence values even
            // though the call fails.
            val service = deviceConnectRepository.service
                ?: throw Throwable("Service not available")
            var text = "<Set Geofence Data>"
            text += "\nGeo1: lat=${conf.geo1lat}, lng=${conf.geo1lng}, distance=${conf.geo1distance}, enable=${conf.geo1enable}"
            text += "\nGeo2: lat=${conf.geo2lat}, lng=${conf.geo2lng}, distance=${conf.geo2distance}, enable=${conf.geo2enable}"
            text += "\nGeo3: lat=${conf.geo3lat}, lng=${conf.geo3lng}, distance=${conf.geo3distance}, enable=${conf.geo3enable}"
            Log.d("SettingRepository", text)
            // Sends the whole configuration map, not just the geofence keys, so every other
            // setting is resent from the cache at the same time.
            service.setConfiguration(makeConfigurationMap(conf))
        }.onSuccess {
            // Runs only after a successful send. It plays the test volume at the cached speaker
            // volume unless the device's isD40() is true; with no known device nothing is played.
            // The Result of onTestVolume is discarded.
            deviceInfoRepository.device?.let {
                if (!it.isD40()) {
                    onTestVolume()
                }
            }
        }

    /**
     * Builds the complete configuration map sent to the device. For each key, userSetting is used
     * when setting.type matches that key's type name; otherwise the cached value is used. Type
     * names often differ from keys: for example, with type "daylight_saving_time" and userSetting
     * "1", the "summertime" key gets "1" and every other key keeps its cached value. Geofence keys
     * are never overridden by userSetting.
     */
    private fun makeConfigurationMap(
        conf: Configuration,
        setting: Setting? = null,
        userSetting: String = "",
        videoEnhancingInfo: VideoEnhancingInfo? = null
    ): Map<String, String> {
        // Null when no setting is passed, as in setGeofence. In that case every entry comes from
        // the cache.
        val type = setting?.type
        val map = mapOf(
            "videobitrate" to if (type == "video_bitrate") userSetting else conf.videobitrate.toString(),
            "voltagelimit" to if (type == "voltage_limit") userSetting else conf.voltagelimit.toString(),
            "parkrectime" to if (type == "park_rec_time") userSetting else conf.parkrectime.toString(),
            "parkmode" to if (type == "park_mode") userSetting else conf.parkmode.toString(),
            "parkeventnoti" to if (type == "park_eventnoti") userSetting else conf.parkeventnoti.toString(),
            "timelapse" to if (type == "time_lapse") userSetting else conf.timelapse.toString(),
            "parkfps" to if (type == "parkfps") userSetting else conf.parkfps.toString(),
            "infsensorsen" to if (type == "inf_sensor") userSetting else conf.infsensorsen.toString(),
            "parksensorsen" to if (type == "park_sensor") userSetting else conf.parksensorsen.toString(),
            "frontmotionsensoren" to if (type == "front_motion_sensor") userSetting else conf.frontmotionsensoren.toString(),
            "rearmotionsensoren" to if (type == "rear_motion_sensor") userSetting else conf.rearmotionsensoren.toString(),
            "audiorec" to if (type == "audio_rec") userSetting else conf.audiorec.toString(),
            "speakervolume" to if (type == "speaker_volume") userSetting else conf.speakervolume.toString(),
            "memoryassign" to if (type == "memory_assign") userSetting else conf.memoryassign.toString(),
            "language" to if (type == "language") userSetting else conf.language.toString(),
            "secureled" to if (type == "secure_led") userSetting else conf.secureled.toString(),
            "speedunit" to if (type == "speed_unit") userSetting else conf.speedunit.toString(),
            "speedmode" to if (type == "speed_mode") userSetting else conf.speedmode.toString(),
            "wifionauto" to if (type == "wifi_on_auto") userSetting else conf.wifionauto.toString(),
            "summertime" to if (type == "daylight_saving_time") userSetting else conf.summertime.toString(),
            "hdr" to if (type == "hdr") userSetting else conf.hdr.toString(),
            "drivetimelapse" to if (type == "drivetimelapse") userSetting else conf.drivetimelapse.toString(),
            "alertevent" to if (type == "alertevent") userSetting else conf.alertevent.toString(),
            "time" to if (type == "time") userSetting else conf.time.toString(),
            "timeregion" to if (type == "time_region") userSetting else conf.timeregion.toString(),
            "ongps" to if (type == "ongps") userSetting else conf.ongps.toString(),
            "sleepmode" to if (type == "sleepmode") userSetting else conf.sleepmode.toString(),
            "reartype" to if (type == "reartype") userSetting else conf.reartype.toString(),
            "rearuse" to if (type == "rearuse") userSetting else conf.rearuse.toString(),
            "wifibandwidth" to if (type == "wifi_bandwidth") userSetting else conf.wifibandwidth.toString(),
            "rearcam-acp-security" to if (type == "rearcam_acp_security") userSetting else conf.rearCamAcpSecurity.toString(),
            "rearcam-acp-flip" to if (type == "rearcam_acp_flip") userSetting else conf.rearCamAcpFlip.toString(),
            "rearcam-acp-bright" to if (type == "rearcam_acp_bright") userSetting else conf.rearCamAcpBright.toString(),
            "rearcam-acp-fps" to if (type == "rearcam_acp_fps") userSetting else conf.rearCamAcpFps.toString(),
            "drive-isp-mode" to if (type == "drive_isp_mode") userSetting else conf.driveIspMode.toString(),
            "park-isp-mode" to if (type == "park_isp_mode") userSetting else conf.parkIspMode.toString(),
            "park_delay" to if (type == "park_delay") userSetting else conf.parkDelay.toString(),
            "rearCam" to if (type == "rearCam") userSetting else conf.rearCam.toString(),
            "ongps-on" to if (type == "ongps_on") userSetting else conf.ongpson.toString(),
            "ongps-mobile-on" to if (type == "ongps_mobile_on") userSetting else conf.ongpsmobileon.toString(),
            "GeofenceLat0" to conf.geo1lat.toString(),
            "GeofenceLong0" to conf.geo1lng.toString(),
            "GeofenceMode0" to conf.geo1enable.toString(),
            "GeofenceDistance0" to conf.geo1distance.toString(),
            "GeofenceLat1" to conf.geo2lat.toString(),
            "GeofenceLong1" to conf.geo2lng.toString(),
            "GeofenceMode1" to conf.geo2enable.toString(),
            "GeofenceDistance1" to conf.geo2distance.toString(),
            "GeofenceLat2" to conf.geo3lat.toString(),
            "GeofenceLong2" to conf.geo3lng.toString(),
            "GeofenceMode2" to conf.geo3enable.toString(),
            "GeofenceDistance2" to conf.geo3distance.toString()
        ).toMutableMap()
        // Pads the HDR hours to two digits, so 7 becomes "07". The US symbols keep the digits
        // ASCII whatever the device locale is.
        val decimalFormat = DecimalFormat("00", DecimalFormatSymbols(Locale.US))
        map["drive-isp-mode"] = if (type == "drive_isp_mode") userSetting else conf.driveIspMode.toString()
        map["hdrAlwaysTime"] = conf.hdrAlwaysTime.toString()
        map["hdrSunriseTime"] = decimalFormat.format(conf.hdrSunriseTime)
        map["hdrSunSetTime"] = decimalFormat.format(conf.hdrSunSetTime)
        // Enhancement values are applied after the per-type overrides, so they replace any
        // userSetting written to the same key. The same model test is used in makeDeviceSetting,
        // so the mode is written back to the key it was read from. The start time goes to the
        // sunset key and the end time goes to the sunrise key, which mirrors how makeDeviceSetting
        // fills them.
        videoEnhancingInfo?.let {
            val device = deviceInfoRepository.device
            if (device?.isD21() == true || device?.model == "U4K") {
                map["drive-isp-mode"] = it.hdrModeValue.toString()
            } else {
                map["hdr"] = it.hdrModeValue.toString()
            }
            map["hdrAlwaysTime"] = if (it.hdrOnValue) "1" else "0"
            map["hdrSunriseTime"] = it.hdrEndTime
            map["hdrSunSetTime"] = it.hdrStartTime
        }
        // "quality" has no key in the map. When it is the setting type, the new value is stored in
        // preferences instead. Every other call writes back the value already stored.
        pref.quality = if (type == "quality") {
            userSetting
        } else {
            pref.quality
        }
        return map
    }

    /**
     * The default volume is read from the cached configuration each time the method is called. A
     * disconnected service gives a success holding null.
     */
    suspend fun onTestVolume(volume: Int? = configuration?.speakervolume): Result<Unit?> =
        runCatching {
            val service = deviceConnectRepository.service ?: return@runCatching null
            val args = mapOf("volume" to volume.toString())
            service.onVolume(args)
        }

    /**
     * Loads the asset template for the current model, fetches the live configuration and caches
     * it, then fills the template with current values. A missing template, model or service
     * becomes a failure, while a failure inside makeDeviceSetting is turned into a null success by
     * getOrNull.
     */
    suspend fun getSettings(): Result<DeviceSetting?> = runCatching {
        val setting = getSettingFromJson().getOrNull()
            ?: throw Throwable("Device settings not found for the current device model.")
        val service = deviceConnectRepository.service
            ?: throw Throwable("Service not available")
        // The let block returns Unit, not null, so the throw happens only when getConfiguration
        // itself returns null.
        service.getConfiguration()?.let { configuration = it }
            ?: throw Throwable("Service not available")
        // The field is non-null here because the line above either assigned it or threw.
        makeDeviceSetting(setting, configuration!!).getOrNull()
    }.onFailure {
        it.printStackTrace()
    }

    /**
     * Sends one setting change, or an HDR enhancement change, and reports whether the device needs
     * a restart. The map is built from the cached configuration, which is not updated afterward,
     * so the checks below compare the new value against the old cached one.
     */
    suspend fun setSettings(
        setting: Setting? = null,
        userSetting: String? = null,
        videoEnhancingInfo: VideoEnhancingInfo? = null
    ): Result<SettingResult> =
        runCatching {
            // A known device model is required before anything is sent, because the HDR and
            // timelapse branches depend on it.
            val model = deviceInfoRepository.device?.model
                ?: throw Throwable("Device model not found")
            val conf = configuration
                ?: throw Throwable("Configuration not found")
            var isReboot = false
            val map = makeConfigurationMap(
                conf,
                setting = setting,
                userSetting = userSetting ?: "",
                videoEnhancingInfo = videoEnhancingInfo
            )
            val service = deviceConnectRepository.service
            service?.setConfiguration(map)
            // A change to any of these types always asks for a restart, whether or not the value
            // actually changed.
            isReboot = listOf(
                "video_bitrate",
                "memory_assign",
                "hdr",
                "drivetimelapse",
                "drive_isp_mode",
                "parkfps",
                "reartype",
                "wifi_bandwidth",
                "rearCam"
            ).contains(setting?.type)
            // An enhancement change asks for a restart only when the HDR mode differs from the
            // cached value. The cached field compared depends on the model group, and models
            // outside both groups never trigger it.
            if (videoEnhancingInfo != null) {
                val isHdrMode = if (model.isD21() || model == "U4K") {
                    videoEnhancingInfo.hdrModeValue != conf.driveIspMode
                } else if (model.isD20()
                    || model.isZERO()
                    || model.isUVUE()
                    || model.isAtlas()
                ) {
                    videoEnhancingInfo.hdrModeValue != conf.hdr
                } else {
                    false
                }
                if (isHdrMode) {
                    isReboot = true
                }
            }
            // A restart is needed only when the park ISP mode crosses between the group {0, 1} and
            // 2. For example, 1 to 2 or 2 to 0 restarts, while 0 to 1 or 2 to 2 does not. A
            // non-numeric userSetting becomes null and never restarts.
            if (setting?.type == "park_isp_mode") {
                val conf = configuration
                val from: Int? = conf?.parkIspMode
                val to: Int? = userSetting?.toIntOrNull()
                if ((((from == 0) || (from == 1)) && (to == 2)) || ((from == 2) && ((to == 0) || (to == 1)))) {
                    isReboot = true
                }
            }
            // Runs after the new bandwidth has been sent.
            if (setting?.type == "wifi_bandwidth") {
                service?.restartNetwork()
            }
            // On models outside the isD21/U4K group, a drive timelapse change also formats
            // storage, which clears local downloads as well. The format Result is not checked.
            if (setting?.type == "drivetimelapse" && !model.isD21() && model != "U4K") {
                format()
            }
            // The new time is taken from the first contents entry and must match "yyyy-MM-dd
            // HH:mm:ss" for deleteData. An empty list throws, but only after the configuration has
            // already been sent.
            if (setting?.type == "time") {
                val time = setting.contents.getOrNull(0)
                    ?: throw Throwable("Time setting is required")
                deleteData(time = time)
            }
            // Uses the cached time, which is the value from before this call.
            if (setting?.type == "time_region") {
                val time = configuration?.time
                    ?: throw Throwable("Time configuration not found")
                deleteData(time = time)
            }
            // Plays the test volume only for changes that need no restart and are not the speaker
            // volume itself. Its Result is ignored.
            if (!isReboot && setting?.type != "speaker_volume") {
                onTestVolume()
            }
            SettingResult(isNeedRestart = isReboot)
        }

    /**
     * Removes locally downloaded firmware, voice packs and safety database files, and forgets
     * which safety and language codes were downloaded. Both reset and format call it after their
     * device command.
     */
    private fun clearData() {
        Utils.removeAllFW(context)
        Utils.removeAllVoicePack(context)
        Utils.removeAllSafetyDB(context)
        pref.downSafetyCode = null
        pref.downLanguageCode = null
    }

    /**
     * The command is sent before local cleanup. If the send throws, clearData is skipped and the
     * failure is returned; on success a restart is always reported.
     */
    suspend fun reset(): Result<SettingResult> = runCatching {
        val service = deviceConnectRepository.service
            ?: throw Throwable("Service not available")
        service.setcommand("confreset", "2")
        clearData()
        SettingResult(isNeedRestart = true)
    }

    /**
     * Follows the same order and result as reset, but sends the format command instead.
     */
    suspend fun format(): Result<SettingResult> = runCatching {
        val service = deviceConnectRepository.service
            ?: throw Throwable("Service not available")
        service.setcommand("format", "2")
        clearData()
        SettingResult(isNeedRestart = true)
    }

    /**
     * Parses the bundled settings asset on every call and returns the entry for the current model,
     * or null if none matches. Because each call parses a fresh object, the insertions and fixes
     * below never pile up across calls.
     */
    private fun getSettingFromJson(): Result<DeviceSetting?> = runCatching {
        // Counts as false when the device or the flag is missing.
        val isSupportTranscoding = deviceInfoRepository.device?.isSupportTranscoding == true
        val model = deviceInfoRepository.device?.model
            ?: throw Throwable("Device model not found")
        val inputStream = context.assets.open("vueroid_setting.json")
        val jsonString = inputStream.bufferedReader().use { it.readText() }

        val deviceSettings = Gson().fromJson(jsonString, DeviceSettings::class.java)
        // When the asset lists the same model more than once, the last entry wins.
        val deviceSetting = deviceSettings.deviceSettings.lastOrNull { setting ->
            setting.model == model
        }
        // Transcoding devices get a quality switch added at the top of the "system" group. If that
        // group is absent, nothing is added.
        if (isSupportTranscoding && deviceSetting != null) {
            deviceSetting.data?.firstOrNull {
                it.settingGroupName == "system"
            }?.setting?.add(
                0,
                Setting(
                    type = "quality",
                    description = "11400",
                    control = "switch",
                    contents = listOf("11401", "11402")
                )
            )
        }
        deviceSetting?.data?.let {
            val settings: MutableList<Setting> = mutableListOf()
            it.forEach { settingGroup ->
                settings.addAll(settingGroup.setting)
            }
            // settings without matching content values use the content indices
            settings.forEach { setting ->
                if (setting.contentValues.size != setting.contents.size) {
                    // For example, three contents with no values become values [0, 1, 2]. Lists
                    // whose sizes already match are left as they are.
                    setting.contentValues = setting.contents.indices.map { it }
                }
            }
        }
        deviceSetting
    }.onFailure {
        it.printStackTrace()
    }

    /**
     * Copies live configuration values into the template's currentSetting fields, matching by type
     * within each group and changing only the first match of each type. hdr_timer shares the hdr
     * value and drive_isp_mode_timer shares the drive ISP value. The "time" entry instead has its
     * contents replaced with the device's current time string.
     */
    private fun makeDeviceSetting(
        deviceSetting: DeviceSetting,
        configuration: Configuration
    ): Result<DeviceSetting> = runCatching {
        deviceSetting.data?.forEach { settingGroup ->
            settingGroup.setting?.find { it.type == "video_bitrate" }
                ?.currentSetting = configuration.videobitrate
            settingGroup.setting?.find { it.type == "voltage_limit" }
                ?.currentSetting = configuration.voltagelimit
            settingGroup.setting?.find { it.type == "park_rec_time" }
                ?.currentSetting = configuration.parkrectime
            settingGroup.setting?.find { it.type == "park_mode" }
                ?.currentSetting = configuration.parkmode
            settingGroup.setting?.find { it.type == "park_eventnoti" }
                ?.currentSetting = configuration.parkeventnoti
            settingGroup.setting?.find { it.type == "time_lapse" }
                ?.currentSetting = configuration.timelapse
            settingGroup.setting?.find { it.type == "parkfps" }
                ?.currentSetting = configuration.parkfps
            settingGroup.setting?.find { it.type == "inf_sensor" }
                ?.currentSetting = configuration.infsensorsen
            settingGroup.setting?.find { it.type == "park_sensor" }
                ?.currentSetting = configuration.parksensorsen
            settingGroup.setting?.find { it.type == "front_motion_sensor" }
                ?.currentSetting = configuration.frontmotionsensoren
            settingGroup.setting?.find { it.type == "rear_motion_sensor" }
                ?.currentSetting = configuration.rearmotionsensoren
            settingGroup.setting?.find { it.type == "audio_rec" }
                ?.currentSetting = configuration.audiorec
            settingGroup.setting?.find { it.type == "speaker_volume" }
                ?.currentSetting = configuration.speakervolume
            settingGroup.setting?.find { it.type == "time_region" }
                ?.currentSetting = configuration.timeregion
            settingGroup.setting?.find { it.type == "memory_assign" }
                ?.currentSetting = configuration.memoryassign
            settingGroup.setting?.find { it.type == "language" }
                ?.currentSetting = configuration.language
            settingGroup.setting?.find { it.type == "secure_led" }
                ?.currentSetting = configuration.secureled
            settingGroup.setting?.find { it.type == "speed_unit" }
                ?.currentSetting = configuration.speedunit
            settingGroup.setting?.find { it.type == "speed_mode" }
                ?.currentSetting = configuration.speedmode
            settingGroup.setting?.find { it.type == "wifi_on_auto" }
                ?.currentSetting = configuration.wifionauto
            settingGroup.setting?.find { it.type == "daylight_saving_time" }
                ?.currentSetting = configuration.summertime
            settingGroup.setting?.find { it.type == "hdr" }
                ?.currentSetting = configuration.hdr
            settingGroup.setting?.find { it.type == "hdr_timer" }
                ?.currentSetting = configuration.hdr
            settingGroup.setting?.find { it.type == "drivetimelapse" }
                ?.currentSetting = configuration.drivetimelapse
            settingGroup.setting?.find { it.type == "alertevent" }
                ?.currentSetting = configuration.alertevent
            settingGroup.setting?.find { it.type == "ongps" }
                ?.currentSetting = configuration.ongps
            settingGroup.setting?.find { it.type == "sleepmode" }
                ?.currentSetting = configuration.sleepmode
            settingGroup.setting?.find { it.type == "reartype" }
                ?.currentSetting = configuration.reartype
            settingGroup.setting?.find { it.type == "rearuse" }
                ?.currentSetting = configuration.rearuse
            settingGroup.setting?.find { it.type == "wifi_bandwidth" }
                ?.currentSetting = configuration.wifibandwidth
            settingGroup.setting?.find { it.type == "rearcam_acp_security" }
                ?.currentSetting = configuration.rearCamAcpSecurity
            settingGroup.setting?.find { it.type == "rearcam_acp_flip" }
                ?.currentSetting = configuration.rearCamAcpFlip
            settingGroup.setting?.find { it.type == "rearcam_acp_bright" }
                ?.currentSetting = configuration.rearCamAcpBright
            settingGroup.setting?.find { it.type == "rearcam_acp_fps" }
                ?.currentSetting = configuration.rearCamAcpFps
            settingGroup.setting?.find { it.type == "drive_isp_mode" }
                ?.currentSetting = configuration.driveIspMode
            settingGroup.setting?.find { it.type == "drive_isp_mode_timer" }
                ?.currentSetting = configuration.driveIspMode
            settingGroup.setting?.find { it.type == "park_isp_mode" }
                ?.currentSetting = configuration.parkIspMode
            settingGroup.setting?.find { it.type == "time" }
                ?.contents = listOf(configuration.time)
            settingGroup.setting?.find { it.type == "park_delay" }
                ?.currentSetting = configuration.parkDelay
            settingGroup.setting?.find { it.type == "rearCam" }
                ?.currentSetting = configuration.rearCam
            settingGroup.setting?.find { it.type == "ongps_on" }
                ?.currentSetting = configuration.ongpson
            settingGroup.setting?.find { it.type == "ongps_mobile_on" }
                ?.currentSetting = configuration.ongpsmobileon
            // Quality comes from preferences, not from the device. It falls back to 0 when the
            // stored value is unrecognized or not numeric.
            settingGroup.setting?.find { it.type == "quality" }?.let {
                it.currentSetting = VideoQuality.from(pref.quality)?.qualityValue?.toIntOrNull()
                    ?: 0
            }
        }

        // Coded settings the configuration left unfilled are removed only after all values have
        // been filled in.
        deviceSetting.data?.forEach { settingGroup ->
            settingGroup.setting.removeIf { setting ->
                MakeDeviceSettingFilter(setting)
            }
        }

        // Uses the same model test as makeConfigurationMap to pick the HDR mode field. The sunset
        // time becomes the start and the sunrise time becomes the end, which makeConfigurationMap
        // reverses when writing.
        val device = deviceInfoRepository.device
        val videoEnhancingInfo =
            VideoEnhancingInfo(
                hdrModeValue = if (device?.isD21() == true || device?.model == "U4K") {
                    configuration.driveIspMode
                } else {
                    configuration.hdr
                },
                hdrOnValue = configuration.hdrAlwaysTime == 1,
                hdrStartTime = configuration.hdrSunSetTime.toString(),
                hdrEndTime = configuration.hdrSunriseTime.toString()
            )
        deviceSetting.videoEnhancingInfo = videoEnhancingInfo
        deviceSetting
    }

    /**
     * Converts the given time to epoch form and asks the device to delete recordings in the range
     * from that time to "0". It then deletes matching local history rows for the current SSID and
     * sets the DB end marker for both 0 and 1.
     */
    private suspend fun deleteData(time: String): Result<Unit> = runCatching {
        val service = deviceConnectRepository.service
            ?: throw Throwable("Service not available")
        val start = Utils.dateToEpoch(time, "yyyy-MM-dd HH:mm:ss").toString()
        val end = "0"
        service.delDrvRecDbRange(mapOf("start" to start, "end" to end))
        val yy = Utils.dateToEpoch(time, "yyyy-MM-dd HH:mm:ss")
        val dbAdapter = DbAdapter(context)
        dbAdapter.deleteHistoryData(pref.getSSID(), yy.toString(), null)
        dbAdapter.setDbEnd(pref.getSSID(), 0)
        dbAdapter.setDbEnd(pref.getSSID(), 1)
    }

    /**
     * Runs on the IO dispatcher because it touches the local database. It sends the new AP id to
     * the device, then renames the stored AP for the current SSID to a fixed prefix joined with
     * the id and the device's macaddress. It always reports that a restart is needed.
     */
    suspend fun changeWifiAp(ap: String): Result<SettingResult> = withContext(Dispatchers.IO) {
        runCatching {
            val device = deviceInfoRepository.device
            val service = deviceConnectRepository.service
                ?: throw Throwable("Service not available")
            service.setNetwork(mapOf("id" to ap))
            val dbAdapter = DbAdapter(context)
            // The adapter is opened before the update and closed after it.
            dbAdapter.open()
            dbAdapter.updateApName(pref.getSSID(), "VUEROID_${ap}_${device?.macaddress}")
            dbAdapter.close()
            SettingResult(isNeedRestart = true)
        }.onFailure {
            it.printStackTrace()
        }
    }

    /**
     * Sends only the password. Unlike changeWifiAp, it updates nothing in the local database.
     */
    suspend fun changePassword(password: String): Result<SettingResult> = runCatching {
        val service = deviceConnectRepository.service
            ?: throw Throwable("Service not available")
        service.setNetwork(mapOf("password" to password))
        // A password change reports isPasswordChanged and does not ask for a reboot.
        SettingResult(isPasswordChanged = true)
    }
}
