/*
 * Holds one video entry that Gson can build from JSON and that can go through Java serialization.
 * Every property has a default, so a JSON object missing keys still yields an instance. The
 * channel number is not stored but worked out on each call from filename by the VideoUtils
 * getChannelNum extension.
 */
package kr.vellebex.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

import kr.vellebex.data.utils.VideoUtils
import kr.vellebex.data.utils.VideoUtils.getChannelNum

/**
 * filename defaults to an empty string, not null, so getChannelNum always has text to parse;
 * filenameMp4 lacks an annotation, so Gson matches it by property name.
 */
data class Video(
    @SerializedName("filename")
    var filename: String = "",
    var filenameMp4: String = "",
    @SerializedName("thumbsize")
    var thumbsize: String? = null,
    @SerializedName("thumbdata")
    var thumbdata: String? = null,
    @SerializedName("thumbFile")
    var thumbFile: String? = null,
    @SerializedName("date")
    var date: String = "",
    @SerializedName("camera")
    var camera: String? = null,
    @SerializedName("selected")
    var selected: Boolean = false,
    @SerializedName("index")
    var index: String? = null,
    @SerializedName("channel")
    var channel: String? = null,
    @SerializedName("files")
    var files: ArrayList<FilesListVO>? = null,
    @SerializedName("list_type")
    var list_type: String = "ITEM",
    @SerializedName("date_yyyymmdd")
    var date_yyyymmdd: String? = null,
    @SerializedName("is_new")
    var is_new: Boolean = false,
    @SerializedName("is_bookmark")
    var is_bookmark: Boolean = false
) : Serializable {

    /**
     * 영상 파일명에 따른 채널 번호 반환
     */
    fun getChannelNum(): Int = filename.getChannelNum()
}
