/*
 * Mutable singleton that holds selected videos, selected images and a path, shared process-wide.
 */
package kr.vellebex.vueroid.vo

import java.util.ArrayList

import kr.vellebex.data.model.Video

object FileViewr_SelectedList {
    var list = ArrayList<Video>()
    var i_list = ArrayList<Image>()
    var path: String? = ""
}
