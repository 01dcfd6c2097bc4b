/*
 * Sets up the dashcam's safety-camera database from a fragment. If a DB file is already stored
 * locally, the user is asked whether to transfer it. Otherwise, or after init settings are
 * applied, the code sends a record-start command, reads device information and saves the chosen
 * country code, then starts a firmware task for code 0 or looks up that country's DB on the
 * download server. The lookup opens a confirmation dialog, and dismissing it can lead to
 * getDownloadSafetyCamDB. That method runs a DownloadManager download, a polling thread that feeds
 * a progress dialog, and a completion receiver that continues to firmware or transfer. The shared
 * pref object carries the DB file name and country codes between these steps.
 */
package kr.vellebex.vueroid.ui

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.fragment.app.DialogFragment
import com.torvefen.commons.ktx.showShortToast
import java.io.File
import kr.vellebex.data.Constants
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.SimpleCallBackListener
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.dialog.DialogFirmware
import kr.vellebex.vueroid.dialog.Download_DialogFragment
import kr.vellebex.vueroid.models.InitSetting
import kr.vellebex.vueroid.network.DefaultRestClient
import kr.vellebex.vueroid.network.RetrofitService
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.vo.ConfigurationObject
import kr.vellebex.vueroid.vo.FirmwareVO
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeFragment2 : BaseFragment(), SimpleCallBackListener {
    /**
     * Read with !! when the firmware dialog is dismissed with startDownloadVoicePack set, so it
     * must be assigned before that dismissal.
     */
    var mVoicePackLanguageCode: String? = null

    /**
     * Set to true only after getInformation reports success, and reset to false when no local DB
     * file exists.
     */
    private var startInitSettingProcess: Boolean = false

    /**
     * Kept in a field so its own dismiss listener can read isCancel back from it.
     */
    private var dialogDownloadCountrySettingForSafetyCamDB: DialogFirmware? = null
    /**
     * Holds the progress dialog shared by the polling thread, the cancel callback and the
     * completion receiver, each of which casts it to Download_DialogFragment.
     */
    var dialogFragment: DialogFragment? = null
    var dialogSafetyDBFileTransferToBB: DialogCommon? = null

    private fun showDialogSafetyDBFileTransferToBB(
        voicePackLngCode: String,
        safetyCamDBCountryCode: String,
        gmtCode: String
    ) {
        try {
            // The stored DB name is appended directly to the folder path with no separator
            // inserted.
            val safetyDBFile = File(Utils.sdCardSAFETYDBPath(mCtx!!, pref) + "" + pref?.safetyCameraDbName)
            if (safetyDBFile.exists()) {
                dialogSafetyDBFileTransferToBB = DialogCommon(mCtx!!, String.format(mCtx!!.getString(
                    R.string.dialog_firmware_msg03),
                    mCtx!!.getString(R.string.dialog_safetycamera_txt)),
                    String.format(mCtx!!.getString(R.string.dialog_firmware_msg04),
                        mCtx!!.getString(R.string.dialog_safetycamera_txt)),
                    "" + mCtx!!.getString(R.string.ok),
                    "" + mCtx!!.getString(R.string.cancel))
                // When isCancel is false, init settings are applied and setup continues. Otherwise
                // a DB update task runs and this same dialog is shown again with the same
                // arguments.
                dialogSafetyDBFileTransferToBB!!.setOnDismissListener {
                    if (!dialogSafetyDBFileTransferToBB!!.isCancel) {
                        // The first argument is empty, and the chain only continues when the
                        // callback reports false.
                        setInitSetting("", pref!!.countryCode, gmtCode) {
                            if (!it) {
                                setRecStartCommand({
                                    getInformation {
                                            if (it) {
                                                startInitSettingProcess = true
                                                // For example, "0" starts the firmware task, while
                                                // "5" is stored as 5 and leads to a server lookup
                                                // for country 5.
                                                val safetyCamCountryCode = Integer.valueOf(safetyCamDBCountryCode)
                                                pref!!.setSafetyCameraDownLocalCountryCode(safetyCamCountryCode)
                                                if (safetyCamCountryCode == 0)
                                                    (mActivity as BaseMainActivity2).newFirmwareTask(ConfigurationObject.UPDATE_MODE.FIRMWARE)
                                                else
                                                    downloadCountrySettingForSafetyCamDB(safetyCamDBCountryCode)
                                            }
                                        }
                                }) {}
                            }
                        }
                    } else {
                        (mActivity as BaseMainActivity2).newSafetyCamDBUpdateTask {
                            // Re-entry passes voicePackLngCode along unchanged.
                            showDialogSafetyDBFileTransferToBB(voicePackLngCode, safetyCamDBCountryCode, gmtCode)
                        }

                    }
                }
                dialogSafetyDBFileTransferToBB!!.show()
            } else {
                // With no local file, the local country code is cleared before the device is
                // queried again.
                pref!!.setSafetyCameraDownLocalCountryCode(null)

                startInitSettingProcess = false

                setRecStartCommand({
                    getInformation {

                            if (it) {

                                startInitSettingProcess = true
                                // This branch takes the code from pref.safetyCameraDownCountryCode
                                // rather than from the argument, and !! throws if it is null.
                                val safetyCamCountryCode = Integer.valueOf(pref!!.safetyCameraDownCountryCode!!)
                                pref!!.setSafetyCameraDownLocalCountryCode(safetyCamCountryCode)
                                if (safetyCamCountryCode == 0)
                                    (mActivity as BaseMainActivity2).newFirmwareTask(ConfigurationObject.UPDATE_MODE.FIRMWARE)
                                else
                                    downloadCountrySettingForSafetyCamDB(safetyCamCountryCode.toString())
                            }
                        }
                }) {}
            }
        } catch (e: Exception) {
            // Exceptions thrown synchronously here are logged and swallowed.
            e.printStackTrace()
        }
    }

    private fun downloadCountrySettingForSafetyCamDB(countryCode: String) {
        val firmwareVoicePackServiceClient: RetrofitService = DefaultRestClient<RetrofitService>().getFirmwareDownloadClient(RetrofitService::class.java)
        // The request id is the model string, then "-SAFETYDB-", then the ISO code that
        // getselectedval_ISOCODE_D21 maps from the parsed country number. parseInt throws for
        // non-numeric input before any request is made.
        firmwareVoicePackServiceClient.firmwareInfo(Constants.getModelStrForSafetyCamDB(pref!!.deviceModel.uppercase()) + "-SAFETYDB-" + ConfigurationObject.SCDCountry.getselectedval_ISOCODE_D21(Integer.parseInt(countryCode))).enqueue(object : Callback<FirmwareVO> {
            override fun onResponse(call: Call<FirmwareVO>, response: Response<FirmwareVO>) {
                if (response.isSuccessful) {
                    val info = response.body()
                    // A null body or a null url shows an error toast. An unsuccessful response
                    // shows nothing.
                    if (info?.url == null) {
                        this@HomeFragment2.showShortToast(getString(R.string.dialog_firmware_error_msg02))
                    } else {
                        // Saving the server's file name lets showDialogSafetyDBFileTransferToBB
                        // find the downloaded file on a later pass.
                        pref!!.setSafetyCameraDbName(info!!.file)
                        // The dialog compares the new country and version with the current country
                        // and stored version.
                        dialogDownloadCountrySettingForSafetyCamDB = DialogFirmware(mCtx, InitSetting.countryConvert(mCtx!!, countryCode) + ", " + info.ver, InitSetting.countryConvert(mCtx!!, pref!!.countryCode) + ", " + pref!!.safetyCameraVersion, "SC")
                        dialogDownloadCountrySettingForSafetyCamDB!!.setOnDismissListener { dialogInterface ->
                            if (showInitSettingFlag) showInitSettingFlag = false
                            // When isCancel is true, the download starts. Otherwise setup
                            // continues with the voice pack, or finishes when no voice pack is
                            // pending.
                            if (dialogDownloadCountrySettingForSafetyCamDB!!.isCancel) getDownloadSafetyCamDB(info, countryCode)
                            else {
                                if (startDownloadVoicePack) {
                                    startDownloadSafetyCamDB = false
                                    downloadCountrySettingForVoicePack(mVoicePackLanguageCode!!)
                                } else {
                                    downloadSuccessForCountrySetting()
                                }
                            }
                        }
                        dialogDownloadCountrySettingForSafetyCamDB!!.show()
                    }
                }
            }

            override fun onFailure(call: Call<FirmwareVO>, t: Throwable) {
                Log.d("HomeFragment2", "error : $t")
                // The isAdded check is needed because getString requires the fragment to be
                // attached.
                if (isAdded) this@HomeFragment2.showShortToast(getString(R.string.dialog_firmware_error_msg02))
            }
        })
    }

    /**
     * Downloads the file named in firmwareVO into the safety-DB folder, shows a progress dialog,
     * and when the download succeeds hands off to firmware or transfer based on countryCode.
     */
    fun getDownloadSafetyCamDB(firmwareVO: FirmwareVO?, countryCode: String) {
        val downloadManager = mCtx!!.getSystemService(Context.DOWNLOAD_SERVICE)

        val destinationDir = File("" + Utils.sdCardSAFETYDBPath(mCtx, pref))
        val destinationFile = File(destinationDir, "" + firmwareVO!!.file)
        // Canonical paths reject names that resolve outside the folder. For example, "../x"
        // becomes a sibling of the folder, fails the prefix check, shows a toast and returns
        // before anything is deleted.
        if (!destinationFile.canonicalPath.startsWith(destinationDir.canonicalPath + File.separator)) {
            showShortToast(getString(R.string.dialog_firmware_error_msg02))
            return
        }

        try {
            // The old DB folder is cleared before the new download. A failure here is only logged,
            // and the download still proceeds.
            Utils.removeDir(Utils.sdCardSAFETYDBPath(mCtx, pref))
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val uri = Uri.parse("" + firmwareVO.url)
        val request = DownloadManager.Request(uri)
            .setTitle("Vueroid Safety Cam DB Download")
            .setDescription("Downloading DashCam Safety Cam DB")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationUri(Uri.fromFile(destinationFile))
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)
        // The returned id links the polling thread, the cancel callback and the receiver to this
        // one download.
        val downloadId = (downloadManager as DownloadManager).enqueue(request)

        // Polls the download and updates the progress dialog until the download succeeds
        val t = Thread(Runnable {
            // Holds the latest cursor so the catch block can close it if an exception interrupts
            // the loop before the cursor is closed.
            var openCursor: Cursor? = null
            try {
                val downloadManager = mCtx!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                var downloading = true
                while (downloading) {
                    val query = DownloadManager.Query()
                    query.setFilterById(downloadId)
                    val cursor = downloadManager.query(query)
                    openCursor = cursor
                    cursor.moveToFirst()
                    val bytes_downloaded = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    val bytes_total = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    // The loop ends on either terminal status, but the final progress is still
                    // posted once more below.
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        downloading = false
                    }
                    // The 100L makes the multiplication Long, so large byte counts do not overflow
                    // Int. For example, 512000 of 2048000 bytes gives 51200000 / 2048000 = 25.
                    val dl_progress = (bytes_downloaded * 100L / bytes_total).toInt()
                    // Progress updates must run on the UI thread. requireActivity throws once the
                    // fragment is detached, which ends the loop through the catch block.
                    requireActivity().runOnUiThread {
                        (dialogFragment as Download_DialogFragment).setProgress(
                            dl_progress
                        )
                    }
                    cursor.close()
                }
            } catch (e: Exception) {
                openCursor?.close()
                Log.d("HomeFragment2", "error : $e")
            }
        })
        // The dialog is assigned before t.start(), so the thread's cast sees this dialog.
        dialogFragment = Download_DialogFragment()
        (dialogFragment as Download_DialogFragment).isCancelView(false)
        (dialogFragment as Download_DialogFragment).setCallBack(object : CallBackFncListener {
            // Cancelling interrupts the polling thread and removes the download from
            // DownloadManager by its id.
            override fun cancelCallBack() {
                t.interrupt()
                downloadManager.remove(downloadId)
            }
        })
        (dialogFragment as Download_DialogFragment).setDialogData(firmwareVO.file, "")
        (dialogFragment as Download_DialogFragment).show(
            parentFragmentManager,
            "InfoMsg_DialogFragment"
        )
        t.start()
        // ACTION_DOWNLOAD_COMPLETE fires for any download, so the receiver queries its own id to
        // check the status.
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        val onComplete: BroadcastReceiver = (object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val query = DownloadManager.Query().setFilterById(downloadId)
                val c = downloadManager.query(query)
                // No row means the download no longer exists, for example after a cancel, so the
                // receiver just unregisters.
                if (c.moveToFirst()) {
                    val status = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                    // Unregistering on either terminal status makes the receiver act only once per
                    // download.
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) context.unregisterReceiver(this)
                    if (status == DownloadManager.STATUS_FAILED) dialogFragment!!.dismiss()
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        dialogFragment!!.dismiss()

                        // Country code 0 starts the firmware update. Any other code moves on to
                        // transferring the DB to the device.
                        if (countryCode.toInt() == 0) (mActivity as BaseMainActivity2).newFirmwareTask(ConfigurationObject.UPDATE_MODE.FIRMWARE)
                        else {
                            goSafetyCamTransfer()
                        }
                    }
                } else {
                    context.unregisterReceiver(this)
                }
                c.close()
            }
        })

        // From API 33 the registerReceiver overload with an export flag is used. The broadcast
        // comes from the system download service, so the receiver is registered as exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mCtx?.registerReceiver(onComplete, filter, Context.RECEIVER_EXPORTED)
        } else {
            mCtx?.registerReceiver(onComplete, filter)
        }
    }

}
