package kr.vellebex.data.model

enum class DownloadStatus {
    DOWNLOADING, // 다운로드 중
    COMPLETED, // 다운로드 완료
    FAILED // 다운로드 실패
}
