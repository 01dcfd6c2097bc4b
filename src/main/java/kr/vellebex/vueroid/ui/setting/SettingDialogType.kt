package kr.vellebex.vueroid.ui.setting

/**
 * Ordinals follow declaration order; append new dialog types at the end if anything relies on
 * ordinals or ordering.
 */
enum class SettingDialogType {
    DEVICE_INFO,            // 장치 정보
    WARNING_RESTART,        // 경고 - 재시작 필요
    PASSWORD_CHANGE,        // 비밀번호 변경
    PASSWORD_CHANGE_DONE,   // 비밀번호 변경 적용 완료
    AP_CHANGE,              // AP 변경
    SAFETY_LATEST_VERSION,      // 안전운전 최신 버전 사용중
    SAFETY_UPGRADE_AVAILABLE,   // 안전운전 업그레이드 가능
    VOICE_PACK_LATEST_VERSION,      // 음성팩 최신 버전 사용중
    VOICE_PACK_UPGRADE_AVAILABLE,   // 음성팩 업그레이드 가능
    FIRMWARE_LATEST_VERSION,     // 펌웨어 최신 버전 사용중
    FIRMWARE_UPGRADE_AVAILABLE,  // 펌웨어 업그레이드 가능
    RESET,                  // 장치 리셋
    FORMAT,                 // 장치 포맷
    FIRMWARE_UPDATE_DONE,   // 펌웨어 업데이트 완료
    SAFETY_UPDATE_DONE,     // 안전운전 업데이트 완료
    SETTING_DONE,           // 장치 셋팅 변경 완료
    BATTERY_11_WARNING      // 배터리 11% 경고
}
