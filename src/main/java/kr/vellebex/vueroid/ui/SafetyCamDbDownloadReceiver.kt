/*
 * Creates the receiver that finishes a safety camera database download. It ignores other download
 * ids, reads the download's status row from DownloadManager, shows a Snackbar for the outcome, and
 * on success records the file, version, device model and country code in preferences. It then
 * either starts a pending voice pack download or reports that country setting is complete, so the
 * safety camera and voice pack receivers can run one after the other.
 */
package kr.vellebex.vueroid.ui

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.google.android.material.snackbar.Snackbar

import kr.vellebex.vueroid.vo.FirmwareVO

fun HomeFragment2.safetyCamDbDownloadReceiver(
    downloadId: Long,
    downloadManager: Any,
    homeFragment: HomeFragment2,
    firmwareVO: FirmwareVO,
    countryCode: String,
): BroadcastReceiver {
    return object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val referenceId = intent.getLongExtra(
                DownloadManager.EXTRA_DOWNLOAD_ID,
                -1
            )
            // A broadcast with no id extra reads as -1 and is ignored unless downloadId is also
            // -1.
            if (downloadId != referenceId) return

            try {
                val query = DownloadManager.Query()
                query.setFilterById(referenceId)
                // The Any parameter is cast here; a wrong type throws and lands in the catch
                // below.
                val downloadManagerCursor = (downloadManager as DownloadManager).query(query)

                // The result of moveToFirst is not checked, so an empty cursor makes getInt throw,
                // which the catch reports as a failed download.
                val status = try {
                    downloadManagerCursor.moveToFirst()
                    val statusColumnIndex = downloadManagerCursor.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_STATUS
                    )
                    val reasonColumnIndex = downloadManagerCursor.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_REASON
                    )
                    val statusValue = downloadManagerCursor.getInt(statusColumnIndex)
                    downloadManagerCursor.getInt(reasonColumnIndex)
                    statusValue
                } finally {
                    // The status is copied to a local, so the cursor can be closed before any UI work.
                    downloadManagerCursor.close()
                }

                // Other statuses, such as pending or running, show nothing but still reach the
                // hand-off step below.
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

                        // Preferences change only on success, so a failed or paused download keeps
                        // the previously stored database name, version and country code.
                        getPref()!!.setDeviceDownModel(getPref()!!.getDeviceModel())
                        getPref()!!.setSafetyCameraDbName(firmwareVO.file)
                        getPref()!!.setSafetyCameraDownVersion(firmwareVO.ver)
                        getPref()!!.setSafetyCameraDownLocalCountryCode(countryCode)

                        // Clearing this flag stops the voice pack receiver from starting the
                        // safety camera download again when it finishes.
                        setStartDownloadSafetyCamDB(false)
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

                // This runs for every status, failed included. The flag is cleared before the
                // voice pack download starts, so its completion cannot trigger that download a
                // second time.
                if (getStartDownloadVoicePack()) {
                    setStartDownloadVoicePack(false)

                    downloadCountrySettingForVoicePack(getMVoicePackLanguageCode()!!)
                } else {
                    downloadSuccessForCountrySetting()
                }
            } catch (e: Exception) {
                // Any exception, including a null binding, a bad cast or an empty cursor, ends
                // here and skips the hand-off step.
                Snackbar.make(binding!!.linearLayout4, "DOWNLOAD FAILED", Snackbar.LENGTH_LONG).show()

                dialogFragment?.dismiss()
            }
        }
    }
}
