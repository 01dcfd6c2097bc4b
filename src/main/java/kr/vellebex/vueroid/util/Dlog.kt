/*
 * Writes debug and error messages, and throwables with their stack trace, to the log under one
 * fixed tag.
 */
package kr.vellebex.vueroid.util

import android.util.Log

object Dlog {
    private const val TAG = "Dlog"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun e(message: String) {
        Log.e(TAG, message)
    }

    fun e(throwable: Throwable) {
        Log.e(TAG, throwable.message, throwable)
    }
}
