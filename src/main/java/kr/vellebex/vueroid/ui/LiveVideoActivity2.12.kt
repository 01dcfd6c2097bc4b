/*
 * Shows live video with ADAS overlay views and opens two settings dialogs for on/off options.
 * settingVisible and newSettingVisible each open a dialog fed from a cached settings object,
 * creating a default object on first use. Each routes the dialog's success result, a string map,
 * into setAdasOnOFFSetting, passing false or true respectively. layerVisible shows or hides four
 * guide views in the second overlay. When showing, it sizes two of them from the region values in
 * _ADASval, scaled to the first video view. binding, pref and mCtx must be set before these calls,
 * since they are read with !!.
 */
package kr.vellebex.vueroid.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.databinding.Activity2LiveVideoBinding
import kr.vellebex.vueroid.dialog.AdasOnOff_DialogFragment
import kr.vellebex.vueroid.dialog.NewAdasOnOffDialogFragment
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import kr.vellebex.vueroid.vo.ADASONOFFvalue
import kr.vellebex.vueroid.vo.ADASTriggerVersion3
import kr.vellebex.vueroid.vo.ADASvalue
import org.videolan.libvlc.interfaces.IVLCVout

class LiveVideoActivity2 : BaseActivity(), IVLCVout.Callback, ITouchZoom {

    /**
     * Cached on/off settings handed to the older dialog; settingVisible fills it with a default
     * when null and keeps it for later calls.
     */
    private var _ADAS_ONOFFval: ADASONOFFvalue?=null
    /**
     * Region and frame size values read by layerVisible; roi_h, roi_w, width and height must be
     * non-null before the layer is shown, or the !! reads throw.
     */
    private var _ADASval:ADASvalue?=null
    /**
     * Trigger settings for the newer dialog; created empty by newSettingVisible on first use and
     * reused afterwards.
     */
    private var _ADASTriggerVersion3:ADASTriggerVersion3?=null

    var binding: Activity2LiveVideoBinding? = null

    /**
     * Reset to false each time either settings dialog is opened.
     */
    private var clickevent:Boolean = false

   /**
     * 블랙박스 ADAS 설정 Callback....
     */
    fun newSettingVisible() {

        clickevent = false
        // Both branches show the same dialog; the null branch first stores a fresh
        // ADASTriggerVersion3, so the dialog always gets an object and later calls take this first
        // branch.
        if(_ADASTriggerVersion3!=null)
        {
            val dialog = NewAdasOnOffDialogFragment(mCtx)
            dialog.setCallBack(object : CallBackFncListener {
                override fun onSuccess(param: Any) {

                    // The result is cast unchecked to a string map, so any other type throws
                    // ClassCastException; true is passed here, where settingVisible passes false.
                    setAdasOnOFFSetting(param as MutableMap<String, String>,true)
                    dialog.dismiss()
                }

                override fun onError(param: Any) {
                    dialog.dismiss()
                }

                override fun onSuccess(param: Any, goHome: Boolean) {
                }
            })

            dialog.setContents(_ADASTriggerVersion3!!)
            dialog.setPrefHere(pref!!)
            dialog.show(
                supportFragmentManager,
                "NewAdasOnOffDialogFragment"
            )
        }else{
            _ADASTriggerVersion3 = ADASTriggerVersion3()
            val dialog = NewAdasOnOffDialogFragment(mCtx)
            dialog.setCallBack(object : CallBackFncListener {
                override fun onSuccess(param: Any) {

                    setAdasOnOFFSetting(param as MutableMap<String, String>,true)
                    dialog.dismiss()
                }

                override fun onError(param: Any) {
                    dialog.dismiss()
                }

                override fun onSuccess(param: Any, goHome: Boolean) {
                }
            })

            dialog.setContents(_ADASTriggerVersion3!!)
            dialog.setPrefHere(pref!!)
            dialog.show(
                supportFragmentManager,
                "NewAdasOnOffDialogFragment"
            )
        }
    }

    /**
     * 블랙박스 ADAS 설정 Callback....
     */
    fun settingVisible() {

        clickevent = false

        if(_ADAS_ONOFFval!=null)
        {
            val dialog = AdasOnOff_DialogFragment()
            dialog.setPrefHere(pref!!)
            dialog.setCallBack(object : CallBackFncListener {
                override fun onSuccess(param: Any) {

                    // Passes false for the same map shape that newSettingVisible passes with true.
                    setAdasOnOFFSetting(param as MutableMap<String, String>,false)
                    dialog.dismiss()
                }

                override fun onError(param: Any) {
                    dialog.dismiss()
                }

                override fun onSuccess(param: Any, goHome: Boolean) {
                }
            })
            dialog.setDialog(
                mCtx!!.getString(R.string.dialog_setting_title),
                mCtx!!.getString(R.string.dialog_setting_msg),
                mCtx!!.getString(R.string.ok),
                mCtx!!.getString(R.string.cancel)
            )
            dialog.setContents(_ADAS_ONOFFval!!)

            dialog.show(
                supportFragmentManager,
                "AdasOnOff_DialogFragment"
            )
        }else{
            // Default values used when no settings were received yet; kept in the field so the
            // next call takes the first branch.
            _ADAS_ONOFFval = ADASONOFFvalue(0, 0, 0, 0, 1)

            val dialog = AdasOnOff_DialogFragment()
            dialog.setPrefHere(pref!!)
            dialog.setCallBack(object : CallBackFncListener {
                override fun onSuccess(param: Any) {
                    setAdasOnOFFSetting(param as MutableMap<String, String>,false)
                    dialog.dismiss()
                }

                override fun onError(param: Any) {
                    dialog.dismiss()
                }

                override fun onSuccess(param: Any, goHome: Boolean) {
                }
            })
            dialog.setDialog(
                mCtx!!.getString(R.string.dialog_setting_title),
                mCtx!!.getString(R.string.dialog_setting_msg),
                mCtx!!.getString(R.string.ok),
                mCtx!!.getString(R.string.cancel)
            )
            dialog.setContents(_ADAS_ONOFFval!!)

            dialog.show(
                supportFragmentManager,
                "AdasOnOff_DialogFragment"
            )
        }
    }

    /**
     * 레이어 보이기 혹은 숨기기.
     * true: visible
     * false: gone
     */
    fun layerVisible(isVisi: Boolean) {
        if (isVisi) {
            binding!!.adasLiveVideoView2.apply{
                vInAreaCenterAdas2.visibility = View.VISIBLE
                vInAreaVAdas2.visibility = View.VISIBLE
                vInLineCenterAdas2.visibility = View.VISIBLE
                vInLineVAdas2.visibility = View.VISIBLE
                // While the layer is visible the toggle shows the visibility-off icon; the hidden
                // branch sets the plain visibility icon.
                ivLayerActionAdas2.setImageDrawable(resources.getDrawable(R.drawable.ic_baseline_visibility_off_24, null))
            }
            binding!!.adasLiveVideoView2.vInAreaCenterAdas2.layoutParams.run {
                val params = binding!!.adasLiveVideoView2.vInAreaCenterAdas2.layoutParams as ConstraintLayout.LayoutParams
                // Scales the region height from _ADASval frame pixels to the first video view's
                // height. For example, roi_h 100, view height 720 and frame height 1080 give
                // 100*0.09192*2*720/1080 ≈ 12.26, truncated to 12 px.
                params.height = (_ADASval!!.roi_h!! * 0.09192 * 2 * binding!!.adasLiveVideoView.root.height /_ADASval!!.height!!).toInt()
                // Reassigning layoutParams makes the view request a new layout with the changed
                // height.
                binding!!.adasLiveVideoView2.vInAreaCenterAdas2.layoutParams = params
            }

            run {
                val params = binding!!.adasLiveVideoView2.vInAreaVAdas2.layoutParams as ConstraintLayout.LayoutParams
                // Same scaling for width: roi_w 200, view width 1280 and frame width 1920 give
                // 200*0.072917*2*1280/1920 ≈ 19.44, truncated to 19 px.
                params.width = (_ADASval!!.roi_w!! * 0.072917 * 2* binding!!.adasLiveVideoView.root.width/_ADASval!!.width!!).toInt()
                binding!!.adasLiveVideoView2.vInAreaVAdas2.layoutParams = params
            }
        } else {
            // Hiding only changes visibility; the sizes last computed stay on the views until the
            // next show.
            binding!!.adasLiveVideoView2.apply {
                vInAreaCenterAdas2.visibility = View.GONE
                vInAreaVAdas2.visibility = View.GONE
                vInLineCenterAdas2.visibility = View.GONE
                vInLineVAdas2.visibility = View.GONE
                ivLayerActionAdas2.setImageDrawable(resources.getDrawable(R.drawable.ic_baseline_visibility_24, null))
            }
        }
    }

}
