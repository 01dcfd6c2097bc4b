/*
 * Shows the activity's progress dialog if one exists and is not already visible.
 */
package kr.vellebex.vueroid.ui

fun LiveVideoActivity2.showProgressIfNeeded() {
    progressDialog?.let { if (!it.isShowing) it.show() }
}
