package kr.vellebex.vueroid.vo

// 녹화 영상 리스트용
data class DC_ListVO(
        var filename: String? = null,
        var thumbsize: String? = null,
        var thumbdata: String? = null,
        var thumbFile: String? = null,
        var thumbnail: ByteArray? = null,
        var date: String? = null,
        var camera: String? = null,
        var selected: Boolean? = false,
        var index: String? = null,
        var channel: String? = null,
        var files: ArrayList<DC_FilesListVO>? = null
)
