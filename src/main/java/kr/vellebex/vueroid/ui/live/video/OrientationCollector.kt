/*
 * Applies the landscape or portrait layout for each collected orientation value.
 */
package kr.vellebex.vueroid.ui.live.video

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import kotlinx.coroutines.flow.FlowCollector

class OrientationCollector(private val activity: LiveVideoActivity2) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // Only ORIENTATION_LANDSCAPE selects landscape; every other value, undefined included,
        // gets portrait.
        if (value == ORIENTATION_LANDSCAPE) {
            activity.setLandLayout()
        } else {
            activity.setPortLayout()
        }
    }

}
