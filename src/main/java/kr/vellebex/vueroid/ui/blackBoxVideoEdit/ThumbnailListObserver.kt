/*
 * Collects thumbnail bitmap lists, nulls included, into a ThumbnailListCollector that rebuilds the
 * strip.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

class ThumbnailListObserver(
    private val activity: BlackBoxVideoEditActivity2,
) {
    suspend fun observe() {
        activity.editViewModel.thumbmailBitmaps.collect(ThumbnailListCollector(activity))
    }
}
