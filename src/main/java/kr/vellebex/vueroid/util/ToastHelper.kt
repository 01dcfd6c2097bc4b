/*
 * Shows the message as a short toast in the given context.
 */
package kr.vellebex.vueroid.util

import android.content.Context
import android.widget.Toast

object ToastHelper {
    fun showWaringToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
