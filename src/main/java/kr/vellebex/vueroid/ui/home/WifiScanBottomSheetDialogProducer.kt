/*
 * Builds a new WifiScanBottomSheetDialog each time it is invoked.
 */
package kr.vellebex.vueroid.ui.home

import kr.vellebex.dialog.WifiScanBottomSheetDialog

object WifiScanBottomSheetDialogProducer: () -> WifiScanBottomSheetDialog {
    override fun invoke() = WifiScanBottomSheetDialog()
}
