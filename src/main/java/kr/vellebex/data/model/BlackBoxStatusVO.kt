/*
 * Holds the recording mode and GPS status strings, which stay null when missing.
 */
package kr.vellebex.data.model

import com.google.gson.annotations.SerializedName

data class BlackBoxStatusVO (
    @SerializedName("recmode")
    var recmode: String? = null,
    @SerializedName("gpsstatus")
    var gpsstatus: String? = null
)
