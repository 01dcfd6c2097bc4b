/*
 * Keeps a process-wide background flag in the observer's companion object.
 */
package kr.vellebex.vueroid

import androidx.lifecycle.DefaultLifecycleObserver

class AppLifecycleObserver : DefaultLifecycleObserver {
    companion object Data {
        var isBackground = false
    }
}
