/*
 * Serializable pairing of a path with its Image list; the list starts empty rather than null.
 */
package kr.vellebex.vueroid.vo

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class ImageListVO(
    @SerializedName("path")
    var path: String? = null,

    @SerializedName("list")
    var list: ArrayList<Image> = ArrayList()
) : Serializable
