/*
 * Chooses the refresh for a tab by its content type; only the bookmark refresh uses fromChange,
 * and other types do nothing.
 */
package kr.vellebex.vueroid.ui.fileviewer

internal suspend fun FileViewerViewModel.refreshTab(tab: FileViewerTab, fromChange: Boolean) {
    when (tab.contentType) {
        ContentType.Video -> refreshVideo(tab)
        ContentType.LocalVideo -> refreshLocalVideo()
        ContentType.Bookmark -> refreshBookmarkVideo(fromChange)
        ContentType.Image -> refreshImage()
        else -> Unit
    }
}
