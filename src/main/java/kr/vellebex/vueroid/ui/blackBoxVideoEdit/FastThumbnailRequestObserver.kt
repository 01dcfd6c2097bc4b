/*
 * Collects fast thumbnail requests until cancelled, passing each one to a
 * FastThumbnailRequestCollector.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

class FastThumbnailRequestObserver(
    private val activity: BlackBoxVideoEditActivity2,
) {
    suspend fun observe() {
        activity.editViewModel.fastThumbnailRequest.collect(FastThumbnailRequestCollector(activity))
    }
}
