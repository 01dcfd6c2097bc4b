/*
 * Shows the progress dialog on a true emission and dismisses it on false.
 */
package kr.vellebex.vueroid.ui.live.adas

internal suspend fun AdasFragment.collectProgress() {
    viewModel.progress.collect {
        if (it)
            progressDialog.show()
        else
            progressDialog.dismiss()
    }
}
