package kr.vellebex.vueroid.vo

/**
 * The setting groups of one device model; model is matched as a substring of the device model.
 */
data class setting_json(
        var model: String? = null,
        var data: ArrayList<setting_data>? = null
)
