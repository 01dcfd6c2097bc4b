/*
 * Helpers that match the phone's time-zone offset against the InitSetting.GMT entries to pick a
 * code, and that warn and restart at BaseMainActivity2 when the device reports no connection.
 */
package kr.vellebex.vueroid.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import java.text.SimpleDateFormat
import java.util.Locale
import kr.vellebex.data.model.InitSetting
import kr.vellebex.data.utils.E777SharedPreferences
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.ui.BaseMainActivity2
import kr.vellebex.vueroid.valuepicker.model.Item
import kr.vellebex.vueroid.valuepicker.model.PickerItem

object NewUtils {

    /**
     * 스마트폰 GMt 가져오기
     */
    private fun getMobileGMTValue(): String {
        // Pattern Z gives the offset as a sign plus four digits; for example, +0900 becomes
        // +09:00, and then +09 is returned.
        var tzStr = SimpleDateFormat("Z", Locale.getDefault()).format(System.currentTimeMillis())
        tzStr = tzStr.substring(0, 3) + ":" + tzStr.substring(3, 5)
        // Only +05:30 keeps its minutes, and an hour part of -11 is returned as -12.
        if (tzStr == "+05:30")
            return tzStr
        else if (tzStr.substring(0, 3) == "-11")
            return "-12"
        return tzStr.substring(0, 3)
    }

    private fun generateGMTPItems(context: Context): List<Item> {
        val gmt = ArrayList<InitSetting.GMT>()

        // Keeps only the entries whose gmtStr equals the phone's offset.
        for (i in InitSetting.GMT.values()) {
            if (getMobileGMTValue() == i.gmtStr) {
                gmt.add(i)
            }
        }
        return gmt.map { key ->
            PickerItem(2, key.time.toInt(), (context.getString(key.cityName) ?: ""), key)
        }
    }

    fun getMobileGMTTransferCodeValue(context: Context) : Int {
        // Returns 0 when no entry matches; otherwise the list holds only matching entries, so the
        // find yields the first item's id.
        return if (generateGMTPItems(context).isNotEmpty()) {
            val position =
                generateGMTPItems(context).find { (it.payload as InitSetting.GMT).gmtStr == getMobileGMTValue() }?.id
                    ?: generateGMTPItems(context)[0].id
            position
        } else 0
    }

    /**
     * 블랙박스 연결 상태 확인
     *
     */
    fun activityBlackBoxDisconnect(activity: Activity, mCtx: Context, wifiManager: WifiManager, pref: E777SharedPreferences?) {
        if (!Utils.isConnectedDevice(mCtx) && !activity.isFinishing) {
            val dialog = DialogCommon(mCtx, mCtx.getString(R.string.dialog_info_title), mCtx.getString(R.string.blackbox_disconnect), mCtx.getString(R.string.ok))
            // Runs however the dialog closes: it finishes this activity and those below it in the
            // task with the same affinity, then starts BaseMainActivity2.
            dialog.setOnDismissListener {
                activity.finishAffinity()
                mCtx.startActivity(Intent(mCtx, BaseMainActivity2::class.java))
            }
            dialog.show()
        }
    }



}
