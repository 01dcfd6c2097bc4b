/*
 * Declares a single callback that receives one Boolean result.
 */
package kr.vellebex.vueroid.interfaces

interface UtilsCallBack {
    fun response(result: Boolean)
}
