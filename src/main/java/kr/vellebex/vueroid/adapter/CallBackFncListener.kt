/*
 * Callback for results: success, success with navigation flag, or error.
 */
package kr.vellebex.vueroid.adapter

interface CallBackFncListener {
    fun onSuccess(param: Any?)
    fun onSuccess(param: Any?, goHome: Boolean)
    fun onError(param: Any?)
}
