/*
 * Pairs a path with its list of videos; Gson maps the "path" and "list" JSON keys.
 */
package kr.vellebex.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class VideoListVO (
    @SerializedName("path") var path : String = "",
    @SerializedName("list") var list : List<Video> = listOf(),
) : Serializable
