/*
 * Shows the activity's progress dialog for each true value and dismisses it for each false one.
 */
package kr.vellebex.vueroid.ui.live.video

import kotlinx.coroutines.flow.FlowCollector

class ProgressCollector(private val activity: LiveVideoActivity2) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.progressDialog.show()
        } else {
            activity.progressDialog.dismiss()
        }
    }

}
