/*
 * Gson fills the single non-null connect field from JSON key connect.
 */
package kr.vellebex.data.model

import com.google.gson.annotations.SerializedName

data class VerifyPasswordResponse (
    @SerializedName("connect")
    val connect: String
    )
