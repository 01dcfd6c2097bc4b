/*
 * Sealed set of states for checking, downloading and upgrading a safety database file; the objects
 * carry no data, while the classes carry the offered file, download progress, saved path or
 * upgrade result.
 */
package kr.vellebex.vueroid.ui.home

import kr.vellebex.data.model.FileInfo

sealed interface SafetyDBUiState {

    object Loading : SafetyDBUiState

    object NoUpdateNeeded : SafetyDBUiState

    /**
     * Pairs the offered file and its country with the country code and safety version already in
     * use.
     */
    class RequestSafetyDBDownload(
        val fileInfo: FileInfo,
        val countryName: Int,
        val countryCode: String,
        val currentCountryCode: String,
        val currentSafetyVersion: String
    ) : SafetyDBUiState

    object UpgradeInProgress : SafetyDBUiState

    class SafetyDBDownloadProgress(val progress: Int) : SafetyDBUiState

    object SafetyDBDownloadCancel : SafetyDBUiState

    object SafetyDBDownloadFailed : SafetyDBUiState

    class SafetyDBDownloadDone(val path: String) : SafetyDBUiState

    class SafetyDBUpgradeDone(val isSuccess: Boolean) : SafetyDBUiState
}
