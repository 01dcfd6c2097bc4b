package kr.vellebex.data.model

import android.content.Context
import kr.vellebex.data.R
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.utils.Utils.isSafetyCamEnable

object InitSetting {
    data class SettingItem(
        var countryName : Int,
        var nameCode: String,
        val d21code: Int,
        val d20code: Int,
    ) {
        /**
         * countryName holds a string resource id. getString throws if the id is not in the app's
         * resources.
         */
        fun getName(context: Context): String {
            return context.getString(countryName)
        }
    }

    /**
     * These seven entries use the same codes as in safetyDBCountries, in line with the
     * seven-country limit of SafetySupport.SEVEN.
     */
    var safetyDBCountries7 = listOf(
        SettingItem(R.string.country_name_us, "US", 236, 236),
        SettingItem(R.string.country_name_au, "AU", 13, 13),
        SettingItem(R.string.country_name_jp, "JP", 115, 115),
        SettingItem(R.string.country_name_sg, "SG", 201, 201),
        SettingItem(R.string.country_name_my, "MY", 160, 160),
        SettingItem(R.string.country_name_gb, "GB", 77, 77),
        SettingItem(R.string.country_name_il, "IL", 104, 104)
    )

    /**
     * Every entry has equal d21code and d20code, so both lookups return the same item. The last
     * entry, with code 256 and an empty nameCode, stands for all other countries.
     */
    var safetyDBCountries = listOf(
        SettingItem(R.string.country_name_au, "AU", 13, 13),
        SettingItem(R.string.country_name_at, "AT", 12, 12),
        SettingItem(R.string.country_name_bh, "BH", 23, 23),
        SettingItem(R.string.country_name_by, "BY", 36, 36),
        SettingItem(R.string.country_name_be, "BE", 20, 20),
        SettingItem(R.string.country_name_ba, "BA", 17, 17),
        SettingItem(R.string.country_name_br, "BR", 31, 31),
        SettingItem(R.string.country_name_bg, "BG", 22, 22),
        SettingItem(R.string.country_name_ca, "CA", 38, 38),
        SettingItem(R.string.country_name_cn, "CN", 48, 48),
        SettingItem(R.string.country_name_hr, "HR", 98, 98),
        SettingItem(R.string.country_name_cz, "CZ", 56, 56),
        SettingItem(R.string.country_name_dk, "DK", 59, 59),
        SettingItem(R.string.country_name_ee, "EE", 64, 64),
        SettingItem(R.string.country_name_fi, "FI", 70, 70),
        SettingItem(R.string.country_name_fr, "FR", 75, 75),
        SettingItem(R.string.country_name_de, "DE", 57, 57),
        SettingItem(R.string.country_name_gr, "GR", 89, 89),
        SettingItem(R.string.country_name_hu, "HU", 100, 100),
        SettingItem(R.string.country_name_is, "IS", 110, 110),
        SettingItem(R.string.country_name_ie, "IE", 103, 103),
        SettingItem(R.string.country_name_il, "IL", 104, 104),
        SettingItem(R.string.country_name_it, "IT", 111, 111),
        SettingItem(R.string.country_name_jp, "JP", 115, 115),
        SettingItem(R.string.country_name_kw, "KW", 125, 125),
        SettingItem(R.string.country_name_lv, "LV", 137, 137),
        SettingItem(R.string.country_name_lt, "LT", 135, 135),
        SettingItem(R.string.country_name_lu, "LU", 136, 136),
        SettingItem(R.string.country_name_mt, "MT", 155, 155),
        SettingItem(R.string.country_name_nl, "NL", 168, 168),
        SettingItem(R.string.country_name_no, "NO", 169, 169),
        SettingItem(R.string.country_name_om, "OM", 175, 175),
        SettingItem(R.string.country_name_pl, "PL", 182, 182),
        SettingItem(R.string.country_name_pt, "PT", 187, 187),
        SettingItem(R.string.country_name_qa, "QA", 190, 190),
        SettingItem(R.string.country_name_ro, "RO", 192, 192),
        SettingItem(R.string.country_name_ru, "RU", 194, 194),
        SettingItem(R.string.country_name_rs, "RS", 193, 193),
        SettingItem(R.string.country_name_sg, "SG", 201, 201),
        SettingItem(R.string.country_name_my, "MY", 160, 160),
        SettingItem(R.string.country_name_sk, "SK", 205, 205),
        SettingItem(R.string.country_name_si, "SI", 203, 203),
        SettingItem(R.string.country_name_es, "ES", 68, 68),
        SettingItem(R.string.country_name_se, "SE", 200, 200),
        SettingItem(R.string.country_name_tr, "TR", 228, 228),
        SettingItem(R.string.country_name_ae, "AE", 1, 1),
        SettingItem(R.string.country_name_gb, "GB", 77, 77),
        SettingItem(R.string.country_name_us, "US", 236, 236),
        SettingItem(R.string.country_name_others, "", 256, 256)
    )

    /**
     * Here d20code is always d21code + 1, so the same string finds different entries. "1" finds
     * HEB by d21code but ENG by d20code.
     */
    val voiceCountries = listOf(
        SettingItem(R.string.country_voice_pack_name_en, "ENG", 0, 1),
        SettingItem(R.string.country_voice_pack_name_he, "HEB", 1, 2),
        SettingItem(R.string.country_voice_pack_name_th, "THA", 2, 3),
        SettingItem(R.string.country_voice_pack_name_es, "ESP", 3, 4),
        SettingItem(R.string.country_voice_pack_name_ae, "ARE", 4, 5),
        SettingItem(R.string.country_voice_pack_name_pl, "POL", 5, 6),
        SettingItem(R.string.country_voice_pack_name_vn, "VNM", 6, 7),
        SettingItem(R.string.country_voice_pack_name_de, "DEU", 7, 8),
        SettingItem(R.string.country_voice_pack_name_tr, "TUR", 8, 9),
        SettingItem(R.string.country_voice_pack_name_fr, "FRA", 9, 10),
        SettingItem(R.string.country_voice_pack_name_nl, "NLD", 10, 11),
        SettingItem(R.string.country_voice_pack_name_it, "ITA", 11, 12)
    )

    val voiceCountries2 = listOf(
        SettingItem(R.string.country_voice_pack_name_en, "ENG", 0, 1),
        SettingItem(R.string.country_voice_pack_name_he, "HEB", 1, 2)
    )

    fun String.getSafetyDBSettingItemByD21code(): SettingItem? {
        // Matches on the decimal text of the code, so "013" or " 13" does not find AU. The first
        // matching entry wins.
        return safetyDBCountries.firstOrNull{ it.d21code.toString() == this }
    }

    fun String.getVoicePackSettingItemByD21code(): SettingItem? {
        return voiceCountries.firstOrNull{ it.d21code.toString() == this }
    }

    fun String.getSafetyDBSettingItemByD20code(): SettingItem? {
        return safetyDBCountries.firstOrNull{ it.d20code.toString() == this }
    }

    /**
     * Searches voiceCountries only. Entries that exist only in voiceCountries2 are never returned.
     */
    fun String.getVoicePackSettingItemByD20code(): SettingItem? {
        return voiceCountries.firstOrNull{ it.d20code.toString() == this }
    }

    /**
     * Used for any name containing "D21" that has no exact entry in deviceCapabilities.
     */
    private val defaultD21Capability = DeviceCapability(
        VoicePackSupport.TWO_LANG,
        SafetySupport.FULL,
        GmtSupport.SUPPORTED
    )

    /**
     * Default capability for "D20" in case:
     * Capability item (D20, VP:X) not defined on the map below
     */
    private val defaultD20Capability = DeviceCapability(
        VoicePackSupport.NONE,
        SafetySupport.FULL,
        GmtSupport.NOT_SUPPORTED
    )

    /**
     * Default capability for "D10" in case:
     * Capability item (D10, VP:X) not defined on the map below
     */
    private val defaultD10Capability= DeviceCapability(
        VoicePackSupport.NONE,
        SafetySupport.SEVEN,
        GmtSupport.NOT_SUPPORTED
    )

    /**
     * Keys must be uppercase, because lookups compare against the uppercased model name. A
     * mixed-case key could never match.
     */
    private val deviceCapabilities = mapOf(
        /* D21 */
        "D21-4K" to DeviceCapability(
            VoicePackSupport.FULL,
            SafetySupport.FULL,
            GmtSupport.SUPPORTED //TIME SYNC을 지원하는 모델
        ),
        "D40-Q2" to DeviceCapability(
            VoicePackSupport.FULL,
            SafetySupport.FULL,
            GmtSupport.NOT_SUPPORTED
        ),
        /* D20 */
        "D20-Q2-PLUS" to DeviceCapability(
            VoicePackSupport.FULL,
            SafetySupport.FULL,
            GmtSupport.NOT_SUPPORTED
        ),
        "D20-F2" to DeviceCapability(
            VoicePackSupport.FULL,
            SafetySupport.FULL,
            GmtSupport.NOT_SUPPORTED
        ),
        "D20-F2E" to DeviceCapability(
            VoicePackSupport.FULL,
            SafetySupport.NONE,
            GmtSupport.NOT_SUPPORTED
        ),
        "U22-QHD" to DeviceCapability(
            VoicePackSupport.NONE,
            SafetySupport.ONLY_1,
            GmtSupport.NOT_SUPPORTED
        ),
        "U4K" to DeviceCapability(
            VoicePackSupport.NONE,
            SafetySupport.ONLY_1,
            GmtSupport.NOT_SUPPORTED
        ),
        "D20-F2E_1CH" to DeviceCapability(
            VoicePackSupport.FULL,
            SafetySupport.NONE,
            GmtSupport.NOT_SUPPORTED
        ),
        "ZERO_FHD" to DeviceCapability(
            VoicePackSupport.FULL,
            SafetySupport.NONE,
            GmtSupport.NOT_SUPPORTED
        ),
        /* D10 */
        "ATLAS-X" to DeviceCapability(
            VoicePackSupport.NONE,
            SafetySupport.NONE,
            GmtSupport.NOT_SUPPORTED
        ),
        "ATLAS-X_1CH" to DeviceCapability(
            VoicePackSupport.NONE,
            SafetySupport.NONE,
            GmtSupport.NOT_SUPPORTED
        ),
        "ATLAS-X+" to DeviceCapability(
            VoicePackSupport.NONE,
            SafetySupport.ONLY_1,
            GmtSupport.NOT_SUPPORTED
        ),
        "ATLAS-X+_1CH" to DeviceCapability(
            VoicePackSupport.NONE,
            SafetySupport.ONLY_1,
            GmtSupport.NOT_SUPPORTED
        ),
    )

    enum class VoicePackSupport {
        /** Voice pack is not supported at all */
        NONE,

        /** Supports only two-language voice packs */
        TWO_LANG,

        /** Supports full voice pack functionality across all available languages */
        FULL
    }

    enum class SafetySupport {
        /** Safety features are not supported */
        NONE,

        /** Supports safety features with maximum of 7 countries */
        SEVEN,

        /** Supports complete safety feature set across all available countries */
        FULL,

        /** Supports safety features for only one country */
        ONLY_1
    }

    enum class GmtSupport {
        /** GMT/time calibration is not supported */
        NOT_SUPPORTED,

        /** GMT/time calibration is fully supported */
        SUPPORTED
    }

    /**
     * Represents the capabilities of a device model.
     * Contains feature support information for voice packs, safety features and GMT.
     *
     * @property voicePack Voice pack support level
     * @property safety Safety feature support level
     * @property gmt GMT support level
     */
    data class DeviceCapability(
        val voicePack: VoicePackSupport,
        val safety: SafetySupport,
        val gmt: GmtSupport
    ) {
        /**
         * Checks if the device supports any level of safety features.
         *
         * @return true if safety features are supported, false otherwise
         */
        fun isSupportSafety(): Boolean = safety != SafetySupport.NONE

        /**
         * Checks if the device supports voice packs.
         *
         * @return true if voice pack is supported, false otherwise
         */
        fun isSupportVoicePack(): Boolean = voicePack != VoicePackSupport.NONE
    }

    /**
     * Returns null for unknown models, for single-country safety, and for combinations that fit no
     * category.
     */
    fun getFeatureSupport(model: String): FeatureSupport? {
        val deviceCapability = getInitSettingCapability(model) ?: return null

        // 1) Get individual function support status
        val hasVoicePack = deviceCapability.voicePack != VoicePackSupport.NONE
        // isSupportSafety treats SEVEN, FULL and ONLY_1 all as supported.
        val hasSafety = deviceCapability.isSupportSafety()
        val hasGmtSupport = deviceCapability.gmt == GmtSupport.SUPPORTED

        // Single-country safety support maps to no feature category
        if (deviceCapability.safety == SafetySupport.ONLY_1) {
            // This check has to come before the category match. hasSafety is also true for ONLY_1,
            // so without it a model like "U4K" (NONE, ONLY_1, NOT_SUPPORTED) would be reported as
            // SAFETY_ONLY.
            return null
        }

        // 2) Apply feature categories based on function support status
        return when {
            // For example, defaultD21Capability (TWO_LANG, FULL, SUPPORTED) gives ALL, and
            // defaultD10Capability (NONE, SEVEN, NOT_SUPPORTED) gives SAFETY_ONLY.
            hasVoicePack && hasSafety && hasGmtSupport -> FeatureSupport.ALL
            hasVoicePack && hasSafety && !hasGmtSupport -> FeatureSupport.VOICE_SAFETY
            hasVoicePack && !hasSafety && !hasGmtSupport -> FeatureSupport.VOICE_ONLY
            // Every other combination returns null, including no voice pack and no safety
            // ("ATLAS-X"), and GMT support without both voice pack and safety.
            !hasVoicePack && hasSafety && !hasGmtSupport -> FeatureSupport.SAFETY_ONLY
            else -> null
        }
    }

    /**
     * Categorizes device features based on available functionality.
     */
    enum class FeatureSupport {
        /** All features (Safety, Voice pack, GMT) are available */
        ALL,

        /** Safety and Voice pack are available, GMT is not supported */
        VOICE_SAFETY,

        /** Only Voice pack is available */
        VOICE_ONLY,

        /** Only Safety feature is available */
        SAFETY_ONLY
    }

    /**
     * Retrieves the capability of a device based on its model name.
     * If the model is found in the predefined map, returns the exact capability.
     * Otherwise, falls back to default capabilities based on device series:
     * - D10 series -> defaultD10Capability
     * - D20 series with SafetyCam -> defaultD20Capability
     * - D21 series -> defaultD21Capability
     *
     * @param model The device model name
     * @return DeviceCapability if the input is valid, null otherwise
     */
    fun getInitSettingCapability(model: String?): DeviceCapability? {
        if (model == null) return null
        // Only the exact-map lookup uses the uppercased name. The series fallbacks below test the
        // original string, so "d10-x" matches no map key and no series, and returns null.
        val normalizedModel = model.uppercase()

        return when {
            // Exact entries are checked before the series fallbacks so that listed models such as
            // "D20-F2E" keep their own capability instead of a series default.
            deviceCapabilities.containsKey(normalizedModel) ->
                deviceCapabilities[normalizedModel]
            // The fallback order is D10, then D20, then D21. A name containing both "D10" and
            // "D21" gets the D10 default.
            model.contains("D10") ->
                defaultD10Capability

            // A D20 name for which Utils.isSafetyCamEnable is false gets no D20 default. It goes
            // on to the "D21" test and otherwise returns null.
            model.contains("D20") && model.isSafetyCamEnable() ->
                defaultD20Capability

            model.contains("D21") ->
                defaultD21Capability

            else -> null
        }
    }

    /**
     * time is the position code "0".."24", not the offset itself. The offset cannot be computed
     * from it: "7" is +05:30, while "8" is +05.
     */
    enum class GMT(val time: String, val cityName: Int, val gmtStr: String) {
        GMT_P_12("0", R.string.gmt_p_12, "+12"),
        GMT_P_11("1", R.string.gmt_p_11, "+11"),
        GMT_P_10("2", R.string.gmt_p_10, "+10"),
        GMT_P_9("3", R.string.gmt_p_9, "+09"),
        GMT_P_8("4", R.string.gmt_p_8, "+08"),
        GMT_P_7("5", R.string.gmt_p_7, "+07"),
        GMT_P_6("6", R.string.gmt_p_6, "+06"),
        GMT_P_5_30("7", R.string.gmt_p_5_30, "+05:30"),
        GMT_P_5("8", R.string.gmt_p_5, "+05"),
        GMT_P_4("9", R.string.gmt_p_4, "+04"),
        GMT_P_3("10", R.string.gmt_p_3, "+03"),
        GMT_P_2("11", R.string.gmt_p_2, "+02"),
        GMT_P_1("12", R.string.gmt_p_1, "+01"),
        GMT_P_0("13", R.string.gmt_p_0, "+00"),
        GMT_M_1("14", R.string.gmt_m_1, "-01"),
        GMT_M_2("15", R.string.gmt_m_2, "-02"),
        GMT_M_3("16", R.string.gmt_m_3, "-03"),
        GMT_M_4("17", R.string.gmt_m_4, "-04"),
        GMT_M_5("18", R.string.gmt_m_5, "-05"),
        GMT_M_6("19", R.string.gmt_m_6, "-06"),
        GMT_M_7("20", R.string.gmt_m_7, "-07"),
        GMT_M_8("21", R.string.gmt_m_8, "-08"),
        GMT_M_9("22", R.string.gmt_m_9, "-09"),
        GMT_M_10("23", R.string.gmt_m_10, "-10"),
        GMT_M_12("24", R.string.gmt_m_12, "-12")
        ;

        companion object {
            fun convert(context: Context, time: String?): String? {
                // Matches time by exact string. A null or unknown code returns null, not a default
                // zone.
                return GMT.entries.firstOrNull { it.time == time }?.let {
                    context.getString(it.cityName)
                }
            }
        }
    }
}
