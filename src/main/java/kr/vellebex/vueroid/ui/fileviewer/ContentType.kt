/*
 * Four content kinds, with Video and LocalVideo kept as separate constants.
 */
package kr.vellebex.vueroid.ui.fileviewer

enum class ContentType {
    Video,
    LocalVideo,
    Bookmark,
    Image
}
