/*
 * Function object that runs the wrapped owner producer on every call, with no caching.
 */
package kr.vellebex.vueroid.ui.fileviewer

import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
