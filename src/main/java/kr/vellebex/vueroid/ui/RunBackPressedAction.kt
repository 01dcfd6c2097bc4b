/*
 * Lets code outside the activity trigger its default back navigation.
 */
package kr.vellebex.vueroid.ui

fun LiveVideoActivity2.runBackPressedAction() {
    // Runs the activity's super.onBackPressed(), which an extension can't reach directly
    onBackPressedInternal()
}
