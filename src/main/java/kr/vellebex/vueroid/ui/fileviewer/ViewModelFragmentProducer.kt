/*
 * Function object that returns the fragment it was built with.
 */
package kr.vellebex.vueroid.ui.fileviewer

import androidx.fragment.app.Fragment

private class ViewModelFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
