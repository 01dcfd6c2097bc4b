/*
 * Shows the device settings list and applies changes to the connected device over Retrofit. It
 * parses a JSON asset of setting groups, picks the entry whose model matches the stored device
 * model, lists it, and then fetches the device's current configuration to fill the shared
 * ConfigurationObject and the adapter. Tapping an item calls makeBottomPop, which picks a dialog
 * from the item's control kind. A confirmed change writes into ConfigurationObject and sends the
 * whole snapshot through setConfiguration, or sends a network, format or volume command. Most
 * calls first check the device Wi-Fi link, show the progress dialog while waiting, and on error
 * dismiss it with a toast.
 */
package kr.vellebex.vueroid.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson

import java.io.File
import java.io.IOException
import java.nio.charset.Charset

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kr.vellebex.vueroid.OnActivityCallBackListener
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.AdapterItemclickListener
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.adapter.SettingMainListAdapter
import kr.vellebex.vueroid.databinding.Fragment2SettingBinding
import kr.vellebex.vueroid.dialog.BaseDateTime_BottomDialogFragment
import kr.vellebex.vueroid.dialog.BaseSelectoer_BottomDialogFragment
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.dialog.DialogPassword
import kr.vellebex.vueroid.dialog.DialogWifiAp
import kr.vellebex.vueroid.dialog.InfoMsg_DialogFragment
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.vo.ConfigurationObject
import kr.vellebex.vueroid.vo.ConfigurationVO
import kr.vellebex.vueroid.vo.setting_json
import kr.vellebex.vueroid.vo.setting_json_arr
import kr.vellebex.vueroid.vo.sub_content

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SettingFragment2 : BaseFragment() {

    /**
     * Null until onCreateView inflates the layout. Later code uses it with !!, so it must run only
     * after the view exists.
     */
    private var binding: Fragment2SettingBinding? = null

    /**
     * Set in onAttach only when the host activity implements the interface. Error paths navigate
     * up only when it is non-null, so a host without it leaves the user on this screen after a
     * failed fetch.
     */
    private var onActivityCallBackListener: OnActivityCallBackListener? = null

    /**
     * Holds the last body returned by getConfiguration before it is copied into
     * ConfigurationObject.
     */
    private var configurationList: ConfigurationVO? = null

    /**
     * Guard against stacking dialogs. makeBottomPop returns at once while it is true. It is
     * cleared by each dialog's dismiss listener or callback, by the one-second timer started on
     * every accepted tap, and by onBackPressed.
     */
    var popisopen = false

    /**
     * Created in initByJson only when the chosen model entry has data. Otherwise it stays null,
     * which is why every call on it uses ?.
     */
    var thisListAdapter: SettingMainListAdapter? = null

    /**
     * The option value lists below are filled from string-array resources in init(). Two of them
     * have model-specific variants.
     */
    private var videoBitrateValue: ArrayList<String> = arrayListOf()
    private var voltageLimitValue: ArrayList<String> = arrayListOf()
    private var parkRecTimeValue: ArrayList<String> = arrayListOf()
    private var parkModeValue: ArrayList<String> = arrayListOf()
    private var parkEventnotiValue: ArrayList<String> = arrayListOf()
    private var timeLapseValue: ArrayList<String> = arrayListOf()
    private var infSensorValue: ArrayList<String> = arrayListOf()
    private var parkSensorValue: ArrayList<String> = arrayListOf()
    private var frontMotionSensorValue: ArrayList<String> = arrayListOf()
    private var rearMotionSensorValue: ArrayList<String> = arrayListOf()
    private var audioRecValue: ArrayList<String> = arrayListOf()
    private var speakerVolumeValue: ArrayList<String> = arrayListOf()
    private var timeRegionValue: ArrayList<String> = arrayListOf()
    private var memoryAssignValue: ArrayList<String> = arrayListOf()
    private var languageValue: ArrayList<String> = arrayListOf()
    private var secureLedValue: ArrayList<String> = arrayListOf()
    private var speedUnitValue: ArrayList<String> = arrayListOf()
    private var speedModeValue: ArrayList<String> = arrayListOf()
    private var wifiOnAutoValue: ArrayList<String> = arrayListOf()
    private var wifiBandwidthValue: ArrayList<String> = arrayListOf()

    /**
     * Used once, in initByJson, to turn the asset text into setting_json_arr.
     */
    var gson = Gson()

    /**
     * Returns true, so the caller treats the back press as consumed. Any open progress dialog is
     * dismissed and then shown again while setRecStartCommand runs. Both callbacks given to it do
     * the same thing: navigate up and dismiss the progress dialog. Leaving the screen therefore
     * never waits on the command's outcome. It is also reached from the back title click and after
     * a successful restartNetwork.
     */
    override fun onBackPressed(): Boolean {
        popisopen = false
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) progressDialog!!.dismiss()
        }
        progressDialog?.show()
        setRecStartCommand({
            findNavController().navigateUp()
            if (progressDialog != null) {
                if (progressDialog!!.isShowing) progressDialog!!.dismiss()
            }
        }, {
            findNavController().navigateUp()
            if (progressDialog != null) {
                if (progressDialog!!.isShowing) progressDialog!!.dismiss()
            }
        })
        return true
    }

    /**
     * Keeps a typed reference to the host when it implements OnActivityCallBackListener. Otherwise
     * the field stays null, which turns off the navigate-up calls that check it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(activity != null) {
            if (activity is OnActivityCallBackListener) onActivityCallBackListener = activity as OnActivityCallBackListener
        }
    }

    /**
     * Setting binding.activity to this lets the layout's click bindings reach onClick. init() runs
     * before initByJson(): the value lists are ready first, and then initByJson builds the adapter
     * and starts the first configuration fetch. onResume fetches again, so the first display can
     * issue two requests.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment2_setting, container, false)
        binding?.activity = this

        init()
        initByJson()

        return binding!!.root
    }

    /**
     * Only request code 0 with RESULT_OK closes this screen, and only when the host implements the
     * callback interface.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                if (onActivityCallBackListener != null) findNavController().navigateUp()
            }
        }
    }

    /**
     * When the device Wi-Fi link is present, it refreshes device status and reloads the
     * configuration each time the screen resumes. Otherwise it shows a disconnect dialog whose
     * dismissal navigates up. After super.onResume, the status bar color is set only if the
     * window's decor view exists.
     */
    override fun onResume() {
        if (Utils.getBBWifi(mCtx, wifiManager, pref)) {
            Utils.blackBoxStatus(activity as Activity?, mCtx, wifiManager, pref, retrofitService)
            getConfiguration()
        } else {
            val dialog = DialogCommon(mCtx, mCtx!!.getString(R.string.dialog_info_title), mCtx!!.getString(R.string.blackbox_disconnect), mCtx!!.getString(R.string.ok))

            dialog.setOnDismissListener() {
                if (onActivityCallBackListener != null) findNavController().navigateUp()
            }
            dialog.show()
        }
        super.onResume()
        val statusBar = activity?.window?.decorView
        if(statusBar != null) activity?.window?.statusBarColor = resources.getColor(R.color.almost_black,null)
    }

    /**
     * Dismisses and drops the progress dialog. Network callbacks that arrive later find it null
     * and skip their dismiss or show.
     */
    override fun onDestroy() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) progressDialog!!.dismiss()
        }
        progressDialog = null
        super.onDestroy()
    }

    /**
     * Entry point for the layout's click bindings. When the device link is gone and a host
     * listener exists, it shows a message, navigates up on dismiss, and ignores the click. Only
     * the back title view is handled; other ids do nothing.
     */
    fun onClick(v: View) {
        if (!Utils.getBBWifi(mCtx, wifiManager, pref) && onActivityCallBackListener != null) {
            val dialog = DialogCommon(mCtx, mCtx!!.getString(R.string.dialog_info_title), mCtx!!.getString(R.string.dialog_black_box_status_msg), mCtx!!.getString(R.string.ok))
            dialog.setOnDismissListener() {
                findNavController().navigateUp()
            }
            dialog.show()
            return
        }

        when (v.id) {
            R.id.iv_back_title -> onBackPressed()
        }
    }

    /**
     * Copies each option value array from resources into its list. pref must already be loaded,
     * because deviceModel is read with !!.
     */
    private fun init() {
        val tmp = resources.getStringArray(R.array.video_bitrate_value)
        videoBitrateValue = makeArrayList(tmp)
        var tmp2: Array<String>
        // A model string that contains "D10" anywhere selects the _d10 arrays for the voltage
        // limit and parking record time. All other lists are the same for every model.
        if(pref!!.deviceModel.indexOf("D10")<0) {
            tmp2 = resources.getStringArray(R.array.voltage_limit_value)
            voltageLimitValue = makeArrayList(tmp2)
        }else{
            tmp2 = resources.getStringArray(R.array.voltage_limit_d10_value)
            voltageLimitValue = makeArrayList(tmp2)
        }
        if(pref!!.deviceModel.indexOf("D10")<0) {
            tmp2 = resources.getStringArray(R.array.park_rec_time_value)
            parkRecTimeValue = makeArrayList(tmp2)
        }else{
            tmp2 = resources.getStringArray(R.array.park_rec_time_d10_value)
            parkRecTimeValue = makeArrayList(tmp2)
        }
        tmp2 = resources.getStringArray(R.array.park_mode_value)
        parkModeValue = makeArrayList(tmp2)
        tmp2 = resources.getStringArray(R.array.park_eventnoti_value)
        parkEventnotiValue = makeArrayList(tmp2)
        tmp2 = resources.getStringArray(R.array.time_lapse_value)
        timeLapseValue = makeArrayList(tmp2)
        tmp2 = resources.getStringArray(R.array.inf_sensor_value)
        infSensorValue = makeArrayList(tmp2)
        tmp2 = resources.getStringArray(R.array.park_sensor_value)
        parkSensorValue = makeArrayList(tmp2)
        tmp2 = resources.getStringArray(R.array.front_motion_sensor_value)
        frontMotionSensorValue = makeArrayList(tmp2)
        tmp2 = resources.getStringArray(R.array.rear_motion_sensor_value)
        rearMotionSensorValue = makeArrayList(tmp2)
        tmp2 = resources.getStringArray(R.array.audio_rec_value)
        audioRecValue = makeArrayList(tmp2)
        tmp2 = resources.getStringArray(R.array.speaker_volume_value)
        speakerVolumeValue = makeArrayList(tmp2)
        tmp2 = resources.getStringArray(R.array.time_region_value)
        timeRegionValue = makeArrayList(tmp2)
        tmp2 = resources.getStringArray(R.array.memory_assign_value)
        memoryAssignValue = makeArrayList(tmp2)
        tmp2 = resources.getStringArray(R.array.language_value)
        languageValue = makeArrayList(tmp2)
        tmp2 = resources.getStringArray(R.array.secure_led_value)
        secureLedValue = makeArrayList(tmp2)
        tmp2 = resources.getStringArray(R.array.speed_unit_value)
        speedUnitValue = makeArrayList(tmp2)
        tmp2 = resources.getStringArray(R.array.speed_mode_value)
        speedModeValue = makeArrayList(tmp2)
        tmp2 = resources.getStringArray(R.array.wifi_on_auto_value)
        wifiOnAutoValue = makeArrayList(tmp2)
        tmp2 = resources.getStringArray(R.array.wifi_bandwith_value)
        wifiBandwidthValue = makeArrayList(tmp2)
    }

    /**
     * Parses the bundled settings JSON, picks one model entry, stores its groups in
     * ConfigurationObject.data and binds them to a new adapter. Nothing is bound when the list or
     * the chosen entry's data is empty.
     */
    private fun initByJson() {

        val settingJson = gson.fromJson(
            loadJSONFromAsset(),
            setting_json_arr::class.java
        )

        if(settingJson.list!!.size>0) {
            // pick the entry whose model matches the device; entry 0 is the fallback
            var changeItem: setting_json? = null
            // Walks from the last entry down to index 1 and stops at the first one whose model
            // text occurs inside the device model. With entries [A, B, C] it tests C, then B; if
            // both match, C wins. If none match, index 0 is taken without comparing its model, so
            // the first entry acts as the default. A one-entry list starts at index 0 and takes it
            // directly.
            for (ci in settingJson.list!!.size - 1 downTo 0) {
                if(ci == 0) {
                    if(changeItem == null)changeItem = settingJson.list!![ci]
                    break
                }
                if(pref!!.deviceModel.indexOf("${settingJson.list!![ci].model}")>-1){
                    changeItem = settingJson.list!![ci]
                    break
                }
            }
            val data = changeItem!!.data
            if(data!!.size > 0) {
                // ConfigurationObject.data is shared state. Dialog callbacks later search it to
                // find the group that holds a tapped item.
                ConfigurationObject.data = changeItem.data

                // The adapter gets pref and the click listener before the list is attached. Action
                // taps on rows therefore reach makeBottomPop through adapterClickListner.
                thisListAdapter = SettingMainListAdapter(mActivity!!, mCtx!!)
                thisListAdapter?.setPrefHere(pref!!)
                thisListAdapter?.onInitAdapter(changeItem.data!!)
                thisListAdapter?.setAdpOnClickListener(adapterClickListner)
                binding!!.settingListContent.adapter = thisListAdapter
                val mgr = LinearLayoutManager(mCtx!!)
                mgr.orientation = LinearLayoutManager.VERTICAL
                binding!!.settingListContent.layoutManager = mgr
                thisListAdapter?.notifyDataSetChanged()
                // The current device values are requested only after the adapter exists, so the
                // response can be pushed into it.
                getConfiguration()
            }
        }
    }

    /**
     * Sizes the buffer from available(), reads once, closes the stream and decodes the bytes as
     * UTF-8. An IOException prints the trace and returns null instead of throwing.
     */
    fun loadJSONFromAsset(): String? {
        var json: String? = null
        try {
            val inputStream = mActivity!!.assets.open("vueroid_setting.json")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, Charset.forName("UTF-8"))
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }
        return json
    }


    /**
     * Makes a new mutable copy of the array in the same order. An empty array gives an empty list.
     */
    private fun makeArrayList(tmp: Array<String>): ArrayList<String> {
        val list = ArrayList<String>()
        for (s in tmp) {
            list.add(s)
        }
        return list
    }

    /**
     * Shared failure path: hides the progress dialog if it is showing, then shows the generic
     * error toast.
     */
    private fun errorToast() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) progressDialog!!.dismiss()
        }
        Utils.toastShowing(mCtx, mCtx!!.getString(R.string.error_toast))
    }

    /**
     * Shows the progress dialog and requests the configuration with a null argument. On success it
     * dismisses the dialog, loads the body into ConfigurationObject, and hands that object to the
     * adapter for a redraw. A null body fails the !! and lands in the catch. The catch, an
     * unsuccessful status and a transport failure all show the error toast and then navigate up
     * when a host listener exists.
     */
    internal fun getConfiguration() {
        if (progressDialog != null) {
            if (!progressDialog!!.isShowing) progressDialog!!.show()
        }
        retrofitService!!.getConfiguration(null).enqueue(object : Callback<ConfigurationVO> {
            override fun onResponse(call: Call<ConfigurationVO>, response: Response<ConfigurationVO>) {
                if (!isAdded) return
                try {
                    if (response.isSuccessful) {
                        if (progressDialog != null) {
                            if (progressDialog!!.isShowing) progressDialog!!.dismiss()
                        }
                        configurationList = response.body()

                        ConfigurationObject.InitByVo(configurationList!!)
                        thisListAdapter?.setConfigurationData(ConfigurationObject)
                        thisListAdapter?.notifyDataSetChanged()
                    } else {
                        errorToast()
                        if (onActivityCallBackListener != null) findNavController().navigateUp()
                    }
                } catch (e: Exception) {
                    errorToast()
                    if (onActivityCallBackListener != null) findNavController().navigateUp()
                }

            }

            override fun onFailure(call: Call<ConfigurationVO>, t: Throwable) {
                if (!isAdded) return
                errorToast()
                if (onActivityCallBackListener != null) findNavController().navigateUp()
            }
        })
    }

    /**
     * Every action click is treated as a settings item: data is cast to sub_content and passed to
     * makeBottomPop. actiontype is ignored, and data of any other type throws ClassCastException.
     * Plain item clicks do nothing.
     */
    private val adapterClickListner = object : AdapterItemclickListener {
        override fun onActionClick(actiontype: String, data: Any) {
            makeBottomPop(data as sub_content)
        }
        override fun onItemClick(position: Int) {
        }
    }

    /**
     * Opens the dialog that matches the item's control value: "Action", "editbox", "infotext",
     * "DateTime", or any other value for the option selector. A tap while popisopen is true is
     * dropped.
     */
    fun makeBottomPop(item: sub_content) {
        if (popisopen) return
        popisopen = true

        // releases the open-popup guard shortly after a click
        object : CountDownTimer(1000, 500) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                popisopen = false
            }
        }.start()
        if(item.control == "Action"){
            when(item.type){
                "fw_update" -> {
                    // Offers the firmware update only when a file named pref.firmwareName exists
                    // under the firmware path. The update task runs only when the dialog ends with
                    // isCancel true and type 0; it is launched on lifecycleScope, so it is tied to
                    // this fragment's lifecycle.
                    try {
                        if (File("${Utils.sdCardFWPath(mCtx, pref)}" + pref?.firmwareName).exists()) {
                            popisopen = true
                            var dialog: DialogCommon? = null
                            dialog = DialogCommon(context!!,
                                String.format(mCtx!!.getString(R.string.dialog_firmware_msg03), mCtx!!.getString(R.string.dialog_firmware_txt)),
                                String.format(mCtx!!.getString(R.string.dialog_firmware_msg04), mCtx!!.getString(R.string.dialog_firmware_txt)),
                                "" + mCtx!!.getString(R.string.ok),
                                "" + mCtx!!.getString(R.string.cancel)
                            )
                            dialog!!.setOnDismissListener() {
                                popisopen = false
                                if (dialog!!.isCancel) {
                                    when (dialog!!.type) {
                                        0 -> {
                                            lifecycleScope.launch(Dispatchers.Main) {
                                                makeBottomPopTask3(this@SettingFragment2)
                                            }
                                        }
                                        1 -> {
                                        }
                                    }
                                }
                            }
                            dialog!!.show()
                        } else {
                            // No firmware file: the dialog has an empty second button label and
                            // its dismissal does nothing except clear the guard.
                            popisopen = true
                            var dialog: DialogCommon? = null
                            dialog = DialogCommon(context!!,
                                String.format(mCtx!!.getString(R.string.dialog_firmware_msg03), mCtx!!.getString(R.string.dialog_firmware_txt)),
                                String.format(mCtx!!.getString(R.string.dialog_firmware_error_msg02), mCtx!!.getString(R.string.dialog_firmware_txt)),
                                "" + mCtx!!.getString(R.string.ok),
                                ""
                            )
                            dialog!!.setOnDismissListener() {
                                popisopen = false
                                if (dialog!!.isCancel) {
                                    when (dialog!!.type) {
                                        0 -> {
                                        }
                                        1 -> {
                                        }
                                    }
                                }
                            }
                            dialog!!.show()
                        }
                    }catch (ex:Exception){
                        // Any exception while checking the file or building the dialog is only
                        // logged, so the tap has no visible effect.
                        Log.e("=======","========== CLICK fw_update error ${ex} ")
                    }
                }
                "device_reset" -> {
                    popisopen = true
                    val dcom: DialogCommon = DialogCommon(context!!,
                        "" + mCtx!!.getString(R.string.system_reset),
                        "" + mCtx!!.getString(R.string.msg_setting_alert3),
                        "" + mCtx!!.getString(R.string.ok),
                        "" + mCtx!!.getString(R.string.cancel)
                    )
                    dcom.setOnDismissListener() {
                        popisopen = false
                        if (dcom.isCancel) {
                            when (dcom.type) {
                                0 -> {
                                    sdCardFormat("confreset")
                                }
                                1 -> {
                                }
                            }
                        }
                    }
                    dcom.show()
                }
                "memory_format" -> {
                    popisopen = true
                    val dialog = DialogCommon(context!!,
                        "Formatting",
                        "" + mCtx!!.getString(R.string.msg_setting_alert2),
                        "" + mCtx!!.getString(R.string.ok),
                        "" + mCtx!!.getString(R.string.cancel)
                    )
                    dialog.setOnDismissListener() {
                        popisopen = false
                        if (dialog.isCancel) {
                            when (dialog.type) {
                                0 -> {
                                    sdCardFormat("format")
                                }
                                1 -> {
                                }
                            }
                        }
                    }
                    dialog.show()
                }
                "scd_update" -> {
                    // Mirrors the firmware flow for the safety camera database file. Confirmation
                    // hands makeBottomPopCallback5 to the host activity's update task, which
                    // requires the host to be BaseMainActivity2. Exceptions here are swallowed
                    // silently.
                    try {
                        if (File("${Utils.sdCardSAFETYDBPath(mCtx, pref)}" + pref?.safetyCameraDbName).exists()) {
                            popisopen = true
                            var dialog: DialogCommon? = null
                            dialog = DialogCommon(context!!,
                                String.format(mCtx!!.getString(R.string.dialog_firmware_msg03), mCtx!!.getString(R.string.dialog_safetycamera_txt)),
                                String.format(mCtx!!.getString(R.string.dialog_firmware_msg04), mCtx!!.getString(R.string.dialog_safetycamera_txt)),
                                "" + mCtx!!.getString(R.string.ok),
                                "" + mCtx!!.getString(R.string.cancel)
                            )
                            dialog!!.setOnDismissListener() {
                                popisopen = false
                                if (dialog!!.isCancel) {
                                    when (dialog!!.type) {
                                        0 -> {
                                            (mActivity as BaseMainActivity2).safetyCamDBUpdateTask(makeBottomPopCallback5(this))
                                        }
                                        1 -> {

                                        }
                                    }
                                }
                            }
                            dialog!!.show()
                        }else{
                            popisopen = true
                            var dialog: DialogCommon? = null
                            dialog = DialogCommon(context!!,
                                String.format(mCtx!!.getString(R.string.dialog_firmware_msg03), mCtx!!.getString(R.string.dialog_safetycamera_txt)),
                                String.format(mCtx!!.getString(R.string.dialog_firmware_error_msg02), mCtx!!.getString(R.string.dialog_safetycamera_txt)),
                                "" + mCtx!!.getString(R.string.ok),
                                ""
                            )
                            dialog!!.setOnDismissListener() {
                                popisopen = false
                                if (dialog!!.isCancel) {
                                    when (dialog!!.type) {
                                        0 -> {
                                        }
                                        1 -> {
                                        }
                                    }
                                }
                            }
                            dialog!!.show()
                        }
                    }catch (ex:Exception){

                    }
                }

            }
        }else if(item.control == "editbox"){
            popisopen = true

            if(item.type == "wifi_ap"){


                try{

                    // The stored SSID is split on underscores. D21 models pass every part to the
                    // dialog; other models pass only the second part plus the MAC address. For
                    // "X_1234_Y" that part is "1234". An SSID with no underscore throws on tmp[1],
                    // which the catch below only prints, and the guard then waits for the timer.
                    val tmp = pref!!.ssid.split("_")
                    val dialog = when(Utils.isD21Models(pref!!.deviceModel)){
                        true -> {
                            DialogWifiAp(
                                mCtx!!,
                                this,
                                tmp
                            )
                        }
                        else -> {
                            DialogWifiAp(
                                mCtx!!,
                                this,
                                tmp[1],
                                pref!!.macAddress!!
                            )
                        }
                    }

                    // Needs two confirmations: the AP dialog must end with isCancel true, and then
                    // the second dialog too. Only then is the new name sent as setNetwork type 1,
                    // which posts it under "id".
                    dialog.setOnDismissListener() {
                        popisopen = false
                        if (dialog!!!!.isCancel) {
                            val confirm = DialogCommon(
                                mCtx,
                                getString(R.string.dialog_setting_title),
                                getString(R.string.dialog_ap_name_msg),
                                getString(R.string.ok),
                                getString(R.string.cancel)
                            )
                            confirm.setOnDismissListener() {
                                if (confirm.isCancel) {
                                    setNetwork(dialog?.getWifiAp()!!, 1)
                                }
                            }
                            confirm.show()
                        }
                    }
                    dialog.show()


                }catch (ex:Exception){
                    ex.printStackTrace()
                }

            }else if(item.type == "password_change"){
                // Same two-step confirmation as the AP name. The new password goes out as
                // setNetwork type 2, which posts it under "password".
                val dialog = DialogPassword(mCtx)
                dialog.setOnDismissListener() {
                    popisopen = false
                    if (dialog!!.isCancel) {
                        val confirm = DialogCommon(mCtx, getString(R.string.dialog_setting_title), getString(R.string.dialog_password_msg), getString(R.string.ok), getString(R.string.cancel))
                        confirm.setOnDismissListener() {
                            popisopen = false
                            if (confirm.isCancel) {
                                setNetwork(dialog.getPassword()!!, 2)
                            }
                        }
                        confirm.show()
                    }
                }
                dialog.show()
            }
        }else if(item.control == "infotext"){
            popisopen = true

            // Models for which isOnCamversionView is true get a message that also carries the
            // safety camera version. For D21 models, hyphens in the model name become spaces, so
            // "A-B" is shown as "A B".
            val msg = if(Utils.isOnCamversionView(pref!!.deviceModel)) {

                String.format(
                    mCtx!!.resources.getString(R.string.dialog_info_msg), if (Utils.isD21Models(pref!!.deviceModel)) {
                        pref!!.deviceModel!!.replace("-"," ")
                    } else {
                        pref!!.deviceModel
                    }, pref!!.firmwareVersion, pref!!.safetyCameraVersion)
            }else{
                String.format(
                    mCtx!!.resources.getString(R.string.dialog_info_msg2), if (Utils.isD21Models(pref!!.deviceModel)) {
                        pref!!.deviceModel!!.replace("-"," ")
                    } else {
                        pref!!.deviceModel
                    }, pref!!.firmwareVersion)
            }
            val confirm = DialogCommon(mCtx, getString(R.string.system_info), msg, getString(R.string.ok))
            confirm.setOnDismissListener() {
                popisopen = false
            }
            confirm.show()
        }else if(item.control == "DateTime") {
            popisopen = true
            // The picker's success callback gets integers in the order year, month, day, hour,
            // minute, second. The month is taken as zero-based and raised by one before
            // formatting. Each part goes through Utils.getZero and is joined in the "yyyy-MM-dd
            // HH:mm:ss" shape that deleteData parses back.
            val dialog = BaseDateTime_BottomDialogFragment(mCtx!!)
            dialog.setCallBack(object : CallBackFncListener {
                override fun onSuccess(param: Any) {
                    popisopen = false
                    val valueTmp = param as ArrayList<Int>
                    val month = Utils.getZero(valueTmp.get(1) + 1)
                    val day = Utils.getZero(valueTmp.get(2))
                    val hour = Utils.getZero(valueTmp.get(3))
                    val minute = Utils.getZero(valueTmp.get(4))
                    val second = Utils.getZero(valueTmp.get(5))
                    val timeStr = "${valueTmp.get(0)}-${month}-${day} ${hour}:${minute}:${second}"
                    // Finds the first group whose sub_content holds this exact item, then the
                    // first entry of the same type, and replaces its contents with the new time.
                    // get(0) throws if no group holds the item.
                    ConfigurationObject.data?.filter { it.sub_content?.contains(item) ?: false }
                        ?.get(0)?.sub_content?.filter { it.type == item.type }?.get(0)
                        ?.setContents(arrayListOf("${timeStr}"))
                    // setConfiguration sends ConfigurationObject.time only when the type is
                    // "time", so the time reaches the device only through this path.
                    ConfigurationObject.time = timeStr
                    dialog?.let {
                        setConfiguration(false, item.type!!, this@SettingFragment2.makeBottomPopCallback10Success2())
                    }
                    dialog.dismiss()
                }

                override fun onError(param: Any) {
                    popisopen = false
                    dialog.dismiss()
                }

                override fun onSuccess(param: Any, goHome: Boolean) {
                }
            })
            dialog.setContents(item)
            dialog.show(
                parentFragmentManager,
                InfoMsg_DialogFragment::class.java.simpleName
            )
        }else{
            popisopen = true
            val dialog = BaseSelectoer_BottomDialogFragment()
            dialog.setPrefHere(pref!!)
            // The selector reports through a map. "TYPE" set to "DONE" commits the value in
            // "VALUE", and "VOLUME" only plays a test sound at the chosen level. onSuccess with
            // goHome is the only callback that acts.
            dialog.setCallBack(object : CallBackFncListener {
                override fun onSuccess(param: Any, goHome: Boolean) {
                    popisopen = false

                    val map: Map<String, String> = param as HashMap<String, String>
                    if (map["TYPE"].equals("DONE")) {
                        val sub = ConfigurationObject.data?.filter {
                            it.sub_content?.contains(
                                item
                            ) ?: false
                        }?.get(0)?.sub_content?.filter { it.type == item.type }?.get(0)
                        // A time region change needs an extra confirmation before anything is
                        // written. On isCancel true, the value is parsed to Long, stored, and sent
                        // with the "time_region" type, which is the only type that includes
                        // timeregion in the request.
                        if (item.type!!.equals("time_region")) {
                            val dialog = DialogCommon(
                                mCtx,
                                getString(R.string.dialog_setting_title),
                                getString(R.string.dialog_time_set_msg),
                                getString(R.string.ok),
                                getString(R.string.cancel)
                            )
                            dialog.setOnDismissListener() {
                                if (dialog.isCancel) {
                                    ConfigurationObject.data?.filter {
                                        it.sub_content?.contains(
                                            item
                                        ) ?: false
                                    }?.get(0)?.sub_content?.filter { it.type == item.type }?.get(0)
                                        ?.setValue(java.lang.Long.parseLong(map["VALUE"].toString()))
                                    setConfiguration(
                                        false,
                                        item.type!!,
                                        this@SettingFragment2.makeBottomPopCallback11Success1Step3()
                                    )
                                }
                            }
                            dialog.show()
                        } else {
                            // Other types store the value at once. A non-numeric VALUE makes
                            // parseLong throw. flag becomes true only for the listed types, and
                            // only when the selector also reports goHome; it then changes what
                            // setConfiguration does after success.
                            sub?.setValue(java.lang.Long.parseLong(map["VALUE"].toString()))
                            val flag = (sub?.type == "video_bitrate" ||
                                sub?.type == "memory_assign" ||
                                    sub?.type == "hdr" ||
                                    sub?.type == "drivetimelapse" ||
                                    sub?.type == "parkfps" ||
                                    sub?.type == "park_isp_mode")
                            setConfiguration(flag && goHome,
                                    sub?.type!!,
                                    this@SettingFragment2.makeBottomPopCallback11Success4(sub))
                        }
                        // This dismisses the selector fragment. The confirmation dialog above is a
                        // separate local that shadows the name only inside its own block.
                        dialog.dismiss()
                    } else if (map["TYPE"].equals("VOLUME")) {
                        // Plays the chosen volume on the device without storing it in
                        // ConfigurationObject.
                        testVolume(map["VALUE"].toString())
                    }
                }

                // Cancelling the selector only clears the guard and closes it. Nothing is sent.
                override fun onError(param: Any) {
                    popisopen = false
                    dialog.dismiss()
                }

                override fun onSuccess(param: Any) {
                }
            })
            dialog.setContents(item)

            dialog.show(
                parentFragmentManager,
                InfoMsg_DialogFragment::class.java.simpleName
            )

        }
    }

    /**
     * Sends a full snapshot of ConfigurationObject, not just the changed field, so every setting
     * must already hold the device's current value. Each value is turned into text with "" +, so a
     * null field is sent as the text "null". time and timeregion are added only when types names
     * them.
     */
    private fun setConfiguration(flag: Boolean, types: String, callback: () -> Unit ) {
        Log.e("======","SetConfiguration work")

        if (Utils.getBBWifi(mCtx, wifiManager, pref)) {
            if (progressDialog != null) {
                if (!progressDialog!!.isShowing) progressDialog!!.show()
            }
            val param = HashMap<String, String>()
            param["videobitrate"] = "" + ConfigurationObject.videobitrate
            param["voltagelimit"] = "" + ConfigurationObject.voltagelimit
            param["parkrectime"] = "" + ConfigurationObject.parkrectime
            param["parkmode"] = "" + ConfigurationObject.parkmode
            param["parkeventnoti"] = "" + ConfigurationObject.parkeventnoti
            param["timelapse"] = "" + ConfigurationObject.timelapse
            param["parkfps"] = "" + ConfigurationObject.parkfps
            param["infsensorsen"] = "" + ConfigurationObject.infsensorsen
            param["parksensorsen"] = "" + ConfigurationObject.parksensorsen
            param["frontmotionsensoren"] = "" + ConfigurationObject.frontmotionsensoren
            param["rearmotionsensoren"] = "" + ConfigurationObject.rearmotionsensoren
            param["audiorec"] = "" + ConfigurationObject.audiorec
            param["speakervolume"] = "" + ConfigurationObject.speakervolume
            param["memoryassign"] = "" + ConfigurationObject.memoryassign
            Log.e("======","language set here")
            param["language"] = "" + ConfigurationObject.language
            param["secureled"] = "" + ConfigurationObject.secureled
            param["speedunit"] = "" + ConfigurationObject.speedunit
            param["speedmode"] = "" + ConfigurationObject.speedmode
            param["wifionauto"] = "" + ConfigurationObject.wifionauto
            param["ldws"] = "" + ConfigurationObject.ldws
            param["stopngo"] = "" + ConfigurationObject.stopngo
            param["summertime"] = "" + ConfigurationObject.summertime
            param["wifibandwidth"] = "" + ConfigurationObject.wifibandwidth
            param["hdr"] = "" + ConfigurationObject.hdr
            param["drivetimelapse"] = "" + ConfigurationObject.drivetimelapse
            param["alertevent"] = "" + ConfigurationObject.alertevent
            if (types == "time") {
                param["time"] = "" + ConfigurationObject.time
            } else if (types == "time_region") {
                param["timeregion"] = "" + ConfigurationObject.timeregion
            }
            param["ongps"] = "" + ConfigurationObject.ongps
            param["sleepmode"] = "" + ConfigurationObject.sleepmode
            param["reartype"] = "" + ConfigurationObject.reartype
            param["rearuse"] = "" + ConfigurationObject.rearuse
            param["rearcam-acp-security"] = "" + ConfigurationObject.rearCamAcpSecurity
            param["rearcam-acp-flip"] = "" + ConfigurationObject.rearCamAcpFlip
            param["rearcam-acp-bright"] = "" + ConfigurationObject.rearCamAcpBright
            param["rearcam-acp-fps"] = "" + ConfigurationObject.rearCamAcpFps
            param["drive-isp-mode"] = "" + ConfigurationObject.driveIspMode
            param["park-isp-mode"] = "" + ConfigurationObject.parkIspMode
            retrofitService!!.setConfiguration(param).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    try {
                        if (response.isSuccessful) {
                            if (progressDialog != null) {
                                if (progressDialog!!.isShowing) progressDialog!!.dismiss()
                            }

                            // With flag false: a Wi-Fi bandwidth change restarts the device
                            // network and returns, skipping both the callback and the success
                            // dialog. A speaker volume change does nothing extra. Every other type
                            // replays the stored speaker volume through testVolume.
                            if (!flag) {
                                if (types == "wifi_bandwidth") {
                                    restartNetwork()
                                    return
                                } else {
                                    if (types == "speaker_volume") {

                                    } else {
                                        testVolume("" + ConfigurationObject.speakervolume)
                                    }
                                }
                            }
                            // These types hand control to the caller's callback instead of showing
                            // the success dialog; park_isp_mode does so only when flag is true.
                            // For example, "hdr" with flag false plays the volume test and then
                            // shows the dialog. "video_bitrate" with flag true skips the volume
                            // test and runs the callback.
                            if (types == "drivetimelapse" || types == "time_region" || types == "time" || types == "parkfps" || types == "video_bitrate" || (types == "park_isp_mode" && flag)) {
                                callback()
                            } else {
                                val dialog = InfoMsg_DialogFragment()
                                dialog.setCallBack(this@SettingFragment2.setConfigurationResponseCallback(flag, dialog))
                                dialog.setDialog(mCtx!!.getString(R.string.dialog_setting_title), mCtx!!.getString(R.string.dialog_setting_success), mCtx!!.getString(R.string.ok), "")
                                dialog.show(childFragmentManager, InfoMsg_DialogFragment::class.java.getSimpleName())
                            }


                        } else {
                            errorToast()
                        }
                    } catch (e: Exception) {
                        errorToast()
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    errorToast()
                }
            })
        } else {
            // With no device link, no request is sent and the disconnect handling takes over.
            Utils.activityBlackBoxDisconnect(mActivity, mCtx, wifiManager, pref)
        }
    }

    /**
     * Asks the device to delete drive records from the epoch of ConfigurationObject.time, with end
     * sent as "0". A matching local history delete for the current SSID follows only after the
     * device succeeds. It never shows the progress dialog itself and only dismisses one that is
     * already open. A parse failure before the request is caught and reported as an error toast.
     */
    fun deleteData() {
        try {
            val param = HashMap<String, String>()
            param["start"] = "" + Utils.dateToEpoch("" + ConfigurationObject.time, "yyyy-MM-dd HH:mm:ss")
            param["end"] = "0"

            retrofitService!!.delDrvRecDbRange(param).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    try {
                        if (response.isSuccessful) {
                            val startEpoch = Utils.dateToEpoch("" + ConfigurationObject.time, "yyyy-MM-dd HH:mm:ss")

                            val mDb = (mActivity as BaseMainActivity2).mDb
                            mDb?.deleteHistoryData(pref!!.ssid, "${startEpoch}", null)
                            if (progressDialog != null) {
                                if (progressDialog!!.isShowing) progressDialog!!.dismiss()
                            }
                            val dialog = DialogCommon(mCtx, mCtx!!.getString(R.string.dialog_setting_title), mCtx!!.getString(R.string.dialog_setting_success), mCtx!!.getString(R.string.ok))

                            // The local DB markers for indexes 0 and 1 are reset, and the
                            // configuration is reloaded only after the user closes the success
                            // dialog.
                            dialog.setOnDismissListener { dialog ->
                                mDb?.setDbEnd(pref!!.ssid, 0)
                                mDb?.setDbEnd(pref!!.ssid, 1)
                                getConfiguration()
                            }
                            dialog.show()
                        } else {
                            errorToast()
                        }
                    } catch (e: Exception) {
                        errorToast()
                    }

                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    errorToast()
                }
            })
        } catch (e: Exception) {
            errorToast()
        }
    }

    /**
     * Asks the device to play at the given volume. Success only hides the progress dialog;
     * failures show the error toast.
     */
    private fun testVolume(vol: String) {
        if (Utils.getBBWifi(mCtx, wifiManager, pref)) {
            if (progressDialog != null) {
                if (!progressDialog!!.isShowing) progressDialog!!.show()
            }
            val param = HashMap<String, String>()
            param["volume"] = "$vol"
            retrofitService!!.testVolume(param).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    try {
                        if (response.isSuccessful) {
                            if (progressDialog != null) {
                                if (progressDialog!!.isShowing) progressDialog!!.dismiss()
                            }
                        } else {
                            errorToast()
                        }
                    } catch (e: Exception) {
                        errorToast()
                    }

                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    errorToast()
                }
            })
        } else {
            Utils.activityBlackBoxDisconnect(mActivity, mCtx, wifiManager, pref)
        }
    }

    /**
     * Restarts the device network. On success onBackPressed runs, which sends the record-start
     * command and leaves the screen. Without a device link, a dialog is shown and closing it
     * navigates up, without checking for a host listener.
     */
    private fun restartNetwork() {
        if (Utils.getBBWifi(mCtx, wifiManager, pref)) {
            if (progressDialog != null) {
                if (!progressDialog!!.isShowing) progressDialog!!.show()
            }
            retrofitService!!.restartNetwork(null).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    try {
                        if (response.isSuccessful) {
                            if (progressDialog != null) {
                                if (progressDialog!!.isShowing) progressDialog!!.dismiss()
                            }
                            onBackPressed()
                        } else {
                            errorToast()
                        }
                    } catch (e: Exception) {
                        errorToast()
                    }

                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    errorToast()
                }
            })
        } else {
            val dialog = DialogCommon(mCtx, mCtx!!.getString(R.string.dialog_info_title), mCtx!!.getString(R.string.blackbox_disconnect), mCtx!!.getString(R.string.ok))
            dialog.setOnDismissListener() {
                findNavController().navigateUp()
            }
            dialog.show()
        }
    }

    /**
     * Sends a device command named by type, with param fixed at "2". On success, sdCardFormatTask
     * runs on a CoroutineScope that is not tied to this fragment's lifecycle, and this method does
     * not dismiss the progress dialog itself. The response handling has no try/catch, unlike its
     * neighbors.
     */
    internal fun sdCardFormat(type: String) {
        if (Utils.getBBWifi(mCtx, wifiManager, pref)) {
            if (progressDialog != null) {
                if (!progressDialog!!.isShowing) progressDialog!!.show()
            }
            val param = HashMap<String, String>()
            param["command"] = "" + type
            param["param"] = "2"

            retrofitService!!.setCommand(param).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) {
                        CoroutineScope(Dispatchers.Main).launch {
                            sdCardFormatTask(this@SettingFragment2)
                        }
                    } else {
                        errorToast()
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    errorToast()
                }
            })
        } else {
            Utils.activityBlackBoxDisconnect(mActivity, mCtx, wifiManager, pref)
        }
    }

    /**
     * Type 1 sends content as the AP "id"; any other type sends it as the "password". After
     * success the phone's Wi-Fi is switched off through wifiManager.
     */
    private fun setNetwork(content: String, type: Int) {
        if (Utils.getBBWifi(mCtx, wifiManager, pref)) {
            if (progressDialog != null) {
                if (!progressDialog!!.isShowing) progressDialog!!.show()
            }
            val param = HashMap<String, String>()
            if (type == 1) {
                param["id"] = "" + content
            } else {
                param["password"] = "" + content
            }
            retrofitService!!.setNetwork(param).enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    try {
                        if (response.isSuccessful) {
                            if (progressDialog != null) {
                                if (progressDialog!!.isShowing) progressDialog!!.dismiss()
                            }
                            wifiManager!!.setWifiEnabled(false)

                            // A name change also rewrites the stored AP name for the current SSID
                            // as a fixed prefix, the new name and the MAC address joined by
                            // underscores, and then shows the generic success dialog.
                            if (type == 1) {
                                (mActivity as BaseMainActivity2).mDb?.updateApName(pref!!.ssid, "VUEROID_" + content + "_" + pref!!.macAddress)
                                val dialog = DialogCommon(mCtx, mCtx!!.getString(R.string.dialog_setting_title), mCtx!!.getString(R.string.dialog_setting_success), mCtx!!.getString(R.string.ok))
                                dialog.setOnDismissListener() {
                                }
                                dialog.show()
                            } else {
                                val dialog = DialogCommon(mCtx, mCtx!!.getString(R.string.dialog_setting_title), mCtx!!.getString(R.string.dialog_setting_password_success), mCtx!!.getString(R.string.ok))
                                dialog.setOnDismissListener() {
                                }
                                dialog.show()
                            }

                        } else {
                            errorToast()
                        }
                    } catch (e: Exception) {
                        errorToast()
                    }

                }

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    errorToast()
                }
            })
        } else {
            Utils.activityBlackBoxDisconnect(mActivity, mCtx, wifiManager, pref)
        }
    }

    /**
     * Posts the initial-setup fields with userinitsetting fixed at "1". The callback gets true
     * only on a successful response, after the GMT code setting in pref is cleared. An
     * unsuccessful status, an exception while handling the response, or a transport failure gives
     * false.
     */
    private fun setInitSetting(userLanguage: String, countryCode: String, gmt: String, callback: (Boolean) -> Unit) {
        val param = HashMap<String, String>()
        param.put("userinitsetting", "1")
        param.put("userlanguage", "$userLanguage")
        param.put("countrycode", "$countryCode")
        param.put("gmt", "$gmt")
        retrofitService!!.setInformation(param).enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                try {
                    if (response.isSuccessful) {
                        pref!!.setGMTCodeSetting(null)
                        callback(true)
                    } else {
                        callback(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("HomeFragment2", "error : $e")
                    callback(false)
                }
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
                callback(false)
                Log.d("HomeFragment2", "error : $t")
            }
        })
    }
}
