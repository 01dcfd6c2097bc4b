/*
 * Holds driver-assistance on/off flags and speed values read from a JSON object. setData
 * overwrites every field in one pass from hyphenated keys such as "ldws-on", so no earlier value
 * survives a call. The "ongps-mobile-on" value is adjusted by the device model stored in shared
 * preferences.
 */
package kr.vellebex.vueroid.vo

import com.google.gson.JsonObject

import kr.vellebex.vueroid.NefuApplication
import kr.vellebex.vueroid.util.E777SharedPreferences

/**
 * The defaults equal setData's fallbacks, so a new instance matches one filled from an empty
 * JsonObject: version 2, revenge 0, all others -1.
 */
data class ADASONOFFvalue(
    var version: Int? = 2,
    var ldws_speed: Int? = -1,
    var fcws_speed: Int? = -1,
    var rcws_speed: Int? = -1,
    var pcws: Int? = -1,
    var pcws_speed: Int? = -1,
    var tlds: Int? = -1,
    var ldws: Int? = -1,
    var fvsa: Int? = -1,
    var fcws: Int? = -1,
    var rcws: Int? = -1,
    var ongps: Int? = -1,
    var ongps_mobile: Int? = -1,
    var rpws: Int? = -1,
    var raws: Int? = -1,
    var revenge: Int? = 0,
) {

    /**
     * json을 받아서 ADASONOFFvalue에 셋팅하는 메서드.
     */
    fun setData(json: JsonObject) {
        ldws = json.get("ldws-on")?.asInt ?: -1
        fvsa = json.get("fvsa-on")?.asInt ?: -1
        fcws = json.get("fcws-on")?.asInt ?: -1
        rcws = json.get("rcws-on")?.asInt ?: -1
        ongps = json.get("ongps-on")?.asInt ?: -1

        // D40-Q2 maps mobile GPS "off" (0) to 2
        if(E777SharedPreferences.getInstance(NefuApplication.INSTANCE.applicationContext).deviceModel == "D40-Q2" && json.get("ongps-mobile-on")?.asInt == 1) {
            ongps_mobile = 1
        } else if(E777SharedPreferences.getInstance(NefuApplication.INSTANCE.applicationContext).deviceModel == "D40-Q2" && json.get("ongps-mobile-on")?.asInt == 0) {
            ongps_mobile = 2
        }  else {
            // Reached for other models, and for D40-Q2 when the value is missing or is neither 0
            // nor 1. For example, another model sending 0 keeps 0, and a missing key gives -1.
            ongps_mobile = json.get("ongps-mobile-on")?.asInt ?: -1
        }

        version = json.get("version")?.asInt ?: 2
        ldws_speed = json.get("ldws-speed")?.asInt ?: -1
        fcws_speed = json.get("fcws-speed")?.asInt ?: -1
        rcws_speed = json.get("rcws-speed")?.asInt ?: -1
        pcws_speed = json.get("pcws-speed")?.asInt ?: -1
        pcws = json.get("pcws-on")?.asInt ?: -1
        tlds = json.get("tlds-on")?.asInt ?: -1
        rpws = json.get("rpws-on")?.asInt ?: -1
        raws = json.get("raws-on")?.asInt ?: -1
        revenge = json.get("revenge-on")?.asInt ?: 0
    }
}
