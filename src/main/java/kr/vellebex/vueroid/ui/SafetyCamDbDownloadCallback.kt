/*
 * Builds the listener for a safety camera database download. Single-argument success interrupts
 * the progress thread and removes the DownloadManager entry, error removes the entry but leaves
 * the thread running, and two-argument success does nothing.
 */
package kr.vellebex.vueroid.ui

import android.app.DownloadManager

import kr.vellebex.vueroid.adapter.CallBackFncListener

fun HomeFragment2.safetyCamDbDownloadCallback(
    progressThread: Thread,
    downloadManager: Any,
    downloadId: Long,
): CallBackFncListener {
    return object : CallBackFncListener {
        override fun onSuccess(param: Any) {
            progressThread.interrupt()
            (downloadManager as DownloadManager).remove(downloadId)
        }

        override fun onSuccess(param: Any, goHome: Boolean) {
        }

        override fun onError(param: Any) {
            (downloadManager as DownloadManager).remove(downloadId)
        }
    }
}
