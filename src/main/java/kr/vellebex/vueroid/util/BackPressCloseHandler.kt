package kr.vellebex.vueroid.util

import android.app.Activity

/**
 * Close-on-second-back helper for the given activity.
 */
class BackPressCloseHandler(private val activity: Activity)
