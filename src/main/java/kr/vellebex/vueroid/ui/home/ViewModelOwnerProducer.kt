/*
 * Adapts an owner lambda to Function0 and calls the lambda again on each invoke.
 */
package kr.vellebex.vueroid.ui.home

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
