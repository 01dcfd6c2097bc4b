/*
 * Holds one version-3 set of driver-assistance trigger settings that Gson reads from and writes to
 * JSON, with hyphenated JSON keys mapped to underscore-named properties through SerializedName.
 * Every value is an Int flag or level. Each live setting after version and speedtype has a
 * matching default-prefixed key starting at the same number.
 */
package kr.vellebex.data.model

import com.google.gson.annotations.SerializedName

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor. Gson can build the object through it, so JSON keys that are absent keep these
 * values; for example, a document without "fcws-sense" still yields fcws_sense = 2.
 */
data class ADASTriggerVersion3 (
    @SerializedName("version")
    var version:Int? = 3,

    @SerializedName("cartype")
    var cartype:Int? = 0, // 차량 타입  0 : 4륜 ,  1: 2륜

    @SerializedName("ldws-on")
    var ldws_on:Int? = 1, // ldws 활성 여부

    @SerializedName("ldws-speed")
    var ldws_speed:Int? = 3,

    @SerializedName("ldws-sense-both")
    var ldws_sense_both:Int? = 2,

    @SerializedName("fvsa-on")
    var fvsa_on:Int? = 1,

    @SerializedName("fcws-on")
    var fcws_on:Int? = 1,

    @SerializedName("fcws-sense")
    var fcws_sense:Int? = 2,

    @SerializedName("rcws-on")
    var rcws_on:Int? = 1,

    @SerializedName("rcws-sense")
    var rcws_sense:Int? = 1,

    @SerializedName("pcws-on")
    var pcws_on:Int? = 1,

    @SerializedName("rpws-on")
    var rpws_on:Int? = 1,

    @SerializedName("ongps-on")
    var ongps_on:Int = 1,

    @SerializedName("ongps-mobile-on")
    var ongps_mobile_on:Int? = 1,

    @SerializedName("speedtype")
    var speedtype:Int = 0, // 속도 단위 0: Km , 1:miles

    // 강제 설정 관련 설정
    @SerializedName("default-cartype")
    var default_cartype:Int? = 0,

    @SerializedName("default-ldws-on")
    var default_ldws_on:Int? = 1,

    @SerializedName("default-ldws-speed")
    var default_ldws_speed:Int? = 3,

    @SerializedName("default-ldws-sense-both")
    var default_ldws_sense_both:Int? = 2,

    @SerializedName("default-fcws-on")
    var default_fcws_on:Int? = 1,

    @SerializedName("default-fcws-sense")
    var default_fcws_sense:Int? = 2,

    @SerializedName("default-fvsa-on")
    var default_fvsa_on:Int? = 1,

    @SerializedName("default-rcws-on")
    var default_rcws_on:Int? = 1,

    @SerializedName("default-rcws-sense")
    var default_rcws_sense:Int? = 1,

    @SerializedName("default-pcws-on")
    var default_pcws_on:Int? = 1,

    @SerializedName("default-rpws-on")
    var default_rpws_on:Int? = 1,

    @SerializedName("default-ongps-on")
    var default_ongps_on:Int? = 1,

    @SerializedName("default-ongps-mobile-on")
    var default_ongps_mobile_on:Int? = 1

)
