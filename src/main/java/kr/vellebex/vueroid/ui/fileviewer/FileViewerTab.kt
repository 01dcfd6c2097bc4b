package kr.vellebex.vueroid.ui.fileviewer

import android.content.Context
import kr.vellebex.vueroid.R

/**
 * value is the device's file list type (getfilelist "type") for the remote tabs and the menu type
 * passed on as "menuType"; 4, 5 and 6 are the phone's videos, images and bookmarks.
 */
enum class FileViewerTab(val value: Int?, val contentType: ContentType, private val titleRes: Int) {
    Drive(0, ContentType.Video, R.string.file_viewer_drive),
    Event(1, ContentType.Video, R.string.file_viewer_event),
    Parked(2, ContentType.Video, R.string.file_viewer_parked),
    Manual(3, ContentType.Video, R.string.file_viewer_manual),
    LocalVideo(4, ContentType.LocalVideo, R.string.file_viewer_phone),
    Image(5, ContentType.Image, R.string.viewer_select_photo),
    Bookmark(6, ContentType.Bookmark, R.string.viewer_select_bookmark);

    val isRemote: Boolean
        get() = contentType == ContentType.Video

    fun getTitle(context: Context): String = context.getString(titleRes)

    companion object {
        fun from(value: Int): FileViewerTab? = entries.firstOrNull { it.value == value }
    }
}
