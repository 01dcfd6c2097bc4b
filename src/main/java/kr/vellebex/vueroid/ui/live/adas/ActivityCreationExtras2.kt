/*
 * Yields the producer's extras if it returns any, falling back to the activity's default creation
 * extras; needs the fragment attached.
 */
package kr.vellebex.vueroid.ui.live.adas

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtras2(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
