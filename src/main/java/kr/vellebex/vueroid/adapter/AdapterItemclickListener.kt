/*
 * Contract for reporting row taps and typed actions from adapters.
 */
package kr.vellebex.vueroid.adapter

interface AdapterItemclickListener {
    fun onItemClick(position: Int)
    fun onActionClick(actiontype: String, data: Any?)
}
