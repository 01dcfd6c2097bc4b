/*
 * Gson-mapped description of a downloadable file: version, name, URL, essential marker and
 * optional date, all nullable strings.
 */
package kr.vellebex.data.model

import com.google.gson.annotations.SerializedName

data class FileInfo(
    @SerializedName("ver")
    val ver: String?,
    @SerializedName("file")
    val file: String?,
    @SerializedName("url")
    val url: String?,
    @SerializedName("essential")
    val essential: String?,
    @SerializedName("date") val date: String? = null
)
