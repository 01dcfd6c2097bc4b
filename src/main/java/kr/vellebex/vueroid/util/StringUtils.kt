/*
 * Turns a numeric setting code, received as text, into the label shown for that code, mostly by
 * looking up a localized Android string resource. All the work happens in one stateless function
 * on a singleton object, so it keeps nothing between calls and needs no setup. The code is parsed
 * to an Int and matched in a single when table. An unknown code gives an empty string, while text
 * that is not an integer throws. In the table, short codes give setting titles, and longer codes
 * made by appending digits to a title code mostly give that setting's choices.
 */
package kr.vellebex.vueroid.util

import android.content.Context
import kr.vellebex.vueroid.R

/**
 * Holds no fields, so the Kotlin object only groups the function; callers use
 * StringUtils.convert(ctx, code) with no required order of calls.
 */
object StringUtils {
    /**
     * mCtx is used only to reach resources and is not stored, so an Activity passed here is not
     * kept past the call. sPam must be decimal integer text: "20", "020" and "+20" all reach the
     * 20 branch, but " 20", "20.0", "" or a number above Int.MAX_VALUE make toInt throw
     * NumberFormatException out of this method.
     */
    fun convert(mCtx: Context, sPam: String): String {
        // Starts empty and stays empty when no branch matches, e.g. for "7" or "999", so callers
        // get an empty string rather than null or an exception for codes outside the table.
        var sOut = ""

        // Every branch constant is distinct, so branch order has no effect and new codes can go
        // anywhere. A duplicated constant would never be reached, because when takes the first
        // match. For example, 20 gives a sensor title while 201 to 206 give off, lowest, low, mid,
        // high and highest.
        when (sPam.toInt()) {
            // Codes 121 to 129 are choices under the park recording time title at 12, and 121
            // returns the shared off label instead of a numbered time value.
            121 -> sOut = mCtx.resources.getString(R.string.setting_detail_off_value)
            122 -> sOut = mCtx.resources.getString(R.string.setting_park_rec_time_value01)
            123 -> sOut = mCtx.resources.getString(R.string.setting_park_rec_time_value02)
            124 -> sOut = mCtx.resources.getString(R.string.setting_park_rec_time_value03)
            125 -> sOut = mCtx.resources.getString(R.string.setting_park_rec_time_value04)
            126 -> sOut = mCtx.resources.getString(R.string.setting_park_rec_time_value05)
            127 -> sOut = mCtx.resources.getString(R.string.setting_park_rec_time_value06)
            128 -> sOut = mCtx.resources.getString(R.string.setting_park_rec_time_value07)
            129 -> sOut = mCtx.resources.getString(R.string.setting_park_rec_time_value08)
            // Codes 131 to 133 follow the park mode title at 13 and give off, on and a park event
            // notice text.
            131 -> sOut = mCtx.resources.getString(R.string.setting_detail_off_value)
            132 -> sOut = mCtx.resources.getString(R.string.setting_detail_on_value)
            133 -> sOut = mCtx.resources.getString(R.string.record_park_event_noti)
            // One-digit codes 1 to 6 give the top-level category titles. Most settings start with
            // that digit, e.g. event 2 with sensor titles 20 to 23, and sound 3 with 30 to 32.
            1 -> sOut = mCtx.resources.getString(R.string.setting_record)
            2 -> sOut = mCtx.resources.getString(R.string.setting_event)
            3 -> sOut = mCtx.resources.getString(R.string.setting_sound)
            4 -> sOut = mCtx.resources.getString(R.string.setting_time)
            5 -> sOut = mCtx.resources.getString(R.string.setting_memory)
            6 -> sOut = mCtx.resources.getString(R.string.setting_system)
            10 -> sOut = mCtx.resources.getString(R.string.record_video_bitrate)
            11 -> sOut = mCtx.resources.getString(R.string.record_voltage_limit)
            12 -> sOut = mCtx.resources.getString(R.string.record_park_rec_time)
            13 -> sOut = mCtx.resources.getString(R.string.record_park_mode)
            14 -> sOut = mCtx.resources.getString(R.string.record_time_lapse)
            // The title-plus-digit pattern continues here, with 141 and 142 as choices under time
            // lapse at 14.
            141 -> sOut = mCtx.resources.getString(R.string.setting_time_lapse_value01)
            142 -> sOut = mCtx.resources.getString(R.string.setting_time_lapse_value02)
            15 -> sOut = mCtx.resources.getString(R.string.drive_time_lapse)
            151 -> sOut = mCtx.resources.getString(R.string.setting_drive_time_lapse_value01)
            152 -> sOut = mCtx.resources.getString(R.string.setting_drive_time_lapse_value02)
            // Returned as a fixed literal rather than a resource, so it reads the same in every
            // app language. Codes 701 and 702 work the same way.
            16 -> sOut = "HDR"
            161 -> sOut = mCtx.resources.getString(R.string.setting_detail_off_value)
            162 -> sOut = mCtx.resources.getString(R.string.setting_detail_on_value)
            17 -> sOut = mCtx.resources.getString(R.string.low_power_mode)
            171 -> sOut = mCtx.resources.getString(R.string.setting_detail_off_value)
            172 -> sOut = mCtx.resources.getString(R.string.setting_detail_on_value)
            18 -> sOut = mCtx.resources.getString(R.string.record_rear_use)
            181 -> sOut = mCtx.resources.getString(R.string.setting_detail_off_value)
            182 -> sOut = mCtx.resources.getString(R.string.setting_detail_on_value)
            // 183 is a third rear-use choice alongside off and on, and it uses its own string.
            183 -> sOut = mCtx.resources.getString(R.string.record_rear_use_q2)
            19 -> sOut = mCtx.resources.getString(R.string.setting_camera_setting)
            191 -> sOut = mCtx.resources.getString(R.string.setting_camera_setting_value1)
            192 -> sOut = mCtx.resources.getString(R.string.setting_camera_setting_value2)
            193 -> sOut = mCtx.resources.getString(R.string.setting_camera_setting_value3)
            // Not every code after a title is a choice for it. 194 returns a separate rear type
            // title, and 195 to 197 are the choices for that title.
            194 -> sOut = mCtx.resources.getString(R.string.setting_reartype)
            195 -> sOut = mCtx.resources.getString(R.string.setting_reartype_value1)
            196 -> sOut = mCtx.resources.getString(R.string.setting_reartype_value2)
            197 -> sOut = mCtx.resources.getString(R.string.setting_reartype_value3)
            20 -> sOut = mCtx.resources.getString(R.string.event_inf_sensor)
            201 -> sOut = mCtx.resources.getString(R.string.setting_detail_off_value)
            202 -> sOut = mCtx.resources.getString(R.string.setting_detail_lowest_value)
            203 -> sOut = mCtx.resources.getString(R.string.setting_detail_low_value)
            204 -> sOut = mCtx.resources.getString(R.string.setting_detail_mid_value)
            205 -> sOut = mCtx.resources.getString(R.string.setting_detail_high_value)
            206 -> sOut = mCtx.resources.getString(R.string.setting_detail_highest_value)
            21 -> sOut = mCtx.resources.getString(R.string.event_park_sensor)
            211 -> sOut = mCtx.resources.getString(R.string.setting_detail_off_value)
            212 -> sOut = mCtx.resources.getString(R.string.setting_detail_lowest_value)
            213 -> sOut = mCtx.resources.getString(R.string.setting_detail_low_value)
            214 -> sOut = mCtx.resources.getString(R.string.setting_detail_mid_value)
            215 -> sOut = mCtx.resources.getString(R.string.setting_detail_high_value)
            216 -> sOut = mCtx.resources.getString(R.string.setting_detail_highest_value)
            22 -> sOut = mCtx.resources.getString(R.string.event_front_motion_sensor)
            221 -> sOut = mCtx.resources.getString(R.string.setting_detail_off_value)
            222 -> sOut = mCtx.resources.getString(R.string.setting_detail_low_value)
            223 -> sOut = mCtx.resources.getString(R.string.setting_detail_mid_value)
            224 -> sOut = mCtx.resources.getString(R.string.setting_detail_high_value)
            23 -> sOut = mCtx.resources.getString(R.string.event_rear_motion_sensor)
            231 -> sOut = mCtx.resources.getString(R.string.setting_detail_off_value)
            232 -> sOut = mCtx.resources.getString(R.string.setting_detail_low_value)
            233 -> sOut = mCtx.resources.getString(R.string.setting_detail_mid_value)
            234 -> sOut = mCtx.resources.getString(R.string.setting_detail_high_value)
            30 -> sOut = mCtx.resources.getString(R.string.sound_audio_rec)
            301 -> sOut = mCtx.resources.getString(R.string.setting_detail_off_value)
            302 -> sOut = mCtx.resources.getString(R.string.setting_detail_on_value)
            303 -> sOut = mCtx.resources.getString(R.string.setting_detail_on_value01)
            304 -> sOut = mCtx.resources.getString(R.string.setting_detail_on_value02)
            // 301 to 305 give five choices for audio recording, more than the plain off and on
            // pair used by most switch-like settings.
            305 -> sOut = mCtx.resources.getString(R.string.setting_detail_on_value_q2)
            31 -> sOut = mCtx.resources.getString(R.string.sound_speaker_volume)
            311 -> sOut = mCtx.resources.getString(R.string.setting_detail_off_value)
            312 -> sOut = mCtx.resources.getString(R.string.setting_speaker_volume_value01)
            313 -> sOut = mCtx.resources.getString(R.string.setting_speaker_volume_value02)
            314 -> sOut = mCtx.resources.getString(R.string.setting_speaker_volume_value03)
            315 -> sOut = mCtx.resources.getString(R.string.setting_speaker_volume_value04)
            316 -> sOut = mCtx.resources.getString(R.string.setting_speaker_volume_value05)
            32 -> sOut = mCtx.resources.getString(R.string.sound_event_alert)
            321 -> sOut = mCtx.resources.getString(R.string.setting_detail_off_value)
            322 -> sOut = mCtx.resources.getString(R.string.setting_detail_on_value)
            // 411 and 412 give off and on. By their numbering they belong with 41, which is listed
            // after them, so source order here does not follow code order.
            411 -> sOut = mCtx.resources.getString(R.string.setting_detail_off_value)
            412 -> sOut = mCtx.resources.getString(R.string.setting_detail_on_value)
            40 -> sOut = mCtx.resources.getString(R.string.time_region)
            41 -> sOut = mCtx.resources.getString(R.string.daylight_saving_time)
            42 -> sOut = mCtx.resources.getString(R.string.time_set_time)
            50 -> sOut = mCtx.resources.getString(R.string.memory_assign)
            501 -> sOut = mCtx.resources.getString(R.string.setting_memory_assign_value01)
            502 -> sOut = mCtx.resources.getString(R.string.setting_memory_assign_value02)
            503 -> sOut = mCtx.resources.getString(R.string.setting_memory_assign_value03)
            504 -> sOut = mCtx.resources.getString(R.string.setting_memory_assign_value04)
            51 -> sOut = mCtx.resources.getString(R.string.memory_sdcard_format)
            // The language choices 601 to 604 come before their title 60 in the source, which has
            // no effect on matching.
            601 -> sOut = mCtx.resources.getString(R.string.setting_language_value01)
            602 -> sOut = mCtx.resources.getString(R.string.setting_language_value02)
            603 -> sOut = mCtx.resources.getString(R.string.setting_language_value03)
            604 -> sOut = mCtx.resources.getString(R.string.setting_language_value04)
            60 -> sOut = mCtx.resources.getString(R.string.system_language)
            611 -> sOut = mCtx.resources.getString(R.string.setting_detail_off_value)
            612 -> sOut = mCtx.resources.getString(R.string.setting_detail_on_value)
            61 -> sOut = mCtx.resources.getString(R.string.system_secure_led)
            // The speed unit choices 621 to 624 mix kilometers, miles and the plain off label
            // under the title at 62.
            621 -> sOut = mCtx.resources.getString(R.string.history_viewer_kilometers)
            622 -> sOut = mCtx.resources.getString(R.string.history_viewer_miles)
            623 -> sOut = mCtx.resources.getString(R.string.setting_detail_off_value)
            624 -> sOut = mCtx.resources.getString(R.string.history_viewer_miles_q2)
            62 -> sOut = mCtx.resources.getString(R.string.system_speed_unit)
            631 -> sOut = mCtx.resources.getString(R.string.setting_detail_off_value)
            632 -> sOut = mCtx.resources.getString(R.string.setting_detail_on_value)
            63 -> sOut = mCtx.resources.getString(R.string.system_wifi_on_auto)
            64 -> sOut = mCtx.resources.getString(R.string.system_ap_name)
            65 -> sOut = mCtx.resources.getString(R.string.system_password)
            66 -> sOut = mCtx.resources.getString(R.string.system_upgrade)
            661 -> sOut = mCtx.resources.getString(R.string.system_rear_secure_led)
            // 6611 is a four-digit code beside 661. Both return LED titles and 662 returns a speed
            // mode title, so this 66x range is not a set of choices for the upgrade title at 66.
            6611 -> sOut = mCtx.resources.getString(R.string.system_front_secure_led)
            662 -> sOut = mCtx.resources.getString(R.string.system_speed_mode)
            67 -> sOut = mCtx.resources.getString(R.string.system_info)
            68 -> sOut = mCtx.resources.getString(R.string.system_reset)
            69 -> sOut = mCtx.resources.getString(R.string.safety_camera_upgrade_txt)
            70 -> sOut = mCtx.resources.getString(R.string.wifi_bandwidth)
            701 -> sOut = "2.4GHz"
            702 -> sOut = "5GHz"
            71 -> sOut = mCtx.resources.getString(R.string.dialog_safetycamera_txt)
            711 -> sOut = mCtx.resources.getString(R.string.setting_detail_off_value)
            712 -> sOut = mCtx.resources.getString(R.string.setting_detail_on_value)
            // 901 has no title code 90 in the table and returns a country setting text on its own.
            901 -> sOut = mCtx.resources.getString(R.string.saftycamera_country_setting_txt)
            // 101 to 103 are choices under video bitrate at 10. They do not clash with 1001 or
            // 10011, because matching compares whole integer values and not digit prefixes.
            101 -> sOut = mCtx.resources.getString(R.string.setting_detail_low_value)
            102 -> sOut = mCtx.resources.getString(R.string.setting_detail_mid_value)
            103 -> sOut = mCtx.resources.getString(R.string.setting_detail_high_value)
            // The voltage limit choices span two ranges: 111 to 116, then 1119 to 1122 for the
            // seventh to tenth values, with nothing at 117 and above.
            111 -> sOut = mCtx.resources.getString(R.string.setting_detail_voltage_value01)
            112 -> sOut = mCtx.resources.getString(R.string.setting_detail_voltage_value02)
            113 -> sOut = mCtx.resources.getString(R.string.setting_detail_voltage_value03)
            114 -> sOut = mCtx.resources.getString(R.string.setting_detail_voltage_value04)
            115 -> sOut = mCtx.resources.getString(R.string.setting_detail_voltage_value05)
            116 -> sOut = mCtx.resources.getString(R.string.setting_detail_voltage_value06)
            1119 -> sOut = mCtx.resources.getString(R.string.setting_detail_voltage_value07)
            1120 -> sOut = mCtx.resources.getString(R.string.setting_detail_voltage_value08)
            1121 -> sOut = mCtx.resources.getString(R.string.setting_detail_voltage_value09)
            1122 -> sOut = mCtx.resources.getString(R.string.setting_detail_voltage_value10)
            // 1110 to 1118 form a separate d10 voltage series whose first code returns the shared
            // off label. New values must keep this series apart from 1119 to 1122, which belong to
            // the other voltage list.
            1110 -> sOut = mCtx.resources.getString(R.string.setting_detail_off_value)
            1111 -> sOut = mCtx.resources.getString(R.string.setting_detail_voltage_d10_value01)
            1112 -> sOut = mCtx.resources.getString(R.string.setting_detail_voltage_d10_value02)
            1113 -> sOut = mCtx.resources.getString(R.string.setting_detail_voltage_d10_value03)
            1114 -> sOut = mCtx.resources.getString(R.string.setting_detail_voltage_d10_value04)
            1115 -> sOut = mCtx.resources.getString(R.string.setting_detail_voltage_d10_value05)
            1116 -> sOut = mCtx.resources.getString(R.string.setting_detail_voltage_d10_value06)
            1117 -> sOut = mCtx.resources.getString(R.string.setting_detail_voltage_d10_value07)
            1118 -> sOut = mCtx.resources.getString(R.string.setting_detail_voltage_d10_value08)
            // Codes 1001 to 1006 give rear camera and ISP mode titles, and five-digit codes add
            // one digit for their choices. For example, 1004 pairs with 10041 to 10043 for normal,
            // HDR and license plate modes.
            1001 -> sOut = mCtx.resources.getString(R.string.rearcam_acp_flip_txt)
            10011 -> sOut = mCtx.resources.getString(R.string.rearcam_acp_flip_normal_txt)
            10012 -> sOut = mCtx.resources.getString(R.string.rearcam_acp_flip_flip_txt)
            1002 -> sOut = mCtx.resources.getString(R.string.rearcam_acp_bright_txt)
            1003 -> sOut = mCtx.resources.getString(R.string.rearcam_acp_fps_txt)
            10031 -> sOut = mCtx.resources.getString(R.string.rearcam_acp_fps_thirty_txt)
            10032 -> sOut = mCtx.resources.getString(R.string.rearcam_acp_flip_twenty_nine_one_txt)
            1004 -> sOut = mCtx.resources.getString(R.string.driving_recording_isp_mode_txt)
            10041 -> sOut = mCtx.resources.getString(R.string.driving_recording_isp_mode_normal_txt)
            10042 -> sOut = mCtx.resources.getString(R.string.driving_recording_isp_mode_hdr_txt)
            10043 -> sOut = mCtx.resources.getString(R.string.driving_recording_isp_mode_license_plate_txt)
            1005 -> sOut = mCtx.resources.getString(R.string.parking_recording_isp_mode_txt)
            10051 -> sOut = mCtx.resources.getString(R.string.parking_recording_isp_mode_normal_txt)
            10052 -> sOut = mCtx.resources.getString(R.string.parking_recording_isp_mode_hdr_txt)
            10053 -> sOut = mCtx.resources.getString(R.string.parking_recording_isp_mode_ultra_night_vision_txt)
            1006 -> sOut = mCtx.resources.getString(R.string.parking_record_fps_txt)
        }

        // Returns the looked-up text, or the initial empty string when the code matched no branch.
        return sOut;
    }
}
