/*
 * Adapts a file selection callback so that it starts the fragment's firmware download flow for
 * that file, passing false.
 */
package kr.vellebex.vueroid.ui.home

import kr.vellebex.data.model.FileInfo

class FirmwareFileSelectHandler(
    private val fragment: HomeFragment2
) : (FileInfo) -> Unit {
    override fun invoke(fileInfo: FileInfo) =
        fragment.startFirmwareDownloadFlow(
            fileInfo,
            false,
        )
}
