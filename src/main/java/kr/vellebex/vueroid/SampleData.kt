package kr.vellebex.vueroid

import kr.vellebex.data.model.DeviceSetting
import kr.vellebex.data.model.Setting
import kr.vellebex.data.model.SettingGroup

/**
 * Fixed settings tree in six groups. Every Setting keeps options and optionsSub the same length,
 * paired by position.
 */
object SampleData {

    /**
     * optionsSub need not follow list order. park_rec_time gives its fifth option "122" index 0
     * and its first option "121" index 4. park_eventnoti swaps its two indices.
     */
    val recordSettings = listOf(
        Setting(
            key = "video_bitrate", value = "10",
            options = listOf("101", "102", "103"),
            optionsGroup = 1, optionsSub = listOf(0, 1, 2),
        ),
        Setting(
            key = "voltage_limit", value = "11",
            options = listOf("111", "112", "113", "114", "115", "116"),
            optionsGroup = 4, optionsSub = listOf(0, 1, 2, 3, 4, 5),
        ),
        Setting(
            key = "park_rec_time", value = "12",
            options = listOf("121", "127", "128", "129", "122", "123", "124", "125"),
            optionsGroup = 3, optionsSub = listOf(4, 5, 6, 7, 0, 1, 2, 3),
        ),
        Setting(
            key = "park_mode", value = "13",
            options = listOf("131", "132"),
            optionsGroup = 1, optionsSub = listOf(0, 1),
        ),
        Setting(
            key = "park_eventnoti", value = "133",
            options = listOf("131", "132"),
            optionsGroup = 0, optionsSub = listOf(1, 0),
        ),
        Setting(
            key = "time_lapse", value = "14",
            options = listOf("141", "142"),
            optionsGroup = 1, optionsSub = listOf(0, 1),
        ),
        Setting(
            key = "drivetimelapse", value = "15",
            options = listOf("151", "152"),
            optionsGroup = 1, optionsSub = listOf(0, 1),
        ),
        Setting(
            key = "sleepmode", value = "11200",
            options = listOf("171", "11205", "11201", "11202", "11203", "11204"),
            optionsGroup = 0, optionsSub = listOf(0, 1, 2, 3, 4, 5),
        ),
        Setting(
            key = "hdr_timer", value = "16",
            options = listOf("161", "162"),
            optionsGroup = 1, optionsSub = listOf(0, 1),
        ),
        Setting(
            key = "reartype", value = "194",
            options = listOf("195", "196", "161"),
            optionsGroup = 0, optionsSub = listOf(0, 1, 2),
        ),
        Setting(
            key = "rearuse", value = "18",
            options = listOf("181", "182"),
            optionsGroup = 1, optionsSub = listOf(0, 1),
        ),
        Setting(
            key = "park_delay", value = "11120",
            options = listOf("11121", "11122", "11123"),
            optionsGroup = 1, optionsSub = listOf(0, 1, 2),
        ),
    )

    /**
     * ArrayList copies the list, so adding to or removing from child leaves recordSettings
     * unchanged. The Setting objects themselves stay shared.
     */
    val recordGroup = SettingGroup(
        group = "녹화", code = "1",
        child = ArrayList(recordSettings),
    )

    /**
     * geofence has no options, so both its lists are empty and still match in length. time in
     * timeSettings follows the same rule.
     */
    val eventSettings = listOf(
        Setting(
            key = "inf_sensor", value = "20",
            options = listOf("201", "203", "204", "205"),
            optionsGroup = 3, optionsSub = listOf(0, 1, 2, 3),
        ),
        Setting(
            key = "park_sensor", value = "21",
            options = listOf("211", "213", "214", "215"),
            optionsGroup = 3, optionsSub = listOf(0, 1, 2, 3),
        ),
        Setting(
            key = "front_motion_sensor", value = "22",
            options = listOf("221", "222", "223", "224"),
            optionsGroup = 3, optionsSub = listOf(0, 1, 2, 3),
        ),
        Setting(
            key = "rear_motion_sensor", value = "23",
            options = listOf("231", "232", "233", "234"),
            optionsGroup = 3, optionsSub = listOf(0, 1, 2, 3),
        ),
        Setting(
            key = "geofence", value = "11130",
            options = emptyList(),
            optionsGroup = 0, optionsSub = emptyList(),
        ),
    )

    /**
     * Group codes run "1" to "6" in the same order the groups appear in deviceSetting.
     */
    val eventGroup = SettingGroup(
        group = "이벤트", code = "2",
        child = ArrayList(eventSettings),
    )

    val soundSettings = listOf(
        Setting(
            key = "audio_rec", value = "30",
            options = listOf("301", "302"),
            optionsGroup = 1, optionsSub = listOf(0, 1),
        ),
        Setting(
            key = "speaker_volume", value = "31",
            options = listOf("311", "312", "313", "314", "315", "316"),
            optionsGroup = 3, optionsSub = listOf(0, 1, 2, 3, 4, 5),
        ),
        Setting(
            key = "alertevent", value = "32",
            options = listOf("321", "302", "323"),
            optionsGroup = 1, optionsSub = listOf(0, 1, 2),
        ),
    )

    val soundGroup = SettingGroup(
        group = "소리", code = "3",
        child = ArrayList(soundSettings),
    )

    /**
     * time_region holds 39 labels, from +14:00 down to -12:00. (0..38) also yields 39 indices, so
     * adding or removing a label means changing that range.
     */
    val timeSettings = listOf(
        Setting(
            key = "time_region", value = "40",
            options = listOf(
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
            optionsGroup = 1, optionsSub = (0..38).toList(),
        ),
        Setting(
            key = "daylight_saving_time", value = "41",
            options = listOf("411", "412"),
            optionsGroup = 1, optionsSub = listOf(0, 1),
        ),
        Setting(
            key = "time", value = "42",
            options = emptyList(),
            optionsGroup = 0, optionsSub = emptyList(),
        ),
    )

    val timeGroup = SettingGroup(
        group = "시간", code = "4",
        child = ArrayList(timeSettings),
    )

    /**
     * Single-option entries such as memory_format use optionsSub listOf(0) to keep both lists the
     * same length.
     */
    val memorySettings = listOf(
        Setting(
            key = "memory_assign", value = "50",
            options = listOf("501", "502", "503", "504"),
            optionsGroup = 1, optionsSub = listOf(0, 1, 2, 3),
        ),
        Setting(
            key = "memory_format", value = "51",
            options = listOf("sdcard_format"),
            optionsGroup = 0, optionsSub = listOf(0),
        ),
    )

    val memoryGroup = SettingGroup(
        group = "메모리", code = "5",
        child = ArrayList(memorySettings),
    )

    /**
     * device_info options are readable labels, while most other entries use numeric strings.
     */
    val systemSettings = listOf(
        Setting(
            key = "secure_led", value = "61",
            options = listOf("611", "612"),
            optionsGroup = 0, optionsSub = listOf(0, 1),
        ),
        Setting(
            key = "speed_unit", value = "62",
            options = listOf("621", "622", "623"),
            optionsGroup = 0, optionsSub = listOf(0, 1, 2),
        ),
        Setting(
            key = "wifi_on_auto", value = "63",
            options = listOf("631", "632"),
            optionsGroup = 0, optionsSub = listOf(0, 1),
        ),
        Setting(
            key = "wifi_ap", value = "64",
            options = listOf("NEFU_NQ1_172839"),
            optionsGroup = 0, optionsSub = listOf(0),
        ),
        Setting(
            key = "password_change", value = "65",
            options = listOf(""),
            optionsGroup = 0, optionsSub = listOf(0),
        ),
        Setting(
            key = "fw_update", value = "66",
            options = listOf("fw_update"),
            optionsGroup = 0, optionsSub = listOf(0),
        ),
        Setting(
            key = "scd_update", value = "69",
            options = listOf("scd_update"),
            optionsGroup = 0, optionsSub = listOf(0),
        ),
        Setting(
            key = "voice_update", value = "11300",
            options = listOf("voice_update"),
            optionsGroup = 0, optionsSub = listOf(0),
        ),
        Setting(
            key = "device_info", value = "67",
            options = listOf("모델명 : NQ1", "펌웨어 버전 : Ver.3.0.0"),
            optionsGroup = 0, optionsSub = listOf(0, 1),
        ),
        Setting(
            key = "device_reset", value = "68",
            options = listOf("reset_device"),
            optionsGroup = 0, optionsSub = listOf(0),
        ),
    )

    val systemGroup = SettingGroup(
        group = "시스템", code = "6",
        child = ArrayList(systemSettings),
    )

    /**
     * The list order here sets the order of the groups in DeviceSetting. Each group object is
     * shared with the properties above.
     */
    val deviceSetting = DeviceSetting(
        setting = listOf(
            recordGroup,
            eventGroup,
            soundGroup,
            timeGroup,
            memoryGroup,
            systemGroup,
        ),
    )
}
