/*
 * Creates the receiver that finishes a voice pack download. It matches the broadcast's download
 * id, queries DownloadManager for that download's status, shows a Snackbar for the outcome, and on
 * success saves the pack file, version, device model and language code in preferences. It then
 * either starts a pending safety camera database download or reports that country setting is
 * complete, mirroring the safety camera receiver so the two downloads can run in sequence.
 */
package kr.vellebex.vueroid.ui

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.material.snackbar.Snackbar

import kr.vellebex.vueroid.vo.FirmwareVO

fun HomeFragment2.voicePackDownloadReceiver(
    downloadId: Long,
    downloadManager: Any,
    homeFragment: HomeFragment2,
    firmwareVO: FirmwareVO,
    languageCode: String,
): BroadcastReceiver {
    return object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val referenceId = intent.getLongExtra(
                DownloadManager.EXTRA_DOWNLOAD_ID,
                -1
            )
            // A missing id extra defaults to -1, so such broadcasts are skipped unless downloadId
            // is -1.
            if (downloadId != referenceId) return

            try {
                val query = DownloadManager.Query()
                query.setFilterById(referenceId)
                // Casting the Any parameter can throw; the catch below turns that into a
                // failed-download message.
                val downloadManagerCursor = (downloadManager as DownloadManager).query(query)

                // If no row matches the id, moveToFirst fails silently and the next getInt throws
                // into the catch.
                val status = try {
                    downloadManagerCursor.moveToFirst()
                    val statusColumnIndex = downloadManagerCursor.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_STATUS
                    )
                    val reasonColumnIndex = downloadManagerCursor.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_REASON
                    )
                    downloadManagerCursor.getInt(reasonColumnIndex)
                    downloadManagerCursor.getInt(statusColumnIndex)
                } finally {
                    // The status is held in a local, so closing the cursor here loses nothing.
                    downloadManagerCursor.close()
                }

                // Statuses other than these three show no Snackbar, yet the hand-off step still
                // runs.
                when (status) {
                    DownloadManager.STATUS_PAUSED -> {
                        Snackbar.make(binding!!.linearLayout4, "DOWNLOAD PAUSED", Snackbar.LENGTH_LONG).show()
                        dialogFragment?.dismiss()
                    }

                    DownloadManager.STATUS_SUCCESSFUL -> {
                        Snackbar.make(
                            binding!!.linearLayout4,
                            "DOWNLOAD SUCCESSFUL",
                            Snackbar.LENGTH_LONG
                        ).show()

                        // Only a successful download overwrites the stored pack name, version and
                        // language code.
                        getPref()!!.setDeviceDownModel(getPref()!!.getDeviceModel())
                        getPref()!!.setVoicePackName(firmwareVO.file)
                        getPref()!!.setVoicePackDownVersion(firmwareVO.ver)
                        getPref()!!.setVoicePackDownLocalLanguageCode(languageCode)

                        // Clearing this flag keeps the safety camera receiver from restarting the
                        // voice pack download.
                        setStartDownloadVoicePack(false)
                        dialogFragment?.dismiss()
                    }

                    DownloadManager.STATUS_FAILED -> {
                        Snackbar.make(
                            binding!!.linearLayout4,
                            "DOWNLOAD FAILED",
                            Snackbar.LENGTH_LONG
                        ).show()

                        dialogFragment?.dismiss()
                    }
                }

                // This runs whatever the status was. The flag is cleared first, so the safety
                // camera download it starts cannot start it again.
                if (getStartDownloadSafetyCamDB()) {
                    setStartDownloadSafetyCamDB(false)

                    downloadCountrySettingForSafetyCamDB(getMSafetyCamDBCountryCode()!!)
                } else {
                    downloadSuccessForCountrySetting()
                }
            } catch (e: Exception) {
                // Exceptions from a null binding, the cast or an empty cursor all end here and
                // skip the hand-off step.
                Snackbar.make(binding!!.linearLayout4, "DOWNLOAD FAILED", Snackbar.LENGTH_LONG).show()

                dialogFragment?.dismiss()
            }
        }
    }
}
