/*
 * Forwards each upstream Int to the downstream collector only when it is 2 and silently drops
 * every other value.
 */
package kr.vellebex.vueroid.ui.live.video

import kotlinx.coroutines.flow.FlowCollector

class ChangeOrientationFilterTwoCollector(
    private val downstream: FlowCollector<Int>
) : FlowCollector<Int> {

    // Passes on only values equal to 2
    override suspend fun emit(value: Int) {
        if (value == 2) {
            downstream.emit(value)
        }
    }
}
