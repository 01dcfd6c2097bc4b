package kr.vellebex.vueroid.ui.blackBoxVideoEdit

class ThumbnailCoverObserver(
    private val activity: BlackBoxVideoEditActivity2
) {
    /**
     * Suspends while the cover flow is active, so this needs its own coroutine.
     */
    suspend fun observe() {
        activity.editViewModel.thumbnailCover.collect(ThumbnailCoverCollector(activity))
    }
}
