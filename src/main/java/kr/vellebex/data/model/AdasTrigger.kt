/*
 * Holds driver-assistance on/off switches and speed settings, read and written by Gson under
 * hyphenated JSON keys. initialize() puts back the defaults for any fields that were set to null.
 */
package kr.vellebex.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable so that JSON nulls can be stored. Each switch and speed defaults to -1,
 * version defaults to 2 and revenge defaults to 0.
 */
data class AdasTrigger(
    var version: Int? = 2 ,
    @SerializedName("ldws-speed" )      var ldws_speed: Int?    = -1 ,
    @SerializedName("fcws-speed" )      var fcws_speed: Int?     = -1 ,
    @SerializedName("rcws-speed" )      var rcws_speed: Int?     = -1 ,
    @SerializedName("pcws-on" )      var pcws: Int?     = -1 ,
    @SerializedName("pcws-speed" )      var pcws_speed: Int?     = -1 ,
    @SerializedName("tlds-on" )       var tlds: Int?         = -1 ,
    @SerializedName("ldws-on" )       var ldws: Int?         = -1 ,
    @SerializedName("fvsa-on" )       var fvsa: Int?         = -1 ,
    @SerializedName("fcws-on" )       var fcws: Int?         = -1 ,
    @SerializedName("rcws-on" )      var rcws: Int?        = -1 ,
    @SerializedName("ongps-on" )      var ongps: Int?        = -1 ,
    @SerializedName("ongps-mobile-on" )      var ongps_mobile: Int?        = -1 ,
    @SerializedName("rpws-on" )      var rpws: Int?        = -1 ,
    @SerializedName("raws-on" )      var raws: Int?        = -1 ,
    @SerializedName("revenge-on" )    var revenge: Int?      =  0
) {
    /**
     * Call this after parsing and before reading fields. Each null becomes its constructor
     * default, so a null fcws becomes -1, while a stored 0 stays 0.
     */
    fun initialize()
    {
        ldws = ldws ?: -1
        fvsa = fvsa ?: -1
        fcws = fcws ?: -1
        rcws = rcws ?: -1
        ongps = ongps ?: -1
        ongps_mobile = ongps_mobile ?: -1
        version = version ?: 2
        ldws_speed = ldws_speed ?: -1
        fcws_speed = fcws_speed ?: -1
        rcws_speed = rcws_speed ?: -1
        pcws_speed = pcws_speed ?: -1
        pcws = pcws ?: -1
        tlds = tlds ?: -1
        rpws = rpws ?: -1
        raws = raws ?: -1
        revenge = revenge ?: 0
    }
}
