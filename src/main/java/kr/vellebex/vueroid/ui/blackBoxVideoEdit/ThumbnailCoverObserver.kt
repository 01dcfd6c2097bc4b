/*
 * Collects cover bitmaps, skipping nulls, and passes each to a ThumbnailCoverCollector.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import kotlinx.coroutines.flow.filterNotNull

class ThumbnailCoverObserver(
    private val activity: BlackBoxVideoEditActivity2
) {
    suspend fun observe() {
        activity.editViewModel.thumbnailCover.filterNotNull().collect(ThumbnailCoverCollector(activity))
    }
}
