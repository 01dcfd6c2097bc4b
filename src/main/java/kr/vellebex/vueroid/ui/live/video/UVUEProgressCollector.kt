/*
 * Shows the activity's progress dialog on each true emission and dismisses it on each false one.
 */
package kr.vellebex.vueroid.ui.live.video

import kotlinx.coroutines.flow.FlowCollector

class UVUEProgressCollector(private val activity: UVUELiveVideoActivity2) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (value) activity.progressDialog.show() else activity.progressDialog.dismiss()
    }

}
