/*
 * Walks a voice pack from offer to download to settings resend.
 * showDialogVoicePackFileTransferToBB starts from whether a pack file is already in local storage.
 * downloadCountrySettingForVoicePack asks the firmware server which pack matches the language,
 * getDownloadVoicePack fetches it through DownloadManager, and directInitialSettingDataTransfer
 * sends settings again afterward. Each step continues only from a callback of the step before it:
 * dialog dismiss listeners, Retrofit callbacks, a polling thread and a one-shot broadcast
 * receiver. State passes between these callbacks through pref (voicePackName, voicePackVersion,
 * voicePackDownLocalLanguageCode), the dialog fields, and the show-init-setting and start-download
 * flags reached through getters and setters.
 */
package kr.vellebex.vueroid.ui

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.fragment.app.DialogFragment
import java.io.File
import java.util.Locale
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

/**
 * mCtx, mActivity, pref and mHandler are not declared here. mActivity is always cast to
 * BaseMainActivity2, so the fragment must be hosted by that activity or the casts throw.
 */
class HomeFragment2 : BaseFragment(), SimpleCallBackListener {
    private var dialogDownloadCountrySettingForVoicePack: DialogFirmware? = null
    /**
     * Gates the follow-up after the pack update on the isCancel path of the transfer dialog; the
     * no-file path resets it to false.
     */
    private var startInitSettingProcess : Boolean = false
    private var mSafetyCamDBCountryCode: String? = null

    /**
     * Holds the Download_DialogFragment so the polling thread and the completion receiver can both
     * reach it after getDownloadVoicePack returns.
     */
    var dialogFragment: DialogFragment? = null
    var dialogVoicePackFileTransferToBB: DialogCommon? = null


    /**
     * voicePackLanguageCode is parsed with toInt in the callbacks, so it must be numeric text.
     * gmtCode is forwarded to setInitSetting, and safetyCamDBcountryCode only feeds the update
     * check.
     */
    fun showDialogVoicePackFileTransferToBB(voicePackLanguageCode: String , safetyCamDBcountryCode: String , gmtCode: String) {
        try {
            // Existence of the file named by pref.voicePackName in the voice pack directory picks
            // between the dialog flow and going straight on.
            val f = File(Utils.sdCardVoicePackPath(mCtx!!, pref) + "" + pref?.voicePackName)
            if (f.exists()) {
                val msg_title = String.format(mCtx!!.getString(R.string.dialog_firmware_msg03), mCtx!!.getString(R.string.country_voice_pack_name))
                val msg_detail = String.format(mCtx!!.getString(R.string.dialog_firmware_msg04), mCtx!!.getString(R.string.country_voice_pack_name))
                dialogVoicePackFileTransferToBB = DialogCommon(mCtx!!, msg_title, msg_detail, "" + mCtx!!.getString(R.string.ok),"" + mCtx!!.getString(R.string.cancel))
                val fragment = this

                // Everything after the dialog runs here, so nothing happens until it is dismissed.
                // The two branches differ in whether voicePackUpdateTask runs first and in the
                // order of the calls that follow.
                dialogVoicePackFileTransferToBB!!.setOnDismissListener { dialog ->
                    if (dialogVoicePackFileTransferToBB!!.isCancel) {
                        (mActivity as BaseMainActivity2).voicePackUpdateTask {
                            // Empty second argument: setInitSetting is sent only the stored
                            // language code and gmtCode.
                            fragment.setInitSetting(pref!!.languageCode, "", gmtCode) { result ->
                                if (result) {
                                    if (startInitSettingProcess == true) {
                                        setRecStartCommand({
                                            getInformation { result ->
                                                if (result) {
                                                    setShowInitSettingFlag(true)
                                                    // voicePackVersion goes through a string template
                                                    // and is then parsed as a Double, so the stored
                                                    // version must be numeric text.
                                                    if (Utils.checkBBPackUpdateNeeded(mCtx, "${ConfigurationObject.SCDCountry.getselectedval_VOICE_PACK_CODE(voicePackLanguageCode.toInt()!!)}", "${pref?.voicePackVersion}".toDouble(), safetyCamDBcountryCode)) {
                                                        // Setting this flag before downloading marks a voice
                                                        // pack download as started for the rest of the
                                                        // chain.
                                                        setStartDownloadVoicePack(true)
                                                        downloadCountrySettingForVoicePack(voicePackLanguageCode)
                                                    } else {
                                                        checkAppVersionForPref()
                                                        (mActivity as BaseMainActivity2).isCheckState = Values.STATE_NO

                                                    }
                                                }
                                            }
                                        }, {})
                                    }
                                }
                            }
                        }
                    } else {
                        setInitSetting(pref!!.languageCode, "", gmtCode) { result ->
                            if (result) {
                                if(Utils.checkBBPackUpdateNeeded(mCtx, "${ConfigurationObject.SCDCountry.getselectedval_VOICE_PACK_CODE(voicePackLanguageCode.toInt()!!)}", "${pref?.voicePackVersion}".toDouble(), safetyCamDBcountryCode)){
                                    setStartDownloadVoicePack(true)
                                    downloadCountrySettingForVoicePack(voicePackLanguageCode)
                                } else {
                                    downloadSuccessForCountrySetting()
                                }
                            } else {

                                // A failed setInitSetting still calls setRecStartCommand and then
                                // finishes the country setting, so the flow is not left hanging.
                                fragment.setRecStartCommand({
                                    downloadSuccessForCountrySetting()
                                }, {})
                            }
                        }


                    }
                }
                dialogVoicePackFileTransferToBB?.show()
            } else {
                // No local pack: the remembered download language is cleared and the flag reset
                // before continuing.
                pref!!.voicePackDownLocalLanguageCode = null
                startInitSettingProcess = false
                setRecStartCommand({
                    getInformation { result ->
                        if (result) {
                            // nextActivityAfterPermissionCheck is delayed by 1000 ms on mHandler
                            // once getInformation reports success.
                            mHandler.postDelayed(Runnable {
                                (mActivity as BaseMainActivity2).nextActivityAfterPermissionCheck()
                            }, 1000)
                        }
                    }

                }, {})

            }
        } catch (ex: Exception) {
            // Only covers the synchronous part. Exceptions thrown later inside dismiss listeners
            // or callbacks are not caught here.
            ex.printStackTrace()
        }
    }

    /**
     * The lookup key is the uppercased device model mapped by Constants, then "-VOICE-", then the
     * pack code for the numeric language code.
     */
    private fun downloadCountrySettingForVoicePack(languageCode: String) {
        val retrofit = DefaultRestClient<Any>().getFirmwareDownloadClient(RetrofitService::class.java)
        retrofit.apply {
            firmwareInfo(Constants.getModelStrForSafetyCamDB(pref!!.deviceModel.uppercase(Locale.ROOT))+"-VOICE-"+ConfigurationObject.SCDCountry.getselectedval_VOICE_PACK_CODE(languageCode.toInt()!!)).enqueue(object : Callback<FirmwareVO> {
                override fun onResponse(call: Call<FirmwareVO>, response: Response<FirmwareVO>) {
                    if (response.isSuccessful) {
                        // body() is asserted non-null, so a successful response must carry a body.
                        val firmwareVO = response.body()!!
                        // The file name is stored before the user decides, and later existence
                        // checks and the download use it.
                        pref!!.voicePackName = firmwareVO.file
                        // Without a version in the reply no dialog is shown and the chain stops
                        // here.
                        if (firmwareVO.ver != null) {
                            dialogDownloadCountrySettingForVoicePack = DialogFirmware(
                                mCtx,
                                "${InitSetting.voicePeckConvert(mCtx!!, languageCode)}, ${firmwareVO.ver}",
                                "${InitSetting.voicePeckConvert(mCtx!!, pref!!.languageCode)}" + " , ${pref!!.voicePackVersion}",
                                "VP"
                            )
                            val fragment = this@HomeFragment2
                            dialogDownloadCountrySettingForVoicePack!!.setOnDismissListener {
                                // The show-init-setting flag is cleared on any dismissal before a
                                // branch is chosen.
                                if(getShowInitSettingFlag()) {
                                    setShowInitSettingFlag(false)
                                }
                                // isCancel true starts the download. Otherwise the flow moves to
                                // the safety camera DB download if that was flagged, or finishes
                                // the country setting.
                                if (dialogDownloadCountrySettingForVoicePack!!.isCancel) {
                                    getDownloadVoicePack(firmwareVO, languageCode)
                                } else {
                                    if(getStartDownloadSafetyCamDB() == true) {
                                        setStartDownloadVoicePack(false)
                                        downloadCountrySettingForSafetyCamDB(getMSafetyCamDBCountryCode()!!)
                                    } else {
                                        fragment.downloadSuccessForCountrySetting()
                                    }

                                }
                            }
                            dialogDownloadCountrySettingForVoicePack!!.show()
                        }

                    }
                }

                override fun onFailure(call: Call<FirmwareVO>, t: Throwable) {
                    // Failure is only logged; no dialog is shown and the chain does not continue.
                    Log.d("HomeFragment2","error : " + t)

                }
            })
        }
    }

    // 음성팩 다운로드
    private fun getDownloadVoicePack(firmwareVO: FirmwareVO?, languageCode: String) {
        val manager = mCtx!!.getSystemService(Context.DOWNLOAD_SERVICE)

        val voicePackDir = File("" + Utils.sdCardVoicePackPath(mCtx, pref))
        val myFile = File(voicePackDir, "" + firmwareVO!!.file)
        // Example: base /sdcard/vp and file "../x.bin" resolve to /sdcard/x.bin, which fails the
        // check and returns before any deletion.
        if (!isInsideDir(voicePackDir, myFile)) {
            Log.d("HomeFragment2", "invalid voice pack file name : " + firmwareVO.file)
            return
        }

        try {
            // Old pack contents are removed before the new file is written. A failure is printed
            // and the download still proceeds.
            Utils.removeDir(Utils.sdCardVoicePackPath(mCtx, pref))
        } catch (e:Exception) {
            e.printStackTrace()
        }
        val myUri = Uri.parse(""+firmwareVO.url)
        val request = DownloadManager.Request(myUri)
            .setTitle("Vueroid Voice Pack Download")
            .setDescription("Downloading Voice Pack")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationUri(Uri.fromFile(myFile))
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)
        // This id ties together the poller, the cancel callback and the receiver, since
        // DownloadManager serves every app download.
        val id = (manager as DownloadManager).enqueue(request)

        // Each pass re-queries by id and posts progress. The pass that sees STATUS_SUCCESSFUL
        // still posts its value before the loop ends.
        val runnable = Runnable {
            try {
                val manager = mCtx!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                var loading = true
                while (loading) {
                    val query = DownloadManager.Query()
                    query.setFilterById(id)
                    val cursor = manager.query(query)
                    try {
                        cursor.moveToFirst()
                        val bytes_downloaded = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                        val bytes_total = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                        if (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                            loading = false
                        }
                        if (cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_FAILED) {
                            loading = false
                            requireActivity().runOnUiThread {
                                (dialogFragment as Download_DialogFragment).dismiss()
                            }
                        }
                        // Multiplying by 100L keeps the product in Long. For example 30,000,000 bytes
                        // times 100 would overflow Int. 512 of 2048 bytes gives 51200 / 2048 = 25.
                        val progress = ((bytes_downloaded * 100L) / bytes_total).toInt()
                        // setProgress touches the dialog, so it is posted to the UI thread.
                        requireActivity().runOnUiThread {
                            (dialogFragment as Download_DialogFragment).setProgress(progress)
                        }
                    } finally {
                        cursor.close()
                    }
                }

            } catch (e: Exception) {
            }
        }
        // The thread is created before the dialog so the cancel callback can capture it. It is
        // started only after dialogFragment is assigned, so the first progress post finds the
        // dialog.
        val thread = Thread(runnable)
        dialogFragment = Download_DialogFragment()
        (dialogFragment as Download_DialogFragment).isCancelView(false)
        (dialogFragment as Download_DialogFragment).setCallBack(object : CallBackFncListener {
            override fun onCallBack(result: Boolean) {
                if (result) {
                    thread.interrupt()
                    // remove cancels the download by id and deletes its file in DownloadManager.
                    manager.remove(id)
                }
            }
        })
        (dialogFragment as Download_DialogFragment).setDialogData(firmwareVO.file ,"")
        (dialogFragment as Download_DialogFragment).show(parentFragmentManager, "InfoMsg_DialogFragment")
        thread.start()


        val fragment = this
        // ACTION_DOWNLOAD_COMPLETE is broadcast for any download, so the status is read for this
        // id only.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                    val query = DownloadManager.Query()
                    query.setFilterById(id)
                    val c = manager.query(query)
                    if (c.moveToFirst()) {
                        val columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                            (dialogFragment as Download_DialogFragment).dismiss()
                            (mActivity as BaseMainActivity2).voicePackUpdateTask {
                                // The language code is recorded only once voicePackUpdateTask runs
                                // its block. The settings resend waits on a stored file name.
                                pref!!.voicePackDownLocalLanguageCode = languageCode
                                if(pref!!.voicePackName != null) {
                                    fragment.directInitialSettingDataTransfer()
                                }
                            }
                        }
                    }
                    c.close()
                }
                // The receiver unregisters after its first broadcast, whatever that broadcast's id
                // or outcome was.
                mCtx!!.unregisterReceiver(this)
            }
        }
        val afterIntentFilter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        // From API 33 the export flag is passed explicitly. RECEIVER_EXPORTED lets the system
        // download broadcast reach this runtime receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mCtx?.registerReceiver(receiver, afterIntentFilter, Context.RECEIVER_EXPORTED)
        } else {
            mCtx?.registerReceiver(receiver, afterIntentFilter)
        }
    }

    private fun isInsideDir(baseDir: File, file: File): Boolean {
        return try {
            val basePath = baseDir.canonicalPath
            val filePath = file.canonicalPath
            // The separator is appended so a sibling such as /sdcard/vp2/a does not pass as inside
            // /sdcard/vp.
            filePath.startsWith(if (basePath.endsWith(File.separator)) basePath else basePath + File.separator)
        } catch (e: Exception) {
            // A canonicalPath failure counts as outside, so the download is refused.
            false
        }
    }

    private fun directInitialSettingDataTransfer() {
        // Both outcomes of setRecStopCommand end in setRecStartCommand. Only the first runs
        // setInitSetting with empty values and then finishes the country setting after
        // getInformation succeeds.
        setRecStopCommand({
            setInitSetting("", "", "") { result ->
                if(result) {
                    setRecStartCommand({
                        getInformation { result ->
                            if (result) {
                                setShowInitSettingFlag(true)
                                downloadSuccessForCountrySetting()
                            }
                        }
                    },{})
                }
            }
        },{
            setRecStartCommand({
                getInformation { }
            },{})
        })
    }

    /**
     * The SimpleCallBackListener callback is accepted and ignored.
     */
    override fun onCallBack(result: Boolean) {
    }

    /**
     * Returns false for every back press and adds no handling of its own.
     */
    override fun onBackPressed(): Boolean {
        return false
    }
}
