/*
 * Forwards each upstream Int to the downstream collector only when it is 1 and silently drops
 * every other value.
 */
package kr.vellebex.vueroid.ui.live.video

import kotlinx.coroutines.flow.FlowCollector

class ChangeOrientationFilterOneCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Int> {

    // Passes on only values equal to 1
    override suspend fun emit(value: Int) {
        if (value == 1) {
            downstream.emit(value)
        }
    }
}
