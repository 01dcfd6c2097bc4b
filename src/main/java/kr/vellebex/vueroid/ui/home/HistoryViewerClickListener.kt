/*
 * Handles history picker dialog events: an error only dismisses the dialog, while a chosen item is
 * opened in the fragment's history viewer before the dialog is dismissed.
 */
package kr.vellebex.vueroid.ui.home

import kr.vellebex.data.model.HistoryVO
import kr.vellebex.vueroid.dialog.HistorySelectBottomDialogFragment

class HistoryViewerClickListener(
    private val baseDialogFragment: HistorySelectBottomDialogFragment,
    private val homeFragment: HomeFragment2,
) :
    HistorySelectBottomDialogFragment.OnHistorySelectDialogClickListener {
    override fun error() {
        baseDialogFragment.dismiss()
    }

    override fun onHistoryItemClicked(history: HistoryVO) {
        homeFragment.moveHistoryViewer2(history)
        baseDialogFragment.dismiss()
    }
}
