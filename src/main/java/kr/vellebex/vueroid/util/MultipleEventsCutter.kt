/*
 * Contract for running a callback while filtering out rapid repeat events.
 */
package kr.vellebex.vueroid.util

interface MultipleEventsCutter {

    fun processEvent(event: () -> Unit)

    companion object

}
