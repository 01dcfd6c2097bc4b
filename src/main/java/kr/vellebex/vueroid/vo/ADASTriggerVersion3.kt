/*
 * Holds one set of driver-assistance trigger settings as a Gson-mapped record, where each
 * annotation ties a Kotlin property to a hyphenated JSON key. Every setting appears twice: a live
 * value and a "default-" counterpart, except version and speedtype, which have no counterpart.
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, so Gson can build an instance and keep these defaults for keys missing from the
 * JSON.
 */
package kr.vellebex.vueroid.vo

import com.google.gson.annotations.SerializedName

/**
 * Each default-prefixed field starts with the same value as its live twin (for example ldws_speed
 * and default_ldws_speed both start at 3), so a freshly built object reports its current settings
 * as equal to its defaults. Only ongps_on and speedtype are non-nullable Int, so callers can read
 * those two without a null check. All the others are Int? and can hold null if the JSON sets them
 * to null.
 */
data class ADASTriggerVersion3 ( @SerializedName("version")       var version : Int? = 3,
                                 @SerializedName("cartype")       var cartype : Int? = 0,
                                 @SerializedName("ldws-on")       var ldws_on : Int? = 1,
                                 @SerializedName("ldws-speed")    var ldws_speed : Int? = 3,
                                 @SerializedName("ldws-sense-both")    var ldws_sense_both : Int? = 2,
                                 @SerializedName("fvsa-on")       var fvsa_on : Int? = 1,
                                 @SerializedName("fcws-on")       var fcws_on : Int? = 1,
                                 @SerializedName("fcws-sense")    var fcws_sense : Int? = 2,
                                 @SerializedName("rcws-on")       var rcws_on : Int? = 1,
                                 @SerializedName("rcws-sense")    var rcws_sense : Int? = 1,
                                 @SerializedName("pcws-on")       var pcws_on : Int? = 1,
                                 @SerializedName("rpws-on")       var rpws_on : Int? = 1,
                                 @SerializedName("ongps-on")      var ongps_on : Int = 1,
                                 @SerializedName("ongps-mobile-on")      var ongps_mobile_on : Int? = 1,
                                 @SerializedName("speedtype")      var speedtype : Int = 0,
                                 @SerializedName("default-cartype")       var default_cartype : Int? = 0,
                                 @SerializedName("default-ldws-on")       var default_ldws_on : Int? = 1,
                                 @SerializedName("default-ldws-speed")    var default_ldws_speed : Int? = 3,
                                 @SerializedName("default-ldws-sense-both") var default_ldws_sense_both :Int? = 2,
                                 @SerializedName("default-fcws-on")       var default_fcws_on : Int? =1,
                                 @SerializedName("default-fcws-sense")    var default_fcws_sense : Int? = 2,
                                 @SerializedName("default-fvsa-on")       var default_fvsa_on : Int? = 1,
                                 @SerializedName("default-rcws-on")       var default_rcws_on : Int? = 1,
                                 @SerializedName("default-rcws-sense")    var default_rcws_sense : Int? = 1,
                                 @SerializedName("default-pcws-on")       var default_pcws_on : Int? = 1,
                                 @SerializedName("default-rpws-on")       var default_rpws_on : Int? = 1,
                                 @SerializedName("default-ongps-on")      var default_ongps_on : Int? = 1,
                                 @SerializedName("default-ongps-mobile-on")      var default_ongps_mobile_on : Int? = 1
)
