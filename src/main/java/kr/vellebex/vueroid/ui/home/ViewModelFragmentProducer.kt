/*
 * Wraps a fragment as a function that returns that same fragment.
 */
package kr.vellebex.vueroid.ui.home

import androidx.fragment.app.Fragment

class ViewModelFragmentProducer(private val fragment: Fragment) :
    Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
