/*
 * Lets the user pick a live camera channel and switch the device's live stream to it.
 * changeVodTrackPOP builds a list dialog from the channel count. Its callback stores the chosen
 * 1-based channel in positionCheck, which both request paths read. Some models then get stopLivech
 * followed by startLiveView; the rest get a single changeLiveView request over Retrofit, whose
 * reply updates the channel labels and the ADAS buttons. timeVisible separately toggles the
 * overlay bars.
 */
package kr.vellebex.vueroid.ui

import android.text.TextUtils
import android.view.View
import java.util.ArrayList
import java.util.HashMap
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.databinding.Activity2LiveVideoBinding
import kr.vellebex.vueroid.dialog.SelectList_DialogFragment
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import org.videolan.libvlc.interfaces.IVLCVout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LiveVideoActivity2 : BaseActivity(), IVLCVout.Callback, ITouchZoom {
    internal lateinit var binding: Activity2LiveVideoBinding
    private var deviceOrientation = 0

    private var vChannels: String? = ""
    private var positionCheck = 0
    private var isPortDirection = false



    /**
     * With isPortDirection set, the title and portrait bottom bar always show and the landscape
     * bar is gone, whatever visible is. Otherwise all three become INVISIBLE (keeping their layout
     * space) when visible is true, and VISIBLE when it is false.
     */
    private fun timeVisible(visible: Boolean) {
        // Orientations 0, 1 and 3 all clear the bottom background to color 0, which is fully
        // transparent; other values leave it unchanged.
        when (deviceOrientation) {
            0 ->


                binding.liveVideoMostBottomLayout.setBackgroundColor(0)


            1, 3 -> binding.liveVideoMostBottomLayout.setBackgroundColor(0)
        }
        if (isPortDirection) {

            binding.liveVideoTitle.visibility = View.VISIBLE
            binding.liveVideoBottomLayout.visibility = View.VISIBLE
            binding.liveVideoBottomLayoutLand.visibility = View.GONE
        } else {

            binding.liveVideoTitle.visibility = if (visible) View.INVISIBLE else View.VISIBLE
            binding.liveVideoBottomLayout.visibility = if (visible) View.INVISIBLE else View.VISIBLE
            binding.liveVideoBottomLayoutLand.visibility = if (visible) View.INVISIBLE else View.VISIBLE
        }


    }

    private fun changeVodTrackPOP() {
        val dg = SelectList_DialogFragment(mCtx!!)
        dg.setCallBack(object : CallBackFncListener {
            override fun onSuccess(result: Any) {
                setClickevent(false)
                // The dialog returns a 0-based index as a String; adding 1 makes positionCheck
                // 1-based. For example, "1" becomes 2, which changeLiveView labels as the rear
                // camera.
                positionCheck = Integer.parseInt(result as String) + 1

                when {
                    // These models restart the stream through stopLivech and then startLiveView;
                    // all other models switch in place with one request.
                    pref!!.deviceModel == "D20-Q2" || pref!!.deviceModel == "D20-Q2-PLUS" || pref!!.deviceModel == "D40-Q2" -> stopLivech()

                    else -> changeLiveView()
                }


                dg.dismiss()
            }

            override fun onSuccess(result: Any, isBackPress: Boolean) {

            }

            override fun onError(result: Any) {
                setClickevent(false)
                dg.dismiss()
            }
        })

        val list = ArrayList<String>()
        val defaultCHIsD40 = pref!!.deviceModel == "D40-Q2"

        // With no channel count, one default entry is offered. Otherwise there is one entry per
        // channel: for example, "2" gives CH01 and CH02, or CAM1 and CAM2 on D40-Q2.
        if (TextUtils.isEmpty(vChannels)) {
            list.add(if (defaultCHIsD40) getString(R.string.video_cam1) else "CH01")
        } else {
            val Channels = Integer.parseInt(vChannels!!)
            for (i in 0 until Channels) {

                list.add((if (defaultCHIsD40) "CAM" else "CH0") + (i + 1))
            }
        }

        // Preselects the current channel as a 0-based index; before any pick positionCheck is 0,
        // so -1 is passed.
        dg.setContents(list, positionCheck - 1)
        dg.show(supportFragmentManager, "InfoMsg_DialogFragment")
    }

    private fun changeLiveView() {
        if (progressDialog != null && !progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
        if (Utils.getBBWifi(mCtx, wifiManager, pref)) {
            val param = HashMap<String, String>()
            // The device receives the 1-based channel number as the video parameter.
            param["video"] = "" + positionCheck

            retrofitService.changeLiveView(param).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    try {
                        if (response.isSuccessful) {
                            val ch: String
                            // 1 maps to front, 2 to rear, and any other value, such as 3, to the
                            // second rear label.
                            when (positionCheck) {
                                1 -> ch = getString(R.string.video_front)
                                2 -> ch = getString(R.string.video_rear)
                                else -> ch = getString(R.string.video_rear2)
                            }

                            binding.tvLiveVideoChannels.text = ch
                            binding.tvLiveVideoChannelsTop.text = ch

                            // Because && binds tighter than ||, the ADAS buttons hide for channel
                            // 3, or for any non-front channel on a D10 model. The next branch
                            // hides them for non-front channels on models without rear ADAS
                            // settings. Otherwise they show only when the model supports live ADAS
                            // view, and are left as they were if it does not.
                            if (positionCheck == 3 || positionCheck > 1 && pref!!.deviceModel.indexOf("D10", ignoreCase = false) > -1) {
                                binding.liveVideoAdas.visibility = View.GONE
                                binding.ivAdasLand.visibility = View.GONE
                            } else if (positionCheck > 1 && Utils.isNotADASSettingSupportedforRearCamera(pref!!.deviceModel)){
                                binding.liveVideoAdas.visibility = View.GONE
                                binding.ivAdasLand.visibility = View.GONE
                            }else if (Utils.isOnLiveADASView(pref!!.deviceModel)) {
                                binding.liveVideoAdas.visibility = View.VISIBLE
                                binding.ivAdasLand.visibility = View.VISIBLE
                            }
                        } else {
                            Utils.toastShowing(mCtx, getString(R.string.error_toast))
                        }

                    } catch (e: Exception) {
                        Utils.toastShowing(mCtx, getString(R.string.error_toast))
                    } finally {
                        if (progressDialog != null && progressDialog!!.isShowing) {
                            progressDialog!!.dismiss()
                        }
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                    Utils.toastShowing(mCtx, getString(R.string.error_toast))
                }
            })
        } else {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
            Utils.toastShowing(mCtx, getString(R.string.error_toast))
        }
    }

    private fun stopLivech() {

        if (progressDialog != null && !progressDialog!!.isShowing) {
            progressDialog!!.show()
        }
        if (Utils.getBBWifi(mCtx, wifiManager, pref)) {
            // Any response, whatever its status, restarts the stream on the chosen channel.
            retrofitService.stopLivech(null).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    startLiveView(positionCheck)
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }
                    Utils.toastShowing(mCtx, getString(R.string.error_toast))
                }
            })
        } else {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
            Utils.toastShowing(mCtx, getString(R.string.error_toast))
        }


    }
}
