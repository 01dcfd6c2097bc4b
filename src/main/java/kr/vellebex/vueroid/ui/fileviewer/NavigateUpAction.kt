/*
 * Moves up one level in the fragment's navigation graph and returns whether navigation happened.
 */
package kr.vellebex.vueroid.ui.fileviewer

import androidx.navigation.fragment.findNavController

class NavigateUpAction(private val fragment: FileViewerFragment) {
    fun navigateUp() = fragment.findNavController().navigateUp()
}
