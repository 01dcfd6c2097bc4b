/*
 * Turns each emission of a Unit flow into a short error toast; the value carries nothing, so every
 * emission shows the same text.
 */
package kr.vellebex.vueroid.ui.fileviewer

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import kr.vellebex.vueroid.R

internal class ErrorToastCollector(
    private val fragment: FileViewerFragment,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        Toast.makeText(fragment.requireContext(), R.string.error_toast, Toast.LENGTH_SHORT).show()
    }
}
