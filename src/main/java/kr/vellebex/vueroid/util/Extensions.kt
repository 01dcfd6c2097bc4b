/*
 * Top-level extension helpers for UI code: guarded navigation, screen size lookup, a Wi-Fi name
 * check, a suspending wait for layout, tap counting and click throttling, system-bar inset
 * handling, and a pointer filter for Compose. The functions share no state; each listener keeps
 * its own counters or flags in the closure it captures. The inset helpers first call resetMargin
 * or resetPadding on the chosen sides, so each inset pass starts those sides from zero rather than
 * adding to the previous result.
 */
package kr.vellebex.vueroid.util

import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavController

import kotlin.coroutines.resume

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine

import kr.vellebex.vueroid.valuepicker.model.Size

/**
 * Navigates only when the current destination has an action with this id; if there is no current
 * destination or no such action, the call does nothing instead of throwing.
 */
fun NavController.safeNavigate(id: Int, options: Bundle? = null) {
    if( currentDestination?.getAction(id) != null ) {
        navigate(id, options)
    }
}

/**
 * On API 30 and later this uses the bounds of the current window metrics; older versions use the
 * real metrics of the default display, falling back to the system resources' metrics when no
 * display is returned.
 */
fun Context.getDeviceSize(): Size {
    val size =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics =
                getSystemService(WindowManager::class.java)
                    .currentWindowMetrics
            Size(metrics.bounds.width(), metrics.bounds.height())
        } else {
            val dm =
                getSystemService(WindowManager::class.java).defaultDisplay?.let {
                    DisplayMetrics().apply { it.getRealMetrics(this) }
                } ?: Resources.getSystem().displayMetrics
            Size(dm.widthPixels, dm.heightPixels)
        }
    return size
}

/**
 * Returns false when there is no active network or it has no capabilities. Otherwise it returns
 * true only if that network is neither cellular nor ethernet and the given SSID, with its quotes
 * removed, contains one of the two markers, e.g. "\"VUEROID_1234\"" becomes VUEROID_1234 and
 * matches.
 */
fun Context.isSSIDCheck(
    wifiInfo: WifiInfo
): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    return !(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) && wifiInfo.ssid.replace("\"", "").let { it.contains("VUEROID") || it.contains("DC") }
}

/**
 * Resumes at once if the view is laid out with no layout pending; otherwise it waits for the next
 * layout callback. The listener removes itself, so it resumes only once, and cancellation also
 * unregisters it.
 */
suspend fun View.awaitLayoutComplete() {
    suspendCancellableCoroutine<Unit> { continuation ->
        // 레이아웃이 이미 완료된 상태인지 확인
        if (isLaidOut && !isLayoutRequested) {
            continuation.resume(Unit)
            return@suspendCancellableCoroutine
        }
        val listener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this) // 리스너 제거
                continuation.resume(Unit) // 레이아웃 종료 후 메서드 실행
            }
        }
        addOnLayoutChangeListener(listener) // 리스너 등록
        continuation.invokeOnCancellation { removeOnLayoutChangeListener(listener) }
    }
}

/**
 * Counts taps whose gaps are within intervalMs; the count resets after a longer gap. Each tap
 * reschedules the single-click runnable, so it runs intervalMs after the last tap. With the
 * defaults, six taps 300 ms apart fire onMultiClick on the sixth tap and cancel the pending single
 * click. Two taps then silence fire onSingleClick once, 500 ms after the second tap. Calling this
 * again replaces the listener and starts with fresh counters.
 */
fun View.setSingleOrMultiClickListener(
    intervalMs: Long = 500L,      // 인터벌 시간
    multiClickThreshold: Int = 6, // 멀티 클릭으로 판단할 클릭 수
    onSingleClick: () -> Unit,
    onMultiClick: () -> Unit
) {
    var clickCount = 0
    var lastClickTime = 0L
    val handler = Handler(Looper.getMainLooper())
    val singleRunnable = Runnable {
        if (clickCount < multiClickThreshold) {
            onSingleClick()
        }
        clickCount = 0
    }

    setOnClickListener {
        val now = System.currentTimeMillis()

        // 인터벌 초과 시 클릭 카운트 초기화
        if (now - lastClickTime > intervalMs) {
            clickCount = 0
        }

        clickCount++
        lastClickTime = now

        // 이전 단일 클릭 핸들러 제거
        handler.removeCallbacks(singleRunnable)

        if (clickCount >= multiClickThreshold) {
            // 멀티 클릭 조건 충족
            onMultiClick()
            clickCount = 0
        } else {
            // 단일 클릭인 경우 지연시간 후 실행
            handler.postDelayed(singleRunnable, intervalMs)
        }
    }
}

/**
 * Uses the system resources' density, not a context's: 16 at density 2.75 gives 44.0f.
 */
fun Int.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

/**
 * The resource entry name is used only as a log tag.
 */
fun View.setInsetsMargin(left:Boolean = false, top:Boolean= false, right:Boolean = false, bottom:Boolean = false) {
    val tag = if (id == View.NO_ID) {
        "no_id"
    } else {
        context.resources.getResourceEntryName(id)
    }

    Log.d("devlog","register setInsetsMargin: $tag")

    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        view.resetMargin(left, top, right, bottom)

        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        Log.d("devlog","setInsetsMargin $tag : top ${insets.top}, bottom ${insets.bottom}, left ${insets.left}, right ${insets.right}")
        // The view's layout params must be MarginLayoutParams, or this cast throws. params and
        // oldParam refer to the same object.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        val oldParam = this.layoutParams as? ViewGroup.MarginLayoutParams
        // resetMargin has already set the chosen sides to 0, so a chosen side ends up exactly
        // equal to the inset. For example, a left inset of 63 gives leftMargin 63. Sides that are
        // not chosen keep their value.
        params.leftMargin = if(left) (oldParam?.leftMargin ?: 0) + insets.left else oldParam?.leftMargin ?: 0
        params.topMargin = if(top) (oldParam?.topMargin ?: 0) + insets.top else oldParam?.topMargin ?: 0
        params.rightMargin = if(right) (oldParam?.rightMargin ?: 0) + insets.right else oldParam?.rightMargin ?: 0
        params.bottomMargin = if(bottom) (oldParam?.bottomMargin ?: 0) + insets.bottom else oldParam?.bottomMargin ?: 0

        view.layoutParams = params
        // The insets are returned unconsumed, so child views still receive them.
        windowInsets
    }
}

fun View.setInsetsPadding(left:Boolean = false, top:Boolean= false, right:Boolean = false, bottom:Boolean = false) {
    val tag = if (id == View.NO_ID) {
        "no_id"
    } else {
        context.resources.getResourceEntryName(id)
    }

    Log.d("devlog","register setInsetsPadding: $tag")

    ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
        view.resetPadding(left, top, right, bottom)

        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        Log.d("devlog", "setInsetsPadding $tag: top ${insets.top}, bottom ${insets.bottom}, left ${insets.left}, right ${insets.right}")

        // The chosen sides were zeroed just before, so each becomes exactly the inset. For
        // example, a top inset of 80 gives paddingTop 80 whatever padding was set before.
        view.setPadding(if(left) this.paddingLeft + insets.left else this.paddingLeft,
            if(top) this.paddingTop + insets.top else this.paddingTop,
            if(right) this.paddingRight + insets.right else this.paddingRight,
            if(bottom) this.paddingBottom + insets.bottom else this.paddingBottom)
        windowInsets
    }
}

fun View.resetPadding(left:Boolean = false, top:Boolean= false, right:Boolean = false, bottom:Boolean = false) {
    this.setPadding(if(left) 0 else this.paddingLeft,
        if(top) 0 else this.paddingTop,
        if(right) 0 else this.paddingRight,
        if(bottom) 0 else this.paddingBottom
    )
}

/**
 * The layout params are changed in place and reassigned so the view lays out again. Sides that are
 * not chosen keep their current margins.
 */
fun View.resetMargin(left:Boolean = false, top:Boolean= false, right:Boolean = false, bottom:Boolean = false) {
    val params = this.layoutParams as ViewGroup.MarginLayoutParams
    val oldParam = this.layoutParams as? ViewGroup.MarginLayoutParams
    params.leftMargin = if(!left) (oldParam?.leftMargin ?: 0) else 0
    params.topMargin = if(!top) (oldParam?.topMargin ?: 0) else 0
    params.rightMargin = if(!right) (oldParam?.rightMargin ?: 0) else 0
    params.bottomMargin = if(!bottom) (oldParam?.bottomMargin ?: 0) else 0

    this.layoutParams = params
}

/**
 * Each call creates a new instance, so throttling only works across clicks that share one
 * instance.
 */
fun MultipleEventsCutter.Companion.get(): MultipleEventsCutter = MultipleEventsCutterImpl()

/**
 * This is a clickable modifier whose click goes through a MultipleEventsCutter instead of straight
 * to onClick.
 */
fun Modifier.clickableSingle(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit
) = composed(
    inspectorInfo = debugInspectorInfo {
        name = "clickable"
        properties["enabled"] = enabled
        properties["onClickLabel"] = onClickLabel
        properties["role"] = role
        properties["onClick"] = onClick
    }
) {
    // remember keeps one cutter and interaction source per composition position, so every click on
    // this element passes through the same processEvent.
    val multipleEventsCutter = remember { MultipleEventsCutter.get() }
    val indication = LocalIndication.current
    val interactionSource = remember { MutableInteractionSource() }
    Modifier.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = { multipleEventsCutter.processEvent { onClick() } },
    )
}

/**
 * While one pointer is held down, this consumes changes from every other pointer in the Initial
 * pass, before descendants see them, so only the first finger drives the gesture.
 */
fun Modifier.disableSplitMotionEvents() =
    this.pointerInput(Unit) {
        coroutineScope {
            // -1 means no pointer is being tracked.
            var currentId: Long = -1L

            awaitPointerEventScope {
                // The loop ends only when pointerInput cancels this coroutine, for example when
                // the modifier leaves the composition.
                while (true) {
                    val event = awaitPointerEvent(pass = PointerEventPass.Initial)

                    event.changes.forEach { pointerInputChange: PointerInputChange ->
                        if (pointerInputChange.pressed && currentId == -1L) {
                            currentId = pointerInputChange.id.value
                        } else if (!pointerInputChange.pressed && currentId == pointerInputChange.id.value) {
                            currentId = -1L
                        } else {
                            if (pointerInputChange.id.value != currentId && currentId != -1L) {
                                pointerInputChange.consume()
                            }
                        }
                    }
                }
            }
        }
    }
