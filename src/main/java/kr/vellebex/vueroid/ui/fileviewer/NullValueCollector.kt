package kr.vellebex.vueroid.ui.fileviewer

import kotlinx.coroutines.flow.FlowCollector

// Passes only null values on to the downstream collector.
class NullValueCollector<T>(private val collector: FlowCollector<T?>) : FlowCollector<T?> {

    override suspend fun emit(value: T?) {
        // Non-null values are dropped here and never reach the downstream collector.
        if (value == null) {
            collector.emit(value)
        }
    }
}
