/*
 * Loads and saves the ADAS on/off settings through asynchronous Retrofit calls, and opens the help
 * overlay. A load shows the progress dialog, checks the Wi-Fi link through Utils.getBBWifi, then
 * picks one of two endpoints by the isNewAdas flag. Each response is stored through the shared
 * setters, and only then is the matching settings view shown. Every outcome (success, error
 * status, thrown exception or network failure) ends with the dialog dismissed, and every
 * non-success path shows the same error toast.
 */
package kr.vellebex.vueroid.ui

import com.google.gson.JsonObject
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import kr.vellebex.vueroid.vo.ADASONOFFvalue
import kr.vellebex.vueroid.vo.ADASTriggerVersion3
import org.videolan.libvlc.interfaces.IVLCVout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// This file shows part 13 of 14 of the LiveVideoActivity2 class. It handles loading and
// saving the ADAS on/off settings over the network, and the help overlay display.
// Members used here but declared in other parts:
//   fun get_ADAS_ONOFFval(): ADASONOFFvalue?
//   fun set_ADAS_ONOFFval(fvalue: ADASONOFFvalue?)
//   fun set_ADASTriggerVersion3(version: ADASTriggerVersion3?)
//   fun newSettingVisible()
//   fun settingVisible()
//   fun layerVisible(isVisi: Boolean)
//   private fun showToolTip(num: Int)
class LiveVideoActivity2 : BaseActivity(), IVLCVout.Callback, ITouchZoom {

    /**
     * Set to true when the help overlay opens.
     */
    private var screenLock = false

    /**
     * Cleared at the start of every settings load.
     */
    private var clickevent = false

    /**
     * When isNewAdas is true, this uses the typed ADASTriggerVersion3 endpoint and then
     * newSettingVisible; otherwise it uses the raw JsonObject endpoint and then settingVisible.
     * Requests go out only when Utils.getBBWifi returns true.
     */
    private fun getAdasOnOFFSetting(isNewAdas: Boolean) {
        progressDialog?.apply {
            if(!isShowing){
                progressDialog!!.show()
            }
        }
        clickevent = false
        if(Utils.getBBWifi(mCtx,wifiManager,pref)) {
            if(isNewAdas){
                retrofitService.getNewADASONOFF("").enqueue(object : Callback<ADASTriggerVersion3> {
                    override fun onResponse(call: Call<ADASTriggerVersion3>, response: Response<ADASTriggerVersion3>) {
                        try {
                            if (response.isSuccessful) {
                                // Stores the body as received, which may be null.
                                set_ADASTriggerVersion3(response.body())
                                newSettingVisible()
                            } else {
                                Utils.toastShowing(mCtx, getString(R.string.error_toast))
                            }
                        } catch (e: Exception) {
                            Utils.toastShowing(mCtx, getString(R.string.error_toast))
                        } finally {
                            progressDialog?.apply {
                                if (isShowing) {
                                    dismiss()
                                }
                            }
                        }
                    }
                    override fun onFailure(call: Call<ADASTriggerVersion3>, t: Throwable) {
                        progressDialog?.apply {
                            if(isShowing){
                                dismiss()
                            }
                        }
                        Utils.toastShowing(mCtx, getString(R.string.error_toast))
                    }
                })
            } else{
                retrofitService.getADASONOFF("").enqueue(object : Callback<JsonObject> {
                    override fun onResponse(
                        call: Call<JsonObject>,
                        response: Response<JsonObject>
                    ) {
                        try {
                            if (response.isSuccessful) {
                                // A null body throws here and falls to the catch, which shows the
                                // error toast instead of updating the settings.
                                val jsonObject = response.body()?.asJsonObject!!

                                // A fresh ADASONOFFvalue replaces any earlier one before setData
                                // fills it, so values from an earlier load are not carried into
                                // the new one.
                                set_ADAS_ONOFFval(ADASONOFFvalue())
                                get_ADAS_ONOFFval()?.setData(jsonObject)

                                // Runs only after setData, so the view reads the newly loaded
                                // values.
                                settingVisible()

                            } else {
                                Utils.toastShowing(mCtx, getString(R.string.error_toast))
                            }
                        } catch (e: Exception) {
                            Utils.toastShowing(mCtx, getString(R.string.error_toast))
                        } finally {
                            progressDialog?.apply {
                                if (isShowing) {
                                    dismiss()
                                }
                            }
                        }

                    }

                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        progressDialog?.apply {
                            if(isShowing){
                                dismiss()
                            }
                        }
                        Utils.toastShowing(mCtx, getString(R.string.error_toast))
                    }
                })
            }


        } else {
            progressDialog?.apply {
                if(isShowing){
                    dismiss()
                }
            }
            Utils.toastShowing(mCtx, getString(R.string.error_toast))
        }
    }

    /**
     * The same setADASONOFF request with param unchanged is sent for both settings versions.
     * isNewAdas is only handed to SetAdasOnOFFSettingCallback, together with param and this
     * activity.
     */
    fun setAdasOnOFFSetting(param: Map<String, String>, isNewAdas: Boolean) {
        progressDialog?.apply {
            if(!isShowing){
                progressDialog!!.show()
            }
        }
        if(Utils.getBBWifi(mCtx,wifiManager,pref)) {
            retrofitService.setADASONOFF(param).enqueue(SetAdasOnOFFSettingCallback(param, this, isNewAdas))
        } else {
            progressDialog?.apply {
                if(isShowing){
                    dismiss()
                }
            }
        }
    }

    /**
     * Shows the overlay layer, sets screenLock, then shows tooltip number 1, in that order.
     */
    private fun helpVisible() {
        layerVisible(true)
        screenLock = true
        showToolTip(1)
    }
   }
