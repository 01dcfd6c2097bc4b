/*
 * Logs each HTTP call to Logcat as two boxed blocks. The request block is written before the call
 * proceeds. The response block shows status, headers, elapsed time and a peeked body. Multipart
 * request bodies are skipped, and the response body is only peeked, so the caller can still read
 * it. Any exception raised while proceeding or while logging the response is swallowed and
 * replaced by a synthetic 503 response, so callers get an error status instead of a thrown
 * IOException.
 */
package kr.vellebex.data.utils

import android.util.Log
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

class PrettyHttpLoggerInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val method = request.method
        val url = request.url.toString()
        val headers = request.headers
        val requestBody = request.body
        val requestContentType = requestBody?.contentType()?.toString() ?: ""
        val isMultipart = requestContentType.contains("multipart", ignoreCase = true)

        // This is taken before the request log is built, so the reported duration also includes
        // that logging time.
        val startTime = System.nanoTime()

        val logBuilder = StringBuilder()
        logBuilder.appendLine("┌" + "────────────────────" + "[🚀 Request]" + "────────────────────" + "┐")
        logBuilder.appendLine("│ 🔸 Method : $method")
        logBuilder.appendLine("│ 🔸 URL    : $url")
        logBuilder.appendLine("│ 📦 Headers:")
        for ((name, value) in headers) {
            logBuilder.appendLine("│     🔹 $name : $value")
        }

        if (!isMultipart && request.body != null) {
            val buffer = Buffer()
            // writeTo serializes the whole body into a separate buffer, and the body is written
            // again when the chain proceeds. Only the first 2048 characters are logged.
            requestBody!!.writeTo(buffer)
            val bodyString = buffer.readUtf8().take(2048)
            logBuilder.appendLine("📝 Body:")
            logBuilder.appendLine("   💬 $bodyString")
        } else if (isMultipart) {
            logBuilder.appendLine("📝 Body: ✋ (multipart skipped)")
        }

        logBuilder.appendLine("└" + "────────────────────" + "────────────────────" + "────────────" + "┘")
        Log.d("🌈HTTP_LOGGER", logBuilder.toString())

        var proceeded: Response? = null
        // Exceptions thrown by chain.proceed also land in the catch, so network failures become
        // the 503 response below.
        return try {
            val response = chain.proceed(request)
            proceeded = response
            // Converts nanoseconds to milliseconds, e.g. 250_000_000 ns becomes 250 ms.
            val duration = (System.nanoTime() - startTime) / 1_000_000
            val responseLog = StringBuilder()
            responseLog.appendLine("┌" + "────────────────────" + "[🔽 Response ${request.url.encodedPath}]" + "───────────────────" + "┐")
            responseLog.appendLine("│ ✅ Status : ${response.code} ${response.message} (${duration}ms)")
            responseLog.appendLine("│ 📦 Headers:")
            for ((name, value) in response.headers) {
                responseLog.appendLine("│     🔹 $name : $value")
            }

            // peekBody copies at most 2048 bytes without consuming the body, so the returned
            // response stays readable.
            val bodyStr = response.peekBody(2048).string() ?: "(no body)"
            responseLog.appendLine("│ 📝 Body:")
            bodyStr.lines().forEach { line ->
                responseLog.appendLine("│     💬 $line")
            }
            responseLog.appendLine("└" + "────────────────────" + "────────────────────" + "────────────" + "┘")
            Log.d("🌈HTTP_LOGGER", responseLog.toString())
            return  response
        } catch (e: Exception) {
            Log.e("🌈HTTP_LOGGER", "Error logging request: ${e.message}")
            e.printStackTrace()
            // Closes a response that was already obtained when logging failed, since the caller
            // receives the synthetic one instead.
            proceeded?.close()
            return Response.Builder()
                .request(chain.request())
                .protocol(Protocol.HTTP_1_1)
                .code(503)
                .message("Mobile Internet Error")
                .body("".toResponseBody(null))
                .build()
        }
    }
}
