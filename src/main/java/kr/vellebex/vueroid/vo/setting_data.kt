package kr.vellebex.vueroid.vo

/**
 * One group of the settings JSON: its description code and the setting items under it.
 */
data class setting_data(
        var description: String? = null,
        var sub_content: ArrayList<sub_content>? = null
)
