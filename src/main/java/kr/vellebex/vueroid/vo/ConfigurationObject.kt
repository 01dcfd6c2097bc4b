/*
 * Keeps one shared copy of a configuration in a singleton and pushes it into a list of setting
 * entries. InitByVo first copies every value from a ConfigurationVO into the object's own fields.
 * It then walks data, and within each entry its sub_content, writing the matching field into every
 * item whose type string it recognises. data must be assigned before InitByVo is called, or only
 * the fields change. The nested SCDCountry object turns selection indices into country codes and
 * voice-pack codes.
 */
package kr.vellebex.vueroid.vo

import java.util.ArrayList


/**
 * As a Kotlin object there is a single instance, so every caller reads and writes the same fields
 * and the same data list.
 */
object ConfigurationObject {
    /**
     * Stays null until assigned from outside; InitByVo then mutates the items inside it in place
     * rather than replacing the list.
     */
    var data: ArrayList<setting_data>? = null

    // Copies the received configuration and mirrors each value into the matching setting entry
    fun InitByVo(cnf: ConfigurationVO) {
        // The plain fields are copied before the loop, so they hold the new values even when data
        // is null or the loop below throws.
        videobitrate = cnf.videobitrate
        voltagelimit = cnf.voltagelimit
        parkrectime = cnf.parkrectime
        parkmode = cnf.parkmode
        parkeventnoti = cnf.parkeventnoti
        timelapse = cnf.timelapse
        parkfps = cnf.parkfps
        infsensorsen = cnf.infsensorsen
        parksensorsen = cnf.parksensorsen
        frontmotionsensoren = cnf.frontmotionsensoren
        rearmotionsensoren = cnf.rearmotionsensoren
        audiorec = cnf.audiorec
        speakervolume = cnf.speakervolume
        wifibandwidth = cnf.wifibandwidth
        timeregion = cnf.timeregion
        time = cnf.time
        memoryassign = cnf.memoryassign
        language = cnf.language
        secureled = cnf.secureled
        speedunit = cnf.speedunit
        speedmode = cnf.speedmode
        wifionauto = cnf.wifionauto
        summertime = cnf.summertime
        hdr = cnf.hdr
        drivetimelapse = cnf.drivetimelapse
        alertevent = cnf.alertevent
        ongps = cnf.ongps
        sleepmode = cnf.sleepmode

        reartype = cnf.reartype
        rearuse = cnf.rearuse
        rearCamAcpSecurity = cnf.rearCamAcpSecurity
        rearCamAcpFlip = cnf.rearCamAcpFlip
        rearCamAcpBright = cnf.rearCamAcpBright
        rearCamAcpFps = cnf.rearCamAcpFps
        driveIspMode = cnf.driveIspMode
        parkIspMode = cnf.parkIspMode
        // Any exception inside the walk is printed and swallowed, so InitByVo itself never throws
        // from this part; items reached before the failure keep their new values and the rest keep
        // their old ones.
        try {
            // With data null the walk is skipped entirely and no setting item is touched.
            if (data != null) {
                val setting_data_itr = data!!.iterator()
                while (setting_data_itr.hasNext()) {
                    val setting_data_next = setting_data_itr.next()
                    // Entries without a sub_content list are passed over, so only second-level
                    // items are ever written.
                    if (setting_data_next.sub_content != null) {
                        val sub_content_itr = setting_data_next.sub_content!!.iterator()
                        while (sub_content_itr.hasNext()) {
                            val sub_content_next = sub_content_itr.next()
                            // An item whose type is null skips straight to the next item through
                            // continue. Matching is by exact string, and unknown types fall to
                            // else and keep their value. Int fields are widened for setValue, so
                            // parkmode 2 is stored as 2L. The time case is different: contents
                            // becomes a one-element list holding the string, and a null time
                            // throws at !!, which ends the whole walk through the catch.
                            when (sub_content_next.type ?: continue) {
                                "park_rec_time"  -> sub_content_next.setValue(parkrectime.toLong())
                                "park_mode" -> sub_content_next.setValue(parkmode.toLong())
                                "park_eventnoti" -> sub_content_next.setValue(parkeventnoti.toLong())
                                "time_lapse" -> sub_content_next.setValue(timelapse.toLong())
                                "parkfps" -> sub_content_next.setValue(parkfps.toLong())
                                "inf_sensor" -> sub_content_next.setValue(infsensorsen.toLong())
                                "park_sensor" -> sub_content_next.setValue(parksensorsen.toLong())
                                "front_motion_sensor" -> sub_content_next.setValue(frontmotionsensoren.toLong())
                                "rear_motion_sensor" -> sub_content_next.setValue(rearmotionsensoren.toLong())
                                "audio_rec" -> sub_content_next.setValue(audiorec.toLong())
                                "speaker_volume" -> sub_content_next.setValue(speakervolume.toLong())
                                "wifi_bandwidth" -> sub_content_next.setValue(wifibandwidth.toLong())
                                "time_region" -> sub_content_next.setValue(timeregion.toLong())
                                "time" -> sub_content_next.contents = arrayListOf(*arrayOf(time!!))
                                "memory_assign" -> sub_content_next.setValue(memoryassign.toLong())
                                "language" -> sub_content_next.setValue(language.toLong())
                                "secure_led" -> sub_content_next.setValue(secureled.toLong())
                                "speed_unit" -> sub_content_next.setValue(speedunit.toLong())
                                "speed_mode" -> sub_content_next.setValue(speedmode.toLong())
                                "wifi_on_auto" -> {
                                    sub_content_next.setValue(wifionauto.toLong())
                                }
                                "daylight_saving_time" -> sub_content_next.setValue(summertime.toLong())
                                "hdr" -> sub_content_next.setValue(hdr.toLong())
                                "drivetimelapse" -> sub_content_next.setValue(drivetimelapse.toLong())
                                "alertevent" -> sub_content_next.setValue(alertevent.toLong())
                                "ongps" -> sub_content_next.setValue(ongps.toLong())
                                "sleepmode" -> sub_content_next.setValue(sleepmode.toLong())
                                "voltage_limit" -> sub_content_next.setValue(voltagelimit.toLong())
                                "reartype" -> sub_content_next.setValue(reartype.toLong())
                                "rearuse" -> sub_content_next.setValue(rearuse.toLong())
                                "rearcam_acp_flip" -> sub_content_next.setValue(rearCamAcpFlip.toLong())
                                "rearcam_acp_fps" -> sub_content_next.setValue(rearCamAcpFps.toLong())
                                "rearcam_acp_bright" -> sub_content_next.setValue(rearCamAcpBright.toLong())
                                "rearcam_acp_security" -> sub_content_next.setValue(rearCamAcpSecurity.toLong())
                                "dirve-isp-mode" -> sub_content_next.setValue(driveIspMode.toLong())
                                "park-isp-mode" -> sub_content_next.setValue(parkIspMode.toLong())
                                "video_bitrate" -> sub_content_next.setValue(videobitrate.toLong())
                                else -> {}
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Only the stack trace is printed; the caller gets no signal that some items were left
            // unchanged.
            e.printStackTrace()
        }
    }

    /**
     * Every Int field starts at 0 and changes only when InitByVo copies a ConfigurationVO in, so
     * it reflects the last configuration passed.
     */
    var videobitrate = 0
    var voltagelimit = 0
    var parkrectime = 0
    var parkmode = 0
    var parkeventnoti = 0
    var timelapse = 0
    var parkfps = 0
    var infsensorsen = 0
    var parksensorsen = 0
    var frontmotionsensoren = 0
    var rearmotionsensoren = 0
    var audiorec = 0
    var speakervolume = 0
    var wifibandwidth = 0
    var timeregion = 0
    /**
     * The only field that is not an Int. It starts as null and is copied as a string rather than
     * through setValue.
     */
    var time: String? = null
    var memoryassign = 0
    var language = 0
    var secureled = 0
    var speedunit = 0
    var speedmode = 0
    var wifionauto = 0
    var summertime = 0
    var hdr = 0
    var drivetimelapse = 0
    var alertevent = 0
    var ongps = 0
    var sleepmode = 0



    /**
     * These rear-camera fields are copied and mirrored exactly like the ones above.
     */
    var reartype = 0
    var rearuse = 0
    var rearCamAcpSecurity = 0
    var rearCamAcpFlip = 0
    var rearCamAcpBright = 0
    var rearCamAcpFps = 0

    var driveIspMode = 0
    var parkIspMode = 0




    //Holds the list of selectable countries
    object SCDCountry {
        /**
         * Its position order matches the index mapping in getselectedval_ISOCODE: index 0 "UNITED
         * STATES" gives "US", and index 5 "UNITED KINGDOM" gives "GB".
         */
        var contry_list = ArrayList<String>()

        /**
         * Assigns a fresh list before adding, so repeated calls never duplicate names. Until the
         * first call the list is empty.
         */
        fun init(){
            contry_list = ArrayList()
            contry_list.add("UNITED STATES")
            contry_list.add("AUSTRALIA")
            contry_list.add("JAPAN")
            contry_list.add("SINGAPORE")
            contry_list.add("MALAYSIA")
            contry_list.add("UNITED KINGDOM")
            contry_list.add("ISRAEL")
        }

        /**
         * Returns "" for any index outside 0..6, for example -1 or 7, and never returns null
         * despite the nullable return type.
         */
        fun getselectedval_ISOCODE(selected_country_val: Int): String? {
            var ret = ""
            when (selected_country_val) {
                0 -> ret = "US"
                1 -> ret = "AU"
                2 -> ret = "JP"
                3 -> ret = "SG"
                4 -> ret = "MY"
                5 -> ret = "GB"
                6 -> ret = "IL"
                else -> {}
            }
            return ret
        }

        /**
         * Uses a separate, sparse index table from the one above: 77 gives "GB", while an unlisted
         * index such as 2 gives "". Callers must not mix indices between the two functions.
         */
        fun getselectedval_ISOCODE_D21(selected_country_val: Int): String? {
            var ret = ""
            when (selected_country_val) {
                1 -> ret = "AE"
                12 ->  ret = "AT"
                13 -> ret = "AU"
                17 -> ret = "BA"
                20 -> ret = "BE"
                22 -> ret = "BG"
                23 -> ret = "BH"
                31 -> ret = "BR"
                36 -> ret = "BY"
                38 ->  ret = "CA"
                48 -> ret = "CN"
                56 -> ret = "CZ"
                57 -> ret = "DE"
                59 -> ret = "DK"
                64 -> ret = "EE"
                68 -> ret = "ES"
                70 -> ret = "FI"
                75 ->  ret = "FR"
                77  -> ret = "GB"
                89 -> ret = "GR"
                98 -> ret = "HR"
                100 -> ret = "HU"
                103 -> ret = "IE"
                104  -> ret = "IL"
                110 -> ret = "IS"
                111 -> ret = "IT"
                115 -> ret = "JP"
                125 -> ret = "KW"
                135 -> ret = "LT"
                136 ->  ret = "LU"
                137 -> ret = "LV"
                155  -> ret = "MT"
                160 -> ret = "MY"
                168 -> ret = "NL"
                169 ->  ret = "NO"
                175 -> ret = "OM"
                182  -> ret = "PL"
                187 -> ret = "PT"
                190 -> ret = "QA"
                192 -> ret = "RO"
                193 -> ret = "RS"
                194 ->  ret = "RU"
                200 -> ret = "SE"
                201 -> ret = "SG"
                203 -> ret = "SI"
                205  -> ret = "SK"
                228 -> ret = "TR"
                236 -> ret = "US"
                else -> {}
            }
            return ret
        }


        /**
         * -1 and any unlisted value both give "". Only 0 and 1 map to a code, and the result is
         * never null.
         */
        fun getselectedval_VOICE_PACK_CODE(selected_voicePack_val: Int): String? {
            var ret = ""
            when (selected_voicePack_val) {
                -1 -> ret = ""
                 0->ret = "ENG"
                 1->ret = "HEB"
                 else -> {}
            }
            return ret
        }
    }
}
