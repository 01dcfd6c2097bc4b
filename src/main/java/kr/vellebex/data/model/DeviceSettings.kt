/*
 * Gson wrapper mapping the JSON "list" array to device settings.
 */
package kr.vellebex.data.model

import com.google.gson.annotations.SerializedName

data class DeviceSettings(
    @SerializedName("list")
    var deviceSettings: List<DeviceSetting> = listOf(),
)
