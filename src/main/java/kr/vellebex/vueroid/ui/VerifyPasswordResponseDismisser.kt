/*
 * Suspending action that dismisses the progress dialog only if one exists and is showing;
 * otherwise it does nothing.
 */
package kr.vellebex.vueroid.ui

internal class VerifyPasswordResponseDismisser(private val fragment: HomeFragment2) {
    suspend operator fun invoke() {
        if (fragment.progressDialog != null && fragment.progressDialog!!.isShowing) {
            fragment.progressDialog!!.dismiss()
        }
    }
}
