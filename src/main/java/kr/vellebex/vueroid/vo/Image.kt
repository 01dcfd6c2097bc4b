/*
 * Serializable image entry exchanged as JSON, with each property bound to a fixed key through
 * Gson's SerializedName, so renaming a Kotlin property keeps the JSON key.
 */
package kr.vellebex.vueroid.vo

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

import kr.vellebex.data.model.FilesListVO

/**
 * Every property has a default, so Image() needs no arguments; list_type starts as ITEM, and files
 * may be null.
 */
data class Image(
    @SerializedName("filename")
    var filename: String? = null,

    @SerializedName("thumbsize")
    var thumbsize: String? = null,

    @SerializedName("thumbdata")
    var thumbdata: String = "",

    @SerializedName("date")
    var date: String = "",

    @SerializedName("selected")
    var selected: Boolean = false,

    @SerializedName("index")
    var index: String? = null,

    @SerializedName("files")
    var files: ArrayList<FilesListVO>? = null,

    @SerializedName("list_type")
    var list_type: String = "ITEM",

    @SerializedName("date_yyyymmdd")
    var date_yyyymmdd: String? = null,

    @SerializedName("created")
    var created: Long = 0
) : Serializable
