/*
 * Redraws the fast thumbnail strip from each request's path, track and duration, then dismisses
 * the progress dialog.
 */
package kr.vellebex.vueroid.ui.blackBoxVideoEdit

import kotlinx.coroutines.flow.FlowCollector

class FastThumbnailRequestCollector(
    private val activity: BlackBoxVideoEditActivity2,
) : FlowCollector<FastThumbnailRequest> {

    override suspend fun emit(value: FastThumbnailRequest) {
        activity.binding.layoutThumbnialFast
            .refresh(value.path, value.track, value.duration)
        activity.progressDialog.dismiss()
    }
}
