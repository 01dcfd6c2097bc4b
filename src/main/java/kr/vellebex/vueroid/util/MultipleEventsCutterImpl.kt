/*
 * Runs an event only if at least one second of wall-clock time has passed since the previous call.
 */
package kr.vellebex.vueroid.util

internal class MultipleEventsCutterImpl : MultipleEventsCutter {

    private var lastEventTimeMs: Long = 0

    override fun processEvent(event: () -> Unit) {
        if (getNow() - lastEventTimeMs >= 1000L) {
            event.invoke()

        }
        // Updated even when the event is dropped, so calls under a second apart keep being
        // ignored.
        lastEventTimeMs = getNow()
    }

    private fun getNow(): Long {
        return System.currentTimeMillis()
    }

}
