/*
 * Copies a response body into a file on the IO dispatcher and reports progress as a flow. It emits
 * Downloading(0) first, then a percentage after each 8 KB chunk, then Finished with the path. If
 * any exception occurs, it emits Failed instead.
 */
package kr.vellebex.data.utils

import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kr.vellebex.data.model.FileDownloadState
import okhttp3.ResponseBody

fun ResponseBody.saveFile(destinationPath: String): Flow<FileDownloadState> {
    return flow {
        try {
            emit(FileDownloadState.Downloading(0))
            val file = File(destinationPath)
            byteStream().use { input ->
                FileOutputStream(file).use { output ->
                    val totalBytes = contentLength()
                    val buffer = ByteArray(1024 * 8)
                    var bytesRead: Int
                    var totalBytesRead = 0L
                    while (input.read(buffer).also { bytesRead = it } >= 0) {
                        output.write(buffer, 0, bytesRead)
                        totalBytesRead += bytesRead
                        // When the length is not positive (OkHttp reports -1 when it is unknown),
                        // no percentages are emitted between Downloading(0) and Finished.
                        if (totalBytes > 0) {
                            // Multiplying before dividing keeps integer precision, e.g. 50_000 of
                            // 200_000 bytes gives 25.
                            val progress = (totalBytesRead * 100 / totalBytes).toInt()
                            emit(FileDownloadState.Downloading(progress))
                        }
                    }
                }
            }
            emit(FileDownloadState.Finished(destinationPath))
        } catch (e: Exception) {
            emit(FileDownloadState.Failed)
            e.printStackTrace()
        }
    }.flowOn(Dispatchers.IO).distinctUntilChanged()
}
