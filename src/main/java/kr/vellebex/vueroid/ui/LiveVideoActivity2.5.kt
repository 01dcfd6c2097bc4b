/*
 * Drives a camera's live video screen over Wi-Fi, as part of the LiveVideoActivity2 class: it asks
 * the device to start or stop streaming a channel, saves the current frame as a JPEG, and fetches
 * ADAS settings to decide which overlays and setting controls to show. The channel is held in
 * positionCheck, which picks the labels, the overlay visibility and the snapshot file suffix.
 * Every network call goes through retrofitService with enqueue. Each failure path dismisses
 * progressDialog and shows the shared error toast.
 */
package kr.vellebex.vueroid.ui

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope

import com.google.gson.JsonObject

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.Activity2LiveVideoBinding
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import kr.vellebex.vueroid.vo.ADASvalue
import org.videolan.libvlc.interfaces.IVLCVout

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LiveVideoActivity2 : BaseActivity(), IVLCVout.Callback, ITouchZoom {

    /**
     * View binding for the layout. It is nullable, and most uses force-unwrap it, so it must be
     * set before any callback below runs.
     */
    internal var binding: Activity2LiveVideoBinding? = null

    /**
     * Cleared on every exit from videoSnapShot and at the start of getADASValue.
     */
    private var clickevent = false

    /**
     * Last zoom scale reported through ITouchZoom.onScaleFactor.
     */
    private var scaleMove = 0.toFloat()

    /**
     * Current channel. 1 selects the front or first-camera strings, 2 the rear or second-camera
     * strings, and any other value the video_rear2 string and the RS snapshot suffix.
     */
    private var positionCheck = 0

    private var adasVersion: ADAS? = null

    /**
     * Ordered by capability. The mapping in getADASValue decides which value a device gets.
     */
    enum class ADAS { V0, V1, V2, V3 }

    fun startLiveView(position: Int) {
        val map = HashMap<String, String>()
        map["mount"] = "live"
        map["port"] = "9010"
        map["ipaddress"] = "192.168.111.200"
        map["video"] = position.toString()
        map["audio"] = "0"
        map["dewarp"] = "0"
        // Retrofit delivers these callbacks on the Android main thread, so the views are updated
        // directly here.
        retrofitService!!.startLiveView(map).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                try {
                    if (response.isSuccessful) {
                        // The follow-up work runs on a background dispatcher, so the label and
                        // overlay updates below do not wait for it.
                        lifecycleScope.launch (Dispatchers.Default){
                            Log.i("power", "resumeLiveView startLiveView response" )
                            startLiveViewOnResponse(this@LiveVideoActivity2)}
                        // The label comes from positionCheck, not from the position argument, so
                        // positionCheck should already hold the requested channel.
                        val number = when {
                            pref.deviceModel == "D40-Q2" && positionCheck == 1 -> getString(R.string.video_cam1)
                            pref.deviceModel == "D40-Q2" && positionCheck == 2 -> getString(R.string.video_cam2)
                            positionCheck == 1 -> getString(R.string.video_front)
                            positionCheck == 2 -> getString(R.string.video_rear)
                            else -> getString(R.string.video_rear2)
                        }
                        binding!!.apply {
                            tvLiveVideoChannels.text = number
                            tvLiveVideoChannelsTop.text = number
                            // ADAS overlay is hidden for channels without live ADAS support
                            if (positionCheck == 3 || positionCheck > 1 && pref.deviceModel.indexOf("D10") > -1 || positionCheck > 1 && Utils.isNotADASSettingSupportedforRearCamera(
                                    pref.deviceModel
                                )  || pref.deviceModel == "D40-Q2" && positionCheck == 2
                            ) {
                                liveVideoAdas.visibility = View.GONE
                                ivAdasLand.visibility = View.GONE
                            } else if (Utils.isOnLiveADASView(pref.deviceModel))  {
                                liveVideoAdas.visibility = View.VISIBLE
                                ivAdasLand.visibility = View.VISIBLE
                            }
                        }
                        // Runs only after a successful response, after the labels and overlay have
                        // been updated.
                        setChangedChannel(true)
                    } else {
                        Utils.toastShowing(mCtx, getString(R.string.error_toast))
                        if (progressDialog != null && progressDialog!!.isShowing())
                            progressDialog!!.dismiss()
                    }
                } catch (ie: Exception) {
                    Utils.toastShowing(mCtx, getString(R.string.error_toast))
                    if (progressDialog != null && progressDialog!!.isShowing())
                        progressDialog!!.dismiss()
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                if (progressDialog != null && progressDialog!!.isShowing())
                    progressDialog!!.dismiss()
                Utils.toastShowing(mCtx, getString(R.string.error_toast))
            }
        })
    }

    /**
     * Dismisses and drops the dialog first, so this works even when no stop request can be sent.
     */
    internal fun stopLiveView() {
        if (progressDialog != null && progressDialog!!.isShowing())
            progressDialog!!.dismiss()
        progressDialog = null

        // The stop request is sent only while Utils.getBBWifi reports true. Its result is ignored
        // either way.
        if (Utils.getBBWifi(mCtx, wifiManager, pref)) {
            retrofitService.stopLiveView(null).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                }
            })
        }
    }


    private fun videoSnapShot() {
        try {
            val sdCardPathFile = File(Utils.sdCardPath(mCtx, pref))
            if (!sdCardPathFile.exists()) {
                sdCardPathFile.mkdirs()
            }
            // The pattern gives eight date digits, a space and six time digits. Once the space
            // becomes an underscore, the name is 15 characters long.
            val sdf = SimpleDateFormat("yyyyMMdd HHmmss", Locale.getDefault(Locale.Category.DISPLAY))
            var fileName = sdf.format(Date())
            fileName = fileName.replace(" ".toRegex(), "_")
            val fSdCard = File(Utils.sdCardPath(mCtx, pref))
            // Captures the view at a fixed 1920 by 1080 size. A null bitmap fails at the
            // force-unwrap below, and the general catch handles it.
            val bm = binding!!.liveVideoView.getBitmap(1920, 1080)
            // With the one-letter suffixes, the 15-character timestamp plus _JPG_F or _JPG_R comes
            // to exactly 21 characters before .jpg. fileExists keeps everything before .jpg as its prefix.
            var target: String = if(positionCheck == 1){
                if(pref.deviceModel == "D40-Q2") fileName + "_JPG_" + getString(R.string.video_cam1) + ".jpg"
                else fileName + "_JPG_F.jpg"
            }else if(positionCheck == 2){
                if(pref.deviceModel == "D40-Q2") fileName + "_JPG_" + getString(R.string.video_cam2) + ".jpg"
                else fileName + "_JPG_R.jpg"
            }else{
                fileName + "_JPG_RS.jpg"
            }
            // Replaces the name with a numbered variant if the file already exists, so earlier
            // snapshots taken in the same second are not overwritten.
            target = fileExists(fSdCard, target)
            val out = FileOutputStream("$fSdCard/$target")
            try {
                bm!!.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()
            } catch (e: Exception) {
                out.close()
                File("$fSdCard/$target").delete()
                throw e
            }
            out.close()
            // Asks the media scanner to index the new JPEG so it shows up in gallery apps.
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://$fSdCard/$target")
                )
            )
            Toast.makeText(
                mCtx,
                target + "  " + mCtx.getString(R.string.viewer_snapshot_save),
                Toast.LENGTH_SHORT
            ).show()
            // clickevent is reset on success and in both catch blocks, so every exit leaves it
            // false.
            clickevent = false
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Utils.toastShowing(mCtx, getString(R.string.error_toast))
            clickevent = false
        } catch (e: Exception) {
            e.printStackTrace()
            Utils.toastShowing(mCtx, getString(R.string.error_toast))
            clickevent = false
        }
    }

    /**
     * 파일명 중복일때 파일명 리턴
     * fileName(1).jpg
     */
    private fun fileExists(sdCardPathFile: File, path: String): String {
        var path = path
        // Starts from the requested name and, while it exists, tries prefix(1).jpg, prefix(2).jpg
        // and so on up to 99. The prefix is the requested name without .jpg. For example, if both
        // ..._JPG_F.jpg and ..._JPG_F(1).jpg exist, the result is ..._JPG_F(2).jpg.
        var file = File("$sdCardPathFile/$path")
        var f = ""
        val EXT = ".jpg"
        val base = path.substringBeforeLast(EXT)
        for (inx in 1..99) {
            if (!file.exists()) {
                break
            }
            // Each candidate is rebuilt from the same prefix, so the counters do not stack.
            f = base + "(" + inx + ")" + EXT
            path = f
            file = File("$sdCardPathFile/$path")
        }
        // f stays empty only when the first name was free. If all 99 candidates exist, the last
        // one tried is returned.
        if (f != "")
            return f
        else
            return path
    }

    override fun onScaleFactor(scale: Float) {
        scaleMove = scale
    }
    ////////////////////////////////////ADAS//////////////////////////////////

    internal fun getADASValue() {
        clickevent = false
        if (Utils.getBBWifi(mCtx, wifiManager, pref)) {
            retrofitService.getADAS("").enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    try {
                        if (response.isSuccessful) {
                            Log.e(
                                "=====",
                                "====== Get ADAS Response " + response.code() + "  // " + response.body()
                            )
                            val main = response.body()?.asJsonObject
                            // Version 3 maps to V3, version 2 maps to V2 only when channel is 1,
                            // and version 1 maps to V1. Anything else becomes V0. For example,
                            // version 2 with channel 0 maps to V0. A missing version field throws
                            // inside the try and ends in the error toast.
                            setAdasVersion(if (main!!.get("version").asInt == 3) {
                                // ADAS v3 정보
                                ADAS.V3
                            } else if (main["version"].asInt == 2 && main["channel"].asInt == 1) {
                                // ADAS v2 정보
                                ADAS.V2
                            } else if (main["version"].asInt == 1) {
                                ADAS.V1
                            } else {
                                ADAS.V0
                            })

                            // A new ADASvalue is created on every successful fetch, so values from
                            // an earlier response are not carried over.
                            set_ADASval(ADASvalue())
                            get_ADASval()?.setData(main)
                            // Branches on getAdasVersion(), which the line above has just set
                            // through setAdasVersion.
                            when (getAdasVersion()) {
                                ADAS.V0 -> {
                                    adasVisibleADAS0(true)
                                    binding!!.liveAdasSetting.visibility = View.GONE
                                }

                                // For V1, the setting control is shown except on one device model
                                // when channel 2 is active.
                                ADAS.V1 -> {
                                    adasVisibleADAS1(true)
                                    if (pref.deviceModel == "D40-Q2" && positionCheck == 1){
                                        binding?.liveAdasSetting?.visibility = View.VISIBLE
                                    }else if(pref.deviceModel == "D40-Q2" && positionCheck == 2){
                                        binding?.liveAdasSetting?.visibility = View.GONE
                                    }else{
                                        binding!!.liveAdasSetting.visibility =
                                            View.VISIBLE
                                    }

                                }

                                ADAS.V2 -> {
                                    adasVisibleADAS2(true)
                                    // ADAS v2 정보
                                    binding!!.liveAdasSetting.visibility =
                                        View.VISIBLE
                                }

                                ADAS.V3 -> {
                                    adasVisibleADAS3(true)
                                    // ADAS v3 정보
                                    binding!!.liveAdasSetting.visibility =
                                        View.VISIBLE
                                }

                                else -> {}
                            }

                        } else {
                            Utils.toastShowing(mCtx, getString(R.string.error_toast))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Utils.toastShowing(mCtx, getString(R.string.error_toast))
                    } finally {
                        if (progressDialog != null && progressDialog!!.isShowing())
                            progressDialog!!.dismiss()
                    }
                }

                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    if (progressDialog != null && progressDialog!!.isShowing())
                        progressDialog!!.dismiss()
                    Utils.toastShowing(mCtx, getString(R.string.error_toast))
                }
            })
        }
    }
}
