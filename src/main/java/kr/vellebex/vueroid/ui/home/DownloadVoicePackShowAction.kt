/*
 * When invoked, shows a download dialog for a voice-pack file over the home fragment. The dialog's
 * one-argument success callback cancels the voice-pack download in the view model, and its other
 * two callbacks do nothing.
 */
package kr.vellebex.vueroid.ui.home

import kr.vellebex.data.model.FileInfo
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.dialog.DownloadDialogFragment

class DownloadVoicePackShowAction(
    private val fileInfo: FileInfo,
    private val homeFragment: HomeFragment2
): () -> Unit {
    override fun invoke() {
        val newFragment = DownloadDialogFragment()
        newFragment.setCallBack(object: CallBackFncListener {
            override fun onSuccess(param: Any?) {
                homeFragment.viewModel.cancelDownloadVoicePack()
            }
            override fun onError(param: Any?) {}
            override fun onSuccess(param: Any?, goHome: Boolean) {}
        })
        newFragment.setDialogData(fileInfo.file ?: "", "")
        // The dialog goes through the child fragment manager, so the home fragment's own fragment
        // manager holds it.
        newFragment.show(homeFragment.childFragmentManager, "voiceDownloadFragment")
    }
}
