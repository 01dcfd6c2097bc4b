/*
 * Reflects the phone's Wi-Fi link to the camera on the home screen. A call to wifiConnectState
 * starts checkWifiConnection on the IO dispatcher and, separately, a main-thread pass that fills
 * the status texts, enables and tints the live-view and settings buttons, and draws either a "not
 * connected" card or a device card built from the stored preferences. Neither coroutine waits for
 * the other, so the UI pass may run before the IO check ends. The stored preferences (pref),
 * vChannels and the held dialogs are the state this fragment shares across those steps.
 */
package kr.vellebex.vueroid.ui

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.vellebex.vueroid.OnActivityCallBackListener
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.SimpleCallBackListener
import kr.vellebex.vueroid.databinding.FragmentHome2Binding
import kr.vellebex.vueroid.dialog.BaseDialog
import kr.vellebex.vueroid.util.Utils

/**
 * Receives results as a SimpleCallBackListener; it is passed as the listener to
 * checkWifiConnection.
 */
class HomeFragment2 : BaseFragment(), SimpleCallBackListener {
    private var dialogCommon: BaseDialog? = null
    private var dialogWiFiConnection: BaseDialog? = null
    var binding: FragmentHome2Binding? = null
    var dialogFragment: DialogFragment? = null
    /**
     * Channel count kept as text; it is parsed as an integer to decide whether the live-view and
     * settings buttons look active.
     */
    private var vChannels: String? = null
    /**
     * When set, it is told the connection flag on every UI pass.
     */
    private var onActivityCallBackListener: OnActivityCallBackListener? = null
    /**
     * flag is true for connected. callBack gets true only when the connected branch completes and
     * false when any step in the try block throws; the disconnected branch never invokes it.
     */
    private fun wifiConnectState(flag: Boolean, callBack: ((Boolean) -> Unit)?) {
        lifecycleScope.launch(Dispatchers.IO) {
            checkWifiConnection(flag, this@HomeFragment2)
        }
        lifecycleScope.launch(Dispatchers.Main) {
            // A detached fragment has no context, so requireContext and resources below would
            // throw; the pass is skipped instead.
            if (!isAdded) return@launch

            binding?.homeTestEnd?.text =
                if (flag) requireContext().getString(R.string.share_wifi_error_title) else requireContext().getString(
                    R.string.home_wifi_connect
                )
            binding!!.homeWifiState.text = if (flag) mCtx!!.getString(R.string.home_wifi_on) else mCtx!!.getString(
                R.string.home_wifi_off
            )
            // The SSID stays only when connected; the disconnected branch below replaces this text
            // with help text.
            binding!!.homeWifiName.text = if (flag) pref!!.ssid else ""
            if (this@HomeFragment2.onActivityCallBackListener != null) {
                this@HomeFragment2.onActivityCallBackListener!!.onWifiState(flag)
            }

            // The live-view button follows the flag alone, while its colour below also depends on
            // the channel count.
            binding!!.homeLiveViewer.isEnabled = flag

            // White only when connected and vChannels parses to a positive number: "2" gives
            // white, while "0", null or non-numeric text count as 0 and give greyish.
            val colorEnable = if (flag) {
                if (((vChannels?.toIntOrNull() ?: 0) > 0)) {
                    mCtx!!.resources.getColor(R.color.white, null)

                } else {
                    mCtx!!.resources.getColor(R.color.greyish, null)
                }
            } else {
                mCtx!!.resources.getColor(R.color.greyish, null)
            }
            // Unlike the live-view colour, a count of exactly 0 still counts here, so "0" enables
            // settings and paints them white.
            val bol3 = flag && vChannels != null && vChannels!!.toInt() >= 0
            binding!!.homeSettingViewer.isEnabled = bol3
            val color2 = if (bol3) mCtx!!.resources.getColor(R.color.white, null) else {
                mCtx!!.resources.getColor(R.color.greyish, null)
            }
            binding!!.ivHomeLiveViewer.drawable.setTint(colorEnable)
            binding!!.tvHomeLiveViewer.setTextColor(colorEnable)
            binding!!.ivHomeSettingViewer.drawable.setTint(color2)
            binding!!.tvHomeSettingViewer.setTextColor(color2)
            // Any exception from here on closes the progress dialog and reports false instead of
            // leaving the screen half updated silently.
            try {
                setWiFiConnection(flag)
                // Disconnected card: placeholder icon centred unscaled, help icon shown and device
                // info row hidden.
                if (!flag) {
                    binding!!.cvHomeWifiImg.setCardBackgroundColor(resources.getColor(R.color.white_three, null))
                    binding!!.ivHomeWifiImg.setImageDrawable(
                        resources.getDrawable(
                            R.drawable.ic_not_connect, null
                        )
                    )
                    binding!!.cvHomeWifiImg.radius = dpToPx(85).toFloat()
                    binding!!.ivHomeWifiImg.scaleType = ImageView.ScaleType.CENTER
                    binding!!.ivHelp.visibility = View.VISIBLE
                    binding!!.homeWifiImg.text = mCtx!!.getText(R.string.not_connected_txt)
                    binding!!.homeWifiName.text = mCtx!!.getText(R.string.wi_fi_connection_help_txt)
                    binding!!.llInfo.visibility = View.GONE
                    binding!!.homeWifiImg.visibility = View.VISIBLE
                } else {
                    binding!!.ivHelp.visibility = View.GONE
                    binding!!.llInfo.visibility = View.VISIBLE
                    binding!!.homeWifiImg.visibility = View.GONE
                    // For models that Utils.isD21Models accepts, hyphens become spaces, so a name
                    // like "D21-A" shows as "D21 A"; others are shown unchanged.
                    binding!!.tvModel.text = String.format(
                        mCtx!!.getString(R.string.model_string_format),
                        if (Utils.isD21Models(pref!!.deviceModel)) {
                            pref!!.deviceModel.replace("-", " ")
                        } else {
                            pref!!.deviceModel
                        }
                    )
                    binding!!.tvFw.text = String.format(
                        mCtx!!.getString(R.string.fw_string_format),
                        pref!!.firmwareVersion
                    )
                    binding!!.tvScd.text = String.format(
                        mCtx!!.getString(R.string.safety_cam_string_format),
                        pref!!.safetyCameraVersion
                    )
                    binding!!.tvCh.text = String.format(
                        mCtx!!.getString(R.string.ch_string_format),
                        pref!!.channels
                    )
                    view_by_model()
                    binding!!.cvHomeWifiImg.setCardBackgroundColor(resources.getColor(R.color.white, null))
                    // Device image chosen by model name
                    if (pref!!.deviceModel.indexOf("D40") > -1) {
                        binding!!.ivHomeWifiImg.setImageDrawable(
                            resources.getDrawable(
                                R.drawable.d_40_01,
                                null
                            )
                        )
                    } else if (pref!!.deviceModel.indexOf("D21") > -1) {
                        binding!!.ivHomeWifiImg.setImageDrawable(
                            resources.getDrawable(
                                R.drawable.d_21_01,
                                null
                            )
                        )
                    } else if (pref!!.deviceModel.indexOf("D20") > -1) {
                        binding!!.ivHomeWifiImg.setImageDrawable(
                            resources.getDrawable(
                                R.drawable.d_20_01,
                                null
                            )
                        )
                    } else if (pref!!.deviceModel.indexOf("D10-F2W") > -1) {
                        binding!!.ivHomeWifiImg.setImageDrawable(
                            resources.getDrawable(
                                R.drawable.d10_f2w_01, null
                            )
                        )
                    } else if (pref!!.deviceModel.indexOf("D10-FH3W") > -1) {
                        binding!!.ivHomeWifiImg.setImageDrawable(
                            resources.getDrawable(
                                R.drawable.d10_fh3w_01, null
                            )
                        )
                    } else if (pref!!.deviceModel.indexOf("NQ1") > -1) {
                        binding!!.ivHomeWifiImg.setImageDrawable(
                            resources.getDrawable(
                                R.drawable.pj_100_01, null
                            )
                        )
                    } else if (pref!!.deviceModel.indexOf("PLABO") > -1) {
                        binding!!.ivHomeWifiImg.setImageDrawable(
                            resources.getDrawable(
                                R.drawable.pj_100_01, null
                            )
                        )
                    } else {
                        binding!!.ivHomeWifiImg.setImageDrawable(resources.getDrawable(R.drawable.d_20_01, null))
                    }
                    // Same corner radius as the disconnected card; only the scale type differs,
                    // fitting the device photo to the card.
                    binding!!.cvHomeWifiImg.radius = dpToPx(85).toFloat()
                    binding!!.ivHomeWifiImg.scaleType = ImageView.ScaleType.FIT_CENTER
                    // Once connected, every dialog this fragment holds and the progress dialog are
                    // closed; the references are kept, not cleared.
                    if (dialogFragment != null) {
                        dialogFragment!!.dismiss()
                    }
                    if (dialogCommon != null) {
                        dialogCommon!!.dismiss()
                    }
                    if (dialogWiFiConnection != null) {
                        dialogWiFiConnection!!.dismiss()
                    }
                    if (progressDialog != null && progressDialog!!.isShowing) {
                        progressDialog!!.dismiss()
                    }

                    // Reached only after all connected-branch updates succeed.
                    callBack?.invoke(true)
                }
            } catch (e: Exception) {
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
                callBack?.invoke(false)
            } finally {
                // Runs whether or not the try block threw, so the information time is refreshed
                // whenever the flag is true.
                if (flag) {
                    getSetInfomationTime()
                }
            }
        }
    }

}
