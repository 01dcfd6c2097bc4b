/*
 * Sealed set of states for checking, downloading and upgrading a voice pack, matching the safety
 * database states except that it has no upgrade-in-progress state.
 */
package kr.vellebex.vueroid.ui.home

import kr.vellebex.data.model.FileInfo

sealed interface VoicePackUiState {

    object Loading : VoicePackUiState

    object NoUpdateNeeded : VoicePackUiState

    /**
     * Only currentLanguageName is nullable here, so the current language name may be absent.
     */
    class RequestVoicePackDownload(
        val fileInfo: FileInfo,
        val countryName: Int,
        val currentLanguageName: Int?,
        val currentVoicepackVersion: String
    ) : VoicePackUiState

    class VoicePackDownloadProgress(val progress: Int) : VoicePackUiState

    object VoicePackDownloadCancel : VoicePackUiState

    object VoicePackDownloadFailed : VoicePackUiState

    class VoicePackDownloadDone(val path: String) : VoicePackUiState

    class VoicePackUpgradeDone(val isSuccess: Boolean) : VoicePackUiState
}
