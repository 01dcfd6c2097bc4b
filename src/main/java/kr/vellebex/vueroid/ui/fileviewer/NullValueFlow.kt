/*
 * Wraps an InformationVO flow and passes on, through NullValueCollector, only the null values,
 * while the upstream still runs to completion.
 */
package kr.vellebex.vueroid.ui.fileviewer

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kr.vellebex.data.model.InformationVO

class NullValueFlow(private val upstream: Flow<InformationVO>) : Flow<InformationVO?> {

    override suspend fun collect(collector: FlowCollector<InformationVO?>) {
        upstream.collect(NullValueCollector(collector))
    }
}
