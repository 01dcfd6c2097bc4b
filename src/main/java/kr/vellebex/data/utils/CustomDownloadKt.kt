@file:JvmName("CustomDownloadKt")

package kr.vellebex.data.utils

import android.content.Context
import android.media.MediaScannerConnection
import android.util.Log

/**
 * Asks the platform media scanner to index filePath, so the new file can appear in gallery apps.
 */
fun Context.mediaFolderUpdate(filePath: String) {
    MediaScannerConnection.scanFile(this, arrayOf(filePath), null) { path, uri ->
        Log.d("Check", "path : $path , url : $uri")
    }
}
