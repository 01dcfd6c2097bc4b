/*
 * Measures how long a TCP connect to a fixed host and port takes and writes the average and jitter
 * into a text field of an inflated view binding. Each constructor inflates the binding and then
 * calls init. Init hides the view and posts a coroutine on the view tree's lifecycle scope. That
 * coroutine loops forever, calling measureTrueTcpLatency on the IO dispatcher and switching to
 * Main to update the text.
 */
package kr.vellebex.vueroid.util

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kr.vellebex.data.Constants
import kr.vellebex.vueroid.databinding.ViewVideoInfoBinding
import org.videolan.libvlc.interfaces.IMedia
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.math.abs
import kotlin.math.roundToInt

class VideoInfoView : LinearLayout {
    internal val TAG = "VLC_DECODER"
    constructor(context: Context) : super(context) {
        // The binding must be assigned before init runs, because init reads binding.delay.
        binding = ViewVideoInfoBinding.inflate(LayoutInflater.from(context), this, true)
        init()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = ViewVideoInfoBinding.inflate(LayoutInflater.from(context), this, true)
        init()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = ViewVideoInfoBinding.inflate(LayoutInflater.from(context), this, true)
        init()
    }

    lateinit var binding: ViewVideoInfoBinding
    private fun init() {
        visibility = View.GONE
        // Posting defers the lookup of the lifecycle owner. If no owner is found, the null-safe
        // chain launches nothing and the text is never updated.
        binding.delay.post {
            // Keeps measuring the connection latency and shows it for as long as the lifecycle lives
            findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                while (true) {
                    // A round sleeps 500 ms after each of its five attempts, so the text refreshes
                    // roughly every 2.5 s or more.
                    val (avg,jitter) = measureTrueTcpLatency(Constants.IP,9010)
                    withContext(Dispatchers.Main) {
                        binding.delay.text = "${avg.roundToInt()}ms / ${jitter.roundToInt()}ms"
                        Log.d(TAG, "평균지연=${avg.roundToInt()}ms / Jitter=${jitter.roundToInt()}ms")
                    }
                }
            }
        }

    }
    fun updateInfo(media: IMedia) {
    }
    /**
     * Opens and closes repeatCount sockets in a row and returns the mean connect time in
     * milliseconds and the mean absolute deviation from it.
     */
    suspend fun measureTrueTcpLatency(
        host: String,
        port: Int,
        repeatCount: Int = 5
    ): Pair<Double, Double> = withContext(Dispatchers.IO) {
        val latencies = mutableListOf<Double>()
        repeat(repeatCount) {
            val start = System.nanoTime()
            try {
                Socket().use { socket ->
                    socket.tcpNoDelay = true // 알고리즘 끄기
                    socket.reuseAddress = false
                    socket.setSoLinger(true, 0) // 즉시 종료하여 TIME_WAIT 제거
                    // A connect that doesn't finish within 2000 ms fails with an IOException and
                    // is recorded as a failure.
                    socket.connect(InetSocketAddress(host, port), 2000)
                }
                val end = System.nanoTime()
                // Converts nanoseconds to milliseconds, e.g. 12,500,000 ns becomes 12.5 ms.
                latencies.add((end - start) / 1_000_000.0)
            } catch (e: IOException) {
                // A failed attempt counts as 2000 ms, equal to the timeout, so an unreachable host
                // averages 2000 ms with zero jitter.
                latencies.add(2000.0)
            }
            Thread.sleep(500) // 각 측정 사이에 일정한 간격 유지
        }
        // With repeatCount 0 the list is empty and average() yields NaN.
        val avg = latencies.average()
        // For 10, 20 and 30 ms the average is 20, and jitter is (10+0+10)/3 ≈ 6.67.
        val jitter = latencies.map { abs(it - avg) }.average()
        avg to jitter
    }
}
