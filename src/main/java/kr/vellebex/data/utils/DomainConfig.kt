package kr.vellebex.data.utils

import android.util.Log
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.io.use
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withContext
import kr.vellebex.data.Constants

object DomainConfig {
    /**
     * Null until a probe succeeds. A failed detection never resets it.
     */
    var isHttpsEnabled: Boolean? = null

    /**
     *  1. 호스트에 접속해 http/https 사용 여부를 확인한다.
     *  2. 연결이 가능하면 서비스 프로토콜이 https 인지 여부를 저장한다.
     */
    suspend fun configureProtocol() {
        val host = Constants.cameraHost?.substringBefore(':') ?: "192.168.111.1"

        // A stand-in named by Constants.CAMERA_HOST_PROPERTY serves plain http on its one port, so only that port is probed.
        val standInPort = Constants.cameraHost?.substringAfter(':', "80")?.toInt()
        val detectedProtocol = if (standInPort != null) (if (tryConnect(host, standInPort)) "http" else null) else detectProtocolFast(host)
        // When neither port answers, the previous value is kept as it is.
        if (detectedProtocol == null) {
            return
        }
        isHttpsEnabled = detectedProtocol == "https"
        Log.d("jdoe", "configureProtocol: protocol $detectedProtocol")
    }

    /**
     * 요청하는 호스트와 80, 443 port로 접속이 되는지 최대한 빠르게 확인하여, 연결 가능한 프로토콜을 ("https" | "http") 반환한다.
     */
    private suspend fun detectProtocolFast(host: String): String? = coroutineScope {
        val httpsPortResult = async {
            val port = 443
            if (tryConnect(host, port)) "https" else null
        }
        val httpPortResult = async {
            val port = 80
            if (tryConnect(host, port)) "http" else null
        }

        // 먼저 끝난 작업의 결과를 사용한다
        val detectedProtocol = select<String?> {
            httpsPortResult.onAwait { result ->
            result
            }
            httpPortResult.onAwait { result ->
            result
            }
        } ?: (httpsPortResult.await() ?: httpPortResult.await())

        // The first probe that finds a service decides the result. A probe that returns null
        // after using up its attempts waits for the other probe to finish.
        if (detectedProtocol == null) {
            // 서비스가 없는 경우
            httpsPortResult.cancel()
            httpPortResult.cancel()
            Log.d("jdoe", "No HTTP/HTTPS service detected at $host")
            null
        } else {
            // 서비스 확인시, 다른 하나의 요청은 취소한다
            if (detectedProtocol == "https") {
                // coroutineScope waits for all of its children, so the unfinished probe is
                // cancelled to return without waiting for its remaining retries.
                httpPortResult.cancel()
            } else {
                httpsPortResult.cancel()
            }
            detectedProtocol
        }
    }

    /**
     * Up to 5 attempts, each with an 800 ms connect timeout and 300 ms between attempts. The worst
     * case is 5 × 800 + 4 × 300 = 5200 ms before returning false.
     */
    internal suspend fun tryConnect(host: String, port: Int): Boolean =
        withContext(Dispatchers.IO) {
            var attempt = 0
            // 최대 5번 시도
            while (attempt < 5) {
                try {
                    Socket().use { socket ->
                        // TCP_NODELAY 설정: Nagle 알고리즘 비활성화하여 즉시 데이터 전송
                        socket.tcpNoDelay = true
                        socket.reuseAddress = false
                        socket.setSoLinger(true, 0)  // RST 패킷 사용으로 TIME_WAIT 방지

                        // 최대한 빠른 연결/타임아웃 시도
                        socket.connect(InetSocketAddress(host, port), 800)
                        Log.d("jdoe", "port ${port} ok (attempt ${attempt + 1})")
                        // Returning from inside use closes the socket first, so a successful probe
                        // holds no open connection.
                        return@withContext true
                    }
                } catch (e: Exception) {
                    Log.w("jdoe", "port $port failed (attempt ${attempt + 1}): ${e.message}")
                    attempt++
                    if (attempt < 5) {
                        // 재시도 전 짧게 대기
                        delay(300)  // 300ms sleep
                    } else {
                        e.printStackTrace()
                    }
                }
            }
            return@withContext false
        }


}
