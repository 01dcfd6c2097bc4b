/*
 * Turns a stream of WorkManager WorkInfo updates into voice pack download statuses. Each upstream
 * update is logged and mapped to exactly one emitted status, so the flow is cold and ends when the
 * upstream ends.
 */
package kr.vellebex.data.repository

import android.util.Log

import androidx.work.WorkInfo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import kr.vellebex.data.model.VoicePackDownloadStatus

class VoicePackDownloadFlow(
    private val upstream: Flow<WorkInfo>
) : Flow<VoicePackDownloadStatus> {
    override suspend fun collect(collector: FlowCollector<VoicePackDownloadStatus>) {
        upstream.collect { value ->
            Log.d("vplog", "downloadFirmware: ${value.id} ${value.state.name} ${value.progress.getInt("key_progress", 0)}")
            collector.emit(when (value.state) {
                WorkInfo.State.SUCCEEDED -> {
                    Log.d("vplog", "vplog: ${value.outputData.getString("key_result_file_path")}")
                    // A succeeded work whose output lacks the result file path is reported as
                    // Failed rather than Finished.
                    value.outputData.getString("key_result_file_path")?.let {
                        VoicePackDownloadStatus.Finished(it)
                    } ?: VoicePackDownloadStatus.Failed
                }
                WorkInfo.State.FAILED -> VoicePackDownloadStatus.Failed
                WorkInfo.State.CANCELLED -> VoicePackDownloadStatus.Cancel
                else -> {
                    // Any other state, such as enqueued, blocked or running, counts as in
                    // progress, and progress defaults to 0 until the worker reports one.
                    VoicePackDownloadStatus.Downloading(
                        value.progress.getInt("key_progress", 0)
                    )
                }
            })
        }
    }
}
