/*
 * Shows a short toast with the save-error string for each Unit emission that
 * observeSelectEmptyToast forwards from the view model.
 */
package kr.vellebex.vueroid.ui.fileviewer

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import kr.vellebex.vueroid.R

internal class SelectEmptyToastCollector(
    private val fragment: FileViewerFragment,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        Toast.makeText(fragment.requireContext(), R.string.dialog_save_error, Toast.LENGTH_SHORT).show()
    }
}
