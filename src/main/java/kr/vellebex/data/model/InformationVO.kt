package kr.vellebex.data.model

import com.google.gson.annotations.SerializedName
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.utils.Utils.isAtlas
import kr.vellebex.data.utils.Utils.isD20
import kr.vellebex.data.utils.Utils.isD21
import kr.vellebex.data.utils.Utils.isD40
import kr.vellebex.data.utils.Utils.isUVUE
import kr.vellebex.data.utils.Utils.isZERO

/**
 * 시스템 정보.
 */
data class InformationVO(
    /** 기기 이름. */
    @SerializedName("name")
    var name: String? = null,

    /** 제조사. */
    @SerializedName("company")
    var company: String? = null,
    /** 기기 모델. */
    @SerializedName("model")
    var model: String,
    /** 소프트웨어 버전. */
    @SerializedName("version")
    var version: String? = null,
    /** 운영체제(OS) 버전. */
    @SerializedName("osversion")
    var osversion: String? = null,
    /** 비디오 채널 정보 (ex: 2CH, 4CH). */
    @SerializedName("vchannels")
    var vchannels: String? = null,
    /** 연결 프로토콜. */
    @SerializedName("protocol")
    var protocol: String? = null,
    /** 단말 Mac address. */
    @SerializedName("macaddress")
    var macaddress: String,
    /** 카메라 SSID. */
    @SerializedName("ssid")
    var ssid: String? = null,
    /** 카메라 Password. */
    @SerializedName("netpasswd")
    var netpasswd : String? = null,
    /** gps 설치 여부. (ex: off, on)*/
    @SerializedName("ongpsver")
    var ongpsver: String? = null,
    /** 단말 설정 초기화 여부 ex(no, yes).*/
    @SerializedName("userinitsetting")
    var userinitsetting: String? = null,
    /** 단말 설정 언어 ex(Kor, Eng).*/
    @SerializedName("userlanguage")
    var userlanguage: String? = null,
    @SerializedName("userlanguagever")
    private var userLanguageVerRaw: String? = null,
    /** 단말 설정 국가 코드 ex(KR, US).*/
    @SerializedName("countrycode")
    var countrycode: String? = null,
    /** 단말 설정 GMT ex(GMT+9:00).*/
    @SerializedName("gmt")
    var gmt: String? = null,
    /** 카메라 Access Point 연결 여부 ex(off, on) */
    var ap : String = "",
    @SerializedName("transcoding")
    private var transcoding: String = "",

    ){

    /**
     * 기기 모델명을 기반으로 펌웨어 파일명을 반환.
     *
     * 모델명에 접두어를 붙여 펌웨어 파일명을 생성합니다.
     * 특정 제품군(ATLAS-X+ 등)은 이름이 다르므로 별도로 처리합니다.
     * 알 수 없는 모델은 "Vueroid_D18"을 반환합니다.
     */
    val firmwareName: String
        get() = when(model) {
            "D20" -> "Vueroid_$model"
            "D20-Q2" -> "Vueroid_$model"
            "D20-F2" -> "Vueroid_$model"
            "AR003" -> "DC_$model"
            "D20-Q2-PLUS" -> "Vueroid_$model"
            "D20-Q2-PLUSISR" -> "Vueroid_$model"
            "D20-F2EISR" -> "Vueroid_$model"
            "D20-F2E_1CH" -> "Vueroid_$model"
            "D20-Q2ISR" -> "Vueroid_$model"
            "D20-F2ISR" -> "Vueroid_$model"
            "D20-K" -> "Vueroid_$model"
            "D40-Q2" -> "Vueroid_$model"
            "ZERO" -> "Vueroid_$model"
            "D21" -> "Vueroid_$model"
            "ZERO_FHD" -> "Vueroid_$model"
            "D10-F2WI" -> "Vueroid_$model"
            "D10-F2WIISR" -> "Vueroid_$model"
            "D20-F3" -> "Vueroid_$model"
            "D21-4K" -> "Vueroid_$model"
            "ZERO2_FHD" -> "Vueroid_$model"
            "D10-F2WISR" -> "Vueroid_$model"
            "D10-FH3W" -> "Vueroid_$model"
            "D21-FHD-SOLO" -> "Vueroid_$model"
            "D21-ULTRA-SOLO" -> "Vueroid_$model"
            "D21-FHD-DUO" -> "Vueroid_$model"
            "D21-ULTRA-DUO" -> "Vueroid_$model"
            "D21-ULTRA-D" -> "Vueroid_$model"
            "D21-ULTRA-S" -> "Vueroid_$model"
            "D21-FHD-D" -> "Vueroid_$model"
            "D21-FHD-S" -> "Vueroid_$model"
            "D21-QHD-D" -> "Vueroid_$model"
            "D21-QHD-S" -> "Vueroid_$model"
            "D21-QHD-DUO" -> "Vueroid_$model"
            "D21-QHD-SOLO" -> "Vueroid_$model"
            "D21-LTE_FHD" -> "Vueroid_$model"
            "D10-FH3WISR" -> "Vueroid_$model"
            "U4K" -> "UVUE_PLUS_$model"
            "U22-QHD" -> "UVUE_PLUS_$model"
            "D10-F2W" -> "Vueroid_$model"
            "ATLAS-X" -> "VIRTUS_FLEET_$model"
            "ATLAS-X_1CH" -> "VIRTUS_FLEET_$model"
            "D20-QFH3" -> "Vueroid_$model"
            "D20-F2E" -> "Vueroid_$model"
            "D20-Q2E" -> "Vueroid_$model"
            "D20-QF2" -> "Vueroid_$model"
            "D21-FHD" -> "Vueroid_$model"
            "D21-QHD" -> "Vueroid_$model"

            "FX2" -> "IROAD_$model"
            "FX3" -> "IROAD_$model"
            "ATLAS-X+" -> "VIRTUS_FLEET_ATLAS-X-PLUS"
            "ATLAS-X+_1CH" -> "VIRTUS_FLEET_ATLAS-X-PLUS_1CH"
            else -> {
                "Vueroid_D18"
            }
        }

    /**
     * This uses the same Utils.isD21 test as shouldRebootAfterSafetyUpdate. Changing which models
     * Utils.isD21 matches also changes which devices skip the reboot after a safety update.
     */
    fun isD21(): Boolean {
        return model.isD21()
    }
    /**
     * This check also returns true for every model that Utils.isZERO matches, so a ZERO device
     * passes both isD20 and isZERO. A when or if chain that tests isD20 first will handle ZERO
     * devices as D20 and never reach a ZERO branch placed after it.
     */
    fun isD20(): Boolean {
        return model.isD20() || model.isZERO()
    }
    /**
     * Use this check when ZERO devices must be told apart from D20 devices, because isD20 alone
     * cannot separate the two.
     */
    fun isZERO():Boolean{
        return model.isZERO()
    }
    /**
     * 모델이 D40 계열인지 판별합니다.
     */
    fun isD40(): Boolean = model.isD40()

    /** ATLAS 계열 판별. */
    fun isAtlas(): Boolean = model.isAtlas()

    /** UVUE 계열 판별. */
    fun isUVUE(): Boolean = model.isUVUE()

    /** 기기 표시용 모델명 (ATLAS-X+ → ATLAS X, ATLAS-X+_1CH → ATLAS X 1CH 등) */
    val displayName: String
        get() = when (model) {
            "ATLAS-X+", "ATLAS-X" -> "ATLAS X"
            "ATLAS-X+_1CH", "ATLAS-X_1CH" -> "ATLAS X 1CH"
            else -> model
        }

    /** Safety update 후 reboot 필요 여부. D21, U4K는 제외 (false 반환). */
    fun shouldRebootAfterSafetyUpdate(): Boolean = !model.isD21() && model != "U4K"

    /**
     * Transcoding counts as supported only when the raw value equals "support" in any letter case,
     * so "Support" or "SUPPORT" also pass. The default empty string, and any other value, give
     * false. This flag stays private and is exposed only through this check.
     */
    val isSupportTranscoding: Boolean
        get() = transcoding.equals("support", ignoreCase = true)

    /** 언어별 데이터 버전 표시 */
    val userLanguageVerDisplay: String
        get() = if (userLanguageVerRaw == "2025.1.1") "2024.01.02" else (userLanguageVerRaw ?: "")
}
