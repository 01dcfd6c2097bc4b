/*
 * Chainable ViewPropertyAnimator shortcuts: scale and scaleBy apply one value to both axes, and
 * setListener adapts up to four lambdas into one Animator.AnimatorListener.
 */
package com.torvefen.commons.ktx

import android.animation.Animator
import android.view.ViewPropertyAnimator

fun ViewPropertyAnimator.scale(value: Float): ViewPropertyAnimator {
    return scaleX(value).scaleY(value)
}

fun ViewPropertyAnimator.scaleBy(value: Float): ViewPropertyAnimator {
    return scaleXBy(value).scaleYBy(value)
}

fun ViewPropertyAnimator.setListener(
    onEnd: (Animator) -> Unit = {},
    onStart: (Animator) -> Unit = {},
    onCancel: (Animator) -> Unit = {},
    onRepeat: (Animator) -> Unit = {},
): ViewPropertyAnimator {
    val listener = object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) = onStart(animation)
        override fun onAnimationEnd(animation: Animator) = onEnd(animation)
        override fun onAnimationCancel(animation: Animator) = onCancel(animation)
        override fun onAnimationRepeat(animation: Animator) = onRepeat(animation)
    }
    // An animator holds one listener, so this replaces any set earlier; callbacks not passed do
    // nothing.
    return setListener(listener)
}
