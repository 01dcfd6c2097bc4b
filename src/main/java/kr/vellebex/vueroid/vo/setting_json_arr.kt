package kr.vellebex.vueroid.vo

/**
 * Root of the settings JSON asset: one entry per device model.
 */
data class setting_json_arr(
        var list: ArrayList<setting_json>? = null
)
