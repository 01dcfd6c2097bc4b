/*
 * A generic callback that delivers a result of type T and a foreground flag.
 */
package kr.vellebex.vueroid

/**
 * Simple Callback Listener
 */
interface SimpleCallBackListener<T> {
    /**
     * on Call back
     *
     * @param result
     */
    fun onCallBack(result: T)

    fun checkAppIsForeground(flag: T)
}
