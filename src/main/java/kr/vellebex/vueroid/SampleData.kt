/*
 * Builds one fixed settings tree in memory: each category's Setting list is copied into a
 * SettingGroup, and deviceSetting bundles the six groups, in a fixed order, as one DeviceSetting.
 * Every value comes from literals in this object, and nothing is read from a device or from
 * storage. The category lists and groups are public as well, so a caller can reach a Setting
 * through its category list, its group or deviceSetting and gets the same object each way.
 */
package kr.vellebex.vueroid

import kr.vellebex.data.model.DeviceSetting
import kr.vellebex.data.model.Setting
import kr.vellebex.data.model.SettingGroup

/**
 * Fixed settings tree in six groups. Every Setting keeps contents and contentValues the same
 * length, paired by position.
 */
object SampleData {

    /**
     * contentValues need not follow list order. park_rec_time gives its fifth option "122" index 0
     * and its first option "121" index 4. park_eventnoti swaps its two indices.
     */
    val recordSettings = listOf(
        Setting(
            type = "video_bitrate", description = "10",
            contents = listOf("101", "102", "103"),
            currentSetting = 1, contentValues = listOf(0, 1, 2),
        ),
        Setting(
            type = "voltage_limit", description = "11",
            contents = listOf("111", "112", "113", "114", "115", "116"),
            currentSetting = 4, contentValues = listOf(0, 1, 2, 3, 4, 5),
        ),
        Setting(
            type = "park_rec_time", description = "12",
            contents = listOf("121", "127", "128", "129", "122", "123", "124", "125"),
            currentSetting = 3, contentValues = listOf(4, 5, 6, 7, 0, 1, 2, 3),
        ),
        Setting(
            type = "park_mode", description = "13",
            contents = listOf("131", "132"),
            currentSetting = 1, contentValues = listOf(0, 1),
        ),
        Setting(
            type = "park_eventnoti", description = "133",
            contents = listOf("131", "132"),
            currentSetting = 0, contentValues = listOf(1, 0),
        ),
        Setting(
            type = "time_lapse", description = "14",
            contents = listOf("141", "142"),
            currentSetting = 1, contentValues = listOf(0, 1),
        ),
        Setting(
            type = "drivetimelapse", description = "15",
            contents = listOf("151", "152"),
            currentSetting = 1, contentValues = listOf(0, 1),
        ),
        Setting(
            type = "sleepmode", description = "11200",
            contents = listOf("171", "11205", "11201", "11202", "11203", "11204"),
            currentSetting = 0, contentValues = listOf(0, 1, 2, 3, 4, 5),
        ),
        Setting(
            type = "hdr_timer", description = "16",
            contents = listOf("161", "162"),
            currentSetting = 1, contentValues = listOf(0, 1),
        ),
        Setting(
            type = "reartype", description = "194",
            contents = listOf("195", "196", "161"),
            currentSetting = 0, contentValues = listOf(0, 1, 2),
        ),
        Setting(
            type = "rearuse", description = "18",
            contents = listOf("181", "182"),
            currentSetting = 1, contentValues = listOf(0, 1),
        ),
        Setting(
            type = "park_delay", description = "11120",
            contents = listOf("11121", "11122", "11123"),
            currentSetting = 1, contentValues = listOf(0, 1, 2),
        ),
    )

    /**
     * ArrayList copies the list, so adding to or removing from setting leaves recordSettings
     * unchanged. The Setting objects themselves stay shared.
     */
    val recordGroup = SettingGroup(
        settingGroupName = "녹화", description = "1",
        setting = ArrayList(recordSettings),
    )

    /**
     * geofence has no contents, so both its lists are empty and still match in length. time in
     * timeSettings follows the same rule.
     */
    val eventSettings = listOf(
        Setting(
            type = "inf_sensor", description = "20",
            contents = listOf("201", "203", "204", "205"),
            currentSetting = 3, contentValues = listOf(0, 1, 2, 3),
        ),
        Setting(
            type = "park_sensor", description = "21",
            contents = listOf("211", "213", "214", "215"),
            currentSetting = 3, contentValues = listOf(0, 1, 2, 3),
        ),
        Setting(
            type = "front_motion_sensor", description = "22",
            contents = listOf("221", "222", "223", "224"),
            currentSetting = 3, contentValues = listOf(0, 1, 2, 3),
        ),
        Setting(
            type = "rear_motion_sensor", description = "23",
            contents = listOf("231", "232", "233", "234"),
            currentSetting = 3, contentValues = listOf(0, 1, 2, 3),
        ),
        Setting(
            type = "geofence", description = "11130",
            contents = emptyList(),
            currentSetting = 0, contentValues = emptyList(),
        ),
    )

    /**
     * Copies eventSettings the same way recordGroup copies recordSettings; its description "2"
     * follows the record group's "1", and the six group descriptions run from "1" to "6" in the
     * order deviceSetting lists them.
     */
    val eventGroup = SettingGroup(
        settingGroupName = "이벤트", description = "2",
        setting = ArrayList(eventSettings),
    )

    /**
     * alertevent reuses "302", which is already audio_rec's second option, so a content string can
     * appear under several Setting types, as "131" and "132" do for park_mode and park_eventnoti
     * and "161" does for hdr_timer and reartype; code that maps a content back to its Setting must
     * therefore also use the type.
     */
    val soundSettings = listOf(
        Setting(
            type = "audio_rec", description = "30",
            contents = listOf("301", "302"),
            currentSetting = 1, contentValues = listOf(0, 1),
        ),
        Setting(
            type = "speaker_volume", description = "31",
            contents = listOf("311", "312", "313", "314", "315", "316"),
            currentSetting = 3, contentValues = listOf(0, 1, 2, 3, 4, 5),
        ),
        Setting(
            type = "alertevent", description = "32",
            contents = listOf("321", "302", "323"),
            currentSetting = 1, contentValues = listOf(0, 1, 2),
        ),
    )

    /**
     * Sound group, description "3", holding the three soundSettings entries in list order, with
     * speaker_volume's currentSetting 3 inside its six options.
     */
    val soundGroup = SettingGroup(
        settingGroupName = "소리", description = "3",
        setting = ArrayList(soundSettings),
    )

    /**
     * time_region has 39 offsets ordered from +14:00 down to -12:00, and (0..38).toList() yields
     * exactly 39 values from 0 through 38, so each offset's value equals its position; adding or
     * removing an offset means moving the range end to one less than the new count, or the two
     * lists fall out of step.
     */
    val timeSettings = listOf(
        Setting(
            type = "time_region", description = "40",
            contents = listOf(
                "+14:00 Kiritimati", "+13:00 Pacific/Enderbury",
                "+12:45 Pacific/Chatham", "+12:00 Auckland", "+11:30 Norfolk", "+11:00 Magadan", "+10:30 Lord Howe",
                "+10:00 Sydney", "+9:30 ACST", "+9:00 Seoul, Tokyo", "+8:45 ACWST", "+8:00 Hongkong, Singapore",
                "+7:00 Bangkok, Hanoi", "+6:30 Rangoon", "+6:00 Astana", "+5:45 Katmandu", "+5:30 New Delhi",
                "+5:00 Ashgabat", "+4:30 Kabul", "+4:00 Abu Dhabi", "+3:30 Tehran", "+3:00 Moscow", "+2:00 Jerusalem",
                "+1:00 Berlin, Paris", "+0:00 Dublin, London", "-1:00 Cabo Verde", "-2:00 South Georgia",
                "-3:00 Buenos Aires", "-3:30 Newfoundland", "-4:00 Dominica", "-5:00 New York", "-6:00 Chicago",
                "-7:00 Denver", "-8:00 Los Angeles", "-9:00 Alaska", "-9:30 Marquesas", "-10:00 Hawaii", "-11:00 Samoa",
                "-12:00 International",
            ),
            currentSetting = 1, contentValues = (0..38).toList(),
        ),
        Setting(
            type = "daylight_saving_time", description = "41",
            contents = listOf("411", "412"),
            currentSetting = 1, contentValues = listOf(0, 1),
        ),
        Setting(
            type = "time", description = "42",
            contents = emptyList(),
            currentSetting = 0, contentValues = emptyList(),
        ),
    )

    /**
     * Time group, description "4"; code that walks a Setting's contents gets nothing back for its
     * third entry, time, and must handle that zero-length case.
     */
    val timeGroup = SettingGroup(
        settingGroupName = "시간", description = "4",
        setting = ArrayList(timeSettings),
    )

    /**
     * Single-option entries such as memory_format use contentValues listOf(0) to keep both lists the
     * same length.
     */
    val memorySettings = listOf(
        Setting(
            type = "memory_assign", description = "50",
            contents = listOf("501", "502", "503", "504"),
            currentSetting = 1, contentValues = listOf(0, 1, 2, 3),
        ),
        Setting(
            type = "memory_format", description = "51",
            contents = listOf("sdcard_format"),
            currentSetting = 0, contentValues = listOf(0),
        ),
    )

    /**
     * Memory group, description "5"; memory_assign offers four options with currentSetting 1, and
     * memory_format offers one.
     */
    val memoryGroup = SettingGroup(
        settingGroupName = "메모리", description = "5",
        setting = ArrayList(memorySettings),
    )

    /**
     * Every entry here starts at currentSetting 0, and all but secure_led, speed_unit,
     * wifi_on_auto and device_info offer exactly one option; device_info's two entries are
     * readable text lines rather than numeric-style codes.
     */
    val systemSettings = listOf(
        Setting(
            type = "secure_led", description = "61",
            contents = listOf("611", "612"),
            currentSetting = 0, contentValues = listOf(0, 1),
        ),
        Setting(
            type = "speed_unit", description = "62",
            contents = listOf("621", "622", "623"),
            currentSetting = 0, contentValues = listOf(0, 1, 2),
        ),
        Setting(
            type = "wifi_on_auto", description = "63",
            contents = listOf("631", "632"),
            currentSetting = 0, contentValues = listOf(0, 1),
        ),
        Setting(
            type = "wifi_ap", description = "64",
            contents = listOf("NEFU_NQ1_172839"),
            currentSetting = 0, contentValues = listOf(0),
        ),
        Setting(
            type = "password_change", description = "65",
            contents = listOf(""),
            currentSetting = 0, contentValues = listOf(0),
        ),
        Setting(
            type = "fw_update", description = "66",
            contents = listOf("fw_update"),
            currentSetting = 0, contentValues = listOf(0),
        ),
        Setting(
            type = "scd_update", description = "69",
            contents = listOf("scd_update"),
            currentSetting = 0, contentValues = listOf(0),
        ),
        Setting(
            type = "voice_update", description = "11300",
            contents = listOf("voice_update"),
            currentSetting = 0, contentValues = listOf(0),
        ),
        Setting(
            type = "device_info", description = "67",
            contents = listOf("모델명 : NQ1", "펌웨어 버전 : Ver.3.0.0"),
            currentSetting = 0, contentValues = listOf(0, 1),
        ),
        Setting(
            type = "device_reset", description = "68",
            contents = listOf("reset_device"),
            currentSetting = 0, contentValues = listOf(0),
        ),
    )

    /**
     * System group, description "6", placed last in deviceSetting.
     */
    val systemGroup = SettingGroup(
        settingGroupName = "시스템", description = "6",
        setting = ArrayList(systemSettings),
    )

    /**
     * Declared after all six groups because object properties initialize from top to bottom and
     * this list reads each group; the order of data fixes the group order, with record first and
     * system last. Across the whole tree, currentSetting is at least 0 and below the option count
     * in every entry that has options, while the two empty entries, geofence and time, use 0.
     */
    val deviceSetting = DeviceSetting(
        data = listOf(
            recordGroup,
            eventGroup,
            soundGroup,
            timeGroup,
            memoryGroup,
            systemGroup,
        ),
    )
}
