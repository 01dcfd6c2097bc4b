/*
 * Gson-mapped device settings in groups, with lookup of a setting's current value by type.
 */
package kr.vellebex.data.model

import com.google.gson.annotations.SerializedName

data class DeviceSetting(
    val model: String? = null,
    val version: String? = null,
    @SerializedName("data")
    var data: List<SettingGroup> = listOf(),
    var videoEnhancingInfo: VideoEnhancingInfo = VideoEnhancingInfo()
) {


    fun getSettingValue(type: String): Int? {
        val settings = ArrayList<Setting>()
        data.forEach {
            settings.addAll(it.setting)
        }
        // Earliest group's match wins; null when no setting has that type.
        return settings.firstOrNull { it.type == type }?.currentSetting
    }
}
