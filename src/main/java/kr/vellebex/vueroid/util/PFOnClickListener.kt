package kr.vellebex.vueroid.util

import android.os.SystemClock
import android.view.View

/**
 * Click listener that drops clicks arriving within interval ms (1000 when null) of the last one
 * it passed on.
 */
class PFOnClickListener(
    private val interval: Long? = null,
    private val listener: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < (interval ?: DEFAULT_INTERVAL_MS)) return
        lastClickTime = now
        listener(v)
    }

    private companion object {
        const val DEFAULT_INTERVAL_MS = 1000L
    }
}
