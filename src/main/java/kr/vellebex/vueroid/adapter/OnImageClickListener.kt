/*
 * Callback contract for reacting to a tap or a long press on an Image.
 */
package kr.vellebex.vueroid.adapter

import kr.vellebex.vueroid.vo.Image

interface OnImageClickListener {
    fun onItemClick(image: Image)
    fun onItemLongClick(image: Image)
}
