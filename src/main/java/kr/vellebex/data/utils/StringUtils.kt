/*
 * Turns setting codes, passed in as decimal strings, into labels taken from the app's string
 * resources. The single method parses the string to an Int and looks it up in one large when
 * table. Codes with no branch fall through to an empty string. It holds no state, so calls need no
 * order. Each call reads labels through the Context it is given, so the text follows that
 * Context's locale and configuration. Many codes share one label, such as the off label, so a
 * label cannot be mapped back to a single code.
 */
package kr.vellebex.data.utils

import android.content.Context
import kr.vellebex.data.R

/**
 * Stateless singleton, so convert can be called wherever a Context is at hand, with no setup.
 */
object StringUtils {

    // Maps a numeric setting code to its display label; unknown codes give an empty string.
    fun convert(mCtx: Context, sPam: String): String {
        // Labels come from the caller's Context, so two Contexts with different configurations can
        // give different text for the same code.
        val resources = mCtx.resources
        // parseInt accepts an optional leading plus or minus sign, but not spaces, decimals or
        // values beyond the Int range. Such input, including an empty string, throws
        // NumberFormatException out of convert instead of reaching the else branch. A negative
        // code such as "-5" parses and then gives an empty string.
        val nExternal_type = Integer.parseInt(sPam)
        // Every branch key is a distinct constant, so branch order does not change the result, and
        // groups are not written in numeric order (30 to 129 come last). In most groups, appending
        // one digit to a heading code gives its choices: heading 12 (parking record time) has
        // choices 121 to 129.
        val sOutPutString = when (nExternal_type) {
            // 50 and 51 give memory action labels. 50 is also the heading for choices 501 to 504.
            50 -> resources.getString(R.string.memory_assign)
            51 -> resources.getString(R.string.memory_sdcard_format)
            // 80 and 81 return safety camera alert texts rather than short menu labels.
            80 -> resources.getString(R.string.dialog_safetycamera_alert_txt)
            81 -> resources.getString(R.string.dialog_safetycamera_mobile_alert_txt)
            // Codes 1 to 6 are the top-level setting categories.
            1 -> resources.getString(R.string.setting_record)
            2 -> resources.getString(R.string.setting_event)
            3 -> resources.getString(R.string.setting_sound)
            4 -> resources.getString(R.string.setting_time)
            5 -> resources.getString(R.string.setting_memory)
            6 -> resources.getString(R.string.setting_system)
            // Codes 10 to 23 are the headings inside the record and event categories. Their
            // choices carry a third digit further down.
            10 -> resources.getString(R.string.record_video_bitrate)
            11 -> resources.getString(R.string.record_voltage_limit)
            12 -> resources.getString(R.string.record_park_rec_time)
            13 -> resources.getString(R.string.record_park_mode)
            14 -> resources.getString(R.string.record_time_lapse)
            15 -> resources.getString(R.string.drive_time_lapse)
            // A literal rather than a resource, so this label is the same in every locale.
            16 -> "HDR"
            17 -> resources.getString(R.string.low_power_mode)
            18 -> resources.getString(R.string.record_rear_use)
            19 -> resources.getString(R.string.setting_camera_setting)
            20 -> resources.getString(R.string.event_inf_sensor)
            21 -> resources.getString(R.string.event_park_sensor)
            22 -> resources.getString(R.string.event_front_motion_sensor)
            23 -> resources.getString(R.string.event_rear_motion_sensor)
            // 131 and 132 reuse the shared off and on labels, as do many later groups, so the
            // returned text alone does not show which setting it belongs to.
            131 -> resources.getString(R.string.setting_detail_off_value)
            132 -> resources.getString(R.string.setting_detail_on_value)
            133 -> resources.getString(R.string.record_park_event_noti)
            // 142 and 152 both resolve to setting_timelapse, though they sit under different
            // headings, 14 and 15.
            141 -> resources.getString(R.string.setting_time_lapse_value01)
            142 -> resources.getString(R.string.setting_timelapse)
            151 -> resources.getString(R.string.setting_drive_time_lapse_value01)
            152 -> resources.getString(R.string.setting_timelapse)
            161 -> resources.getString(R.string.setting_detail_off_value)
            162 -> resources.getString(R.string.setting_detail_on_value)
            171 -> resources.getString(R.string.setting_detail_off_value)
            172 -> resources.getString(R.string.setting_detail_on_value)
            181 -> resources.getString(R.string.setting_detail_off_value)
            182 -> resources.getString(R.string.setting_detail_on_value)
            // A third choice for rear camera use (heading 18), beside its off and on values.
            183 -> resources.getString(R.string.record_rear_use_q2)
            // Under heading 19, codes 191 to 193 are camera setting values. 194 is a rear type
            // heading label, and 195 to 197 are its values.
            191 -> resources.getString(R.string.setting_camera_setting_value1)
            192 -> resources.getString(R.string.setting_camera_setting_value2)
            193 -> resources.getString(R.string.setting_camera_setting_value3)
            194 -> resources.getString(R.string.setting_reartype)
            195 -> resources.getString(R.string.setting_reartype_value1)
            196 -> resources.getString(R.string.setting_reartype_value2)
            197 -> resources.getString(R.string.setting_reartype_value3)

            // Event sensor choices. Headings 20 and 21 have six levels from off to highest, while
            // 22 and 23 have four, off to high, with no lowest or highest.
            201 -> resources.getString(R.string.setting_detail_off_value)
            202 -> resources.getString(R.string.setting_detail_lowest_value)
            203 -> resources.getString(R.string.setting_detail_low_value)
            204 -> resources.getString(R.string.setting_detail_mid_value)
            205 -> resources.getString(R.string.setting_detail_high_value)
            206 -> resources.getString(R.string.setting_detail_highest_value)
            211 -> resources.getString(R.string.setting_detail_off_value)
            212 -> resources.getString(R.string.setting_detail_lowest_value)
            213 -> resources.getString(R.string.setting_detail_low_value)
            214 -> resources.getString(R.string.setting_detail_mid_value)
            215 -> resources.getString(R.string.setting_detail_high_value)
            216 -> resources.getString(R.string.setting_detail_highest_value)
            221 -> resources.getString(R.string.setting_detail_off_value)
            222 -> resources.getString(R.string.setting_detail_low_value)
            223 -> resources.getString(R.string.setting_detail_mid_value)
            224 -> resources.getString(R.string.setting_detail_high_value)
            231 -> resources.getString(R.string.setting_detail_off_value)
            232 -> resources.getString(R.string.setting_detail_low_value)
            233 -> resources.getString(R.string.setting_detail_mid_value)
            234 -> resources.getString(R.string.setting_detail_high_value)

            // Audio recording choices under heading 30: off, on, two further on variants and a q2
            // label at 305.
            301 -> resources.getString(R.string.setting_detail_off_value)
            302 -> resources.getString(R.string.setting_detail_on_value)
            303 -> resources.getString(R.string.setting_detail_on_value01)
            304 -> resources.getString(R.string.setting_detail_on_value02)
            305 -> resources.getString(R.string.setting_detail_on_value_q2)

            // Speaker volume choices under heading 31: off, then five volume levels.
            311 -> resources.getString(R.string.setting_detail_off_value)
            312 -> resources.getString(R.string.setting_speaker_volume_value01)
            313 -> resources.getString(R.string.setting_speaker_volume_value02)
            314 -> resources.getString(R.string.setting_speaker_volume_value03)
            315 -> resources.getString(R.string.setting_speaker_volume_value04)
            316 -> resources.getString(R.string.setting_speaker_volume_value05)

            // Event alert choices under heading 32. 321 and 322 reuse off and on, while 323 and
            // 324 use alert-specific labels.
            321 -> resources.getString(R.string.setting_detail_off_value)
            322 -> resources.getString(R.string.setting_detail_on_value)
            323 -> resources.getString(R.string.alert_event_ring_off)
            324 -> resources.getString(R.string.alert_event_all)

            // Daylight saving time choices under heading 41.
            411 -> resources.getString(R.string.setting_detail_off_value)
            412 -> resources.getString(R.string.setting_detail_on_value)

            // Four memory assignment choices under heading 50.
            501 -> resources.getString(R.string.setting_memory_assign_value01)
            502 -> resources.getString(R.string.setting_memory_assign_value02)
            503 -> resources.getString(R.string.setting_memory_assign_value03)
            504 -> resources.getString(R.string.setting_memory_assign_value04)

            // Language choices under heading 60.
            601 -> resources.getString(R.string.setting_language_value01)
            602 -> resources.getString(R.string.setting_language_value02)
            603 -> resources.getString(R.string.setting_language_value03)
            604 -> resources.getString(R.string.setting_language_value04)

            611 -> resources.getString(R.string.setting_detail_off_value)
            612 -> resources.getString(R.string.setting_detail_on_value)

            // Speed unit choices under heading 62. Off sits third, at 623, rather than first, so a
            // choice's position in its group does not tell whether it is the off value.
            621 -> resources.getString(R.string.history_viewer_kilometers)
            622 -> resources.getString(R.string.history_viewer_miles)
            623 -> resources.getString(R.string.setting_detail_off_value)
            624 -> resources.getString(R.string.history_viewer_miles_q2)

            631 -> resources.getString(R.string.setting_detail_off_value)
            632 -> resources.getString(R.string.setting_detail_on_value)

            // 661 and 662 are labels of further system items rather than choices. The front secure
            // LED label is at 6611, further down.
            661 -> resources.getString(R.string.system_rear_secure_led)
            662 -> resources.getString(R.string.system_speed_mode)

            // Wi-Fi band choices under heading 70.
            701 -> resources.getString(R.string.ghz24)
            702 -> resources.getString(R.string.ghz5)

            711 -> resources.getString(R.string.setting_detail_off_value)
            712 -> resources.getString(R.string.setting_detail_on_value)

            // Safety camera country setting label. The four-digit codes 1001 to 1006 that follow
            // are rear camera and recording mode headings.
            901 -> resources.getString(R.string.safetycamera_country_setting_txt)
            //ACP
            1001 -> resources.getString(R.string.rearcam_acp_flip_txt)
            1002 -> resources.getString(R.string.rearcam_acp_bright_txt)
            1003 -> resources.getString(R.string.rearcam_acp_fps_txt)

            // Recording mode and parking fps headings, whose choices use five-digit codes from
            // 10040 up.
            1004 -> resources.getString(R.string.driving_recording_isp_mode_txt)
            1005 -> resources.getString(R.string.parking_recording_isp_mode_txt)
            1006 -> resources.getString(R.string.parking_record_fps_txt)


            // Four-digit voltage choices start with off at 1110, then eight d10 labels from 1111
            // to 1118.
            1110 -> resources.getString(R.string.setting_detail_off_value)
            1111 -> resources.getString(R.string.setting_detail_voltage_d10_value01)
            1112 -> resources.getString(R.string.setting_detail_voltage_d10_value02)
            1113 -> resources.getString(R.string.setting_detail_voltage_d10_value03)
            1114 -> resources.getString(R.string.setting_detail_voltage_d10_value04)
            1115 -> resources.getString(R.string.setting_detail_voltage_d10_value05)
            1116 -> resources.getString(R.string.setting_detail_voltage_d10_value06)
            1117 -> resources.getString(R.string.setting_detail_voltage_d10_value07)
            1118 -> resources.getString(R.string.setting_detail_voltage_d10_value08)
            // 1119 to 1122 use the general voltage labels value07 to value10 rather than further
            // d10 labels.
            1119 -> resources.getString(R.string.setting_detail_voltage_value07)
            1120 -> resources.getString(R.string.setting_detail_voltage_value08)
            1121 -> resources.getString(R.string.setting_detail_voltage_value09)
            1122 -> resources.getString(R.string.setting_detail_voltage_value10)

            // Ten u4k voltage labels in a row, 1123 to 1132.
            1123 -> resources.getString(R.string.setting_detail_voltage_u4k_value01)
            1124 -> resources.getString(R.string.setting_detail_voltage_u4k_value02)
            1125 -> resources.getString(R.string.setting_detail_voltage_u4k_value03)
            1126 -> resources.getString(R.string.setting_detail_voltage_u4k_value04)
            1127 -> resources.getString(R.string.setting_detail_voltage_u4k_value05)
            1128 -> resources.getString(R.string.setting_detail_voltage_u4k_value06)
            1129 -> resources.getString(R.string.setting_detail_voltage_u4k_value07)
            1130 -> resources.getString(R.string.setting_detail_voltage_u4k_value08)
            1131 -> resources.getString(R.string.setting_detail_voltage_u4k_value09)
            1132 -> resources.getString(R.string.setting_detail_voltage_u4k_value10)

            6611 -> resources.getString(R.string.system_front_secure_led)
            // Five-digit codes are choices for the four-digit headings above. 10011 and 10012
            // belong to flip heading 1001, and 10031 and 10032 to fps heading 1003. Brightness
            // heading 1002 has no choices here, so its value codes give an empty string.
            10011 -> resources.getString(R.string.rearcam_acp_flip_normal_txt)
            10012 -> resources.getString(R.string.rearcam_acp_flip_flip_txt)
            10031 -> resources.getString(R.string.rearcam_acp_fps_thirty_txt)
            10032 -> resources.getString(R.string.rearcam_acp_flip_twenty_nine_one_txt)
            // 10040 is a title rather than a choice. 10041 to 10043 are the driving mode choices
            // under 1004, and 10051 to 10053 the parking mode choices under 1005. Heading 1006 has
            // no choices in this table.
            10040 -> resources.getString(R.string.video_enhancing_mode_title)
            10041 -> resources.getString(R.string.driving_recording_isp_mode_normal_txt)
            10042 -> resources.getString(R.string.driving_recording_isp_mode_hdr_txt)
            10043 -> resources.getString(R.string.driving_recording_isp_mode_license_plate_txt)
            10051 -> resources.getString(R.string.parking_recording_isp_mode_normal_txt)
            10052 -> resources.getString(R.string.parking_recording_isp_mode_hdr_txt)
            10053 -> resources.getString(R.string.parking_recording_isp_mode_ultra_night_vision_txt)


            // The last general voltage labels, value11 to value15.
            11111 -> resources.getString(R.string.setting_detail_voltage_value11)
            11112 -> resources.getString(R.string.setting_detail_voltage_value12)
            11113 -> resources.getString(R.string.setting_detail_voltage_value13)
            11114 -> resources.getString(R.string.setting_detail_voltage_value14)
            11115 -> resources.getString(R.string.setting_detail_voltage_value15)

            // 11116 is a heading label, placed next to voltage values.
            11116 -> resources.getString(R.string.setting_detail_parking_mode_time)
            // Parking delay: the heading at 11120 and three choices at 11121 to 11123.
            11120 -> resources.getString(R.string.setting_parking_delay)
            11121 -> resources.getString(R.string.setting_parking_delay_no)
            11122 -> resources.getString(R.string.setting_parking_delay_90)
            11123 -> resources.getString(R.string.setting_parking_delay_3min)

            // Geofence label, with no choices of its own in this table.
            11130 -> resources.getString(R.string.geofence)

            // Smart low power mode: the heading at 11200, then choices 11201 to 11205. The 1m
            // choice at 11205 comes after 12h at 11204, so code order is not duration order.
            11200 -> resources.getString(R.string.setting_smart_low_power_mode)
            11201 -> resources.getString(R.string.setting_smart_low_power_mode_1h)
            11202 -> resources.getString(R.string.setting_smart_low_power_mode_3h)
            11203 -> resources.getString(R.string.setting_smart_low_power_mode_6h)
            11204 -> resources.getString(R.string.setting_smart_low_power_mode_12h)
            11205 -> resources.getString(R.string.setting_smart_low_power_mode_1m)
            // Voice pack upgrade label, standing alone in the 11300 range.
            11300 -> resources.getString(R.string.voicepack_upgrade)
            // Video quality heading at 11400, with two choices: original and low.
            11400 -> resources.getString(R.string.video_quality)
            11401 -> resources.getString(R.string.original_quality)
            11402 -> resources.getString(R.string.low_quality)


            // Headings for the sound, time and system categories. They match by their distinct
            // keys, so their place at the end of the table does not matter.
            30 -> resources.getString(R.string.sound_audio_rec)
            31 -> resources.getString(R.string.sound_speaker_volume)
            32 -> resources.getString(R.string.sound_event_alert)
            40 -> resources.getString(R.string.time_region)
            41 -> resources.getString(R.string.daylight_saving_time)
            42 -> resources.getString(R.string.time_set_time)
            60 -> resources.getString(R.string.system_language)
            61 -> resources.getString(R.string.system_secure_led)
            62 -> resources.getString(R.string.system_speed_unit)
            63 -> resources.getString(R.string.system_wifi_on_auto)
            64 -> resources.getString(R.string.system_ap_name)
            65 -> resources.getString(R.string.system_password)
            66 -> resources.getString(R.string.system_upgrade)
            67 -> resources.getString(R.string.system_info)
            68 -> resources.getString(R.string.system_reset)
            69 -> resources.getString(R.string.system_safety)
            70 -> resources.getString(R.string.wifi_bandwidth)
            71 -> resources.getString(R.string.dialog_safetycamera_txt)
            // Video bitrate choices under heading 10: three levels, low to high.
            101 -> resources.getString(R.string.setting_detail_low_value)
            102 -> resources.getString(R.string.setting_detail_mid_value)
            103 -> resources.getString(R.string.setting_detail_high_value)
            // 111 to 116 are the first six general voltage labels. The rest of that set is at 1119
            // to 1122 and 11111 to 11115.
            111 -> resources.getString(R.string.setting_detail_voltage_value01)
            112 -> resources.getString(R.string.setting_detail_voltage_value02)
            113 -> resources.getString(R.string.setting_detail_voltage_value03)
            114 -> resources.getString(R.string.setting_detail_voltage_value04)
            115 -> resources.getString(R.string.setting_detail_voltage_value05)
            116 -> resources.getString(R.string.setting_detail_voltage_value06)
            // Park record time choices: off at 121, then eight duration labels from 122 to 129.
            121 -> resources.getString(R.string.setting_detail_off_value)
            122 -> resources.getString(R.string.setting_park_rec_time_value01)
            123 -> resources.getString(R.string.setting_park_rec_time_value02)
            124 -> resources.getString(R.string.setting_park_rec_time_value03)
            125 -> resources.getString(R.string.setting_park_rec_time_value04)
            126 -> resources.getString(R.string.setting_park_rec_time_value05)
            127 -> resources.getString(R.string.setting_park_rec_time_value06)
            128 -> resources.getString(R.string.setting_park_rec_time_value07)
            129 -> resources.getString(R.string.setting_park_rec_time_value08)
            else -> ""
        }
        // The result is never null. An unmatched code yields an empty string, so callers that need
        // to detect unknown codes must check for it.
        return sOutPutString
    }
}
