/*
 * Callback contract for reacting to a tap or a long press on a Video.
 */
package kr.vellebex.vueroid.adapter

import kr.vellebex.data.model.Video

interface OnVideoClickListener {

    fun onItemClick(video: Video)
    fun onItemLongClick(video: Video)
}
