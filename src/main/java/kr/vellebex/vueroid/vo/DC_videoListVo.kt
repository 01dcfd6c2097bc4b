/*
 * Pairs a path with a list of recorded video entries.
 */
package kr.vellebex.vueroid.vo

data class DC_videoListVo (
        var path: String? = "",
        var list: ArrayList<DC_ListVO>? = null)
