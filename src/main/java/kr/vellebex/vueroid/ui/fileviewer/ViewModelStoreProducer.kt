/*
 * Returns the ViewModelStore of the lazy owner, which is resolved on the first call and then
 * reused.
 */
package kr.vellebex.vueroid.ui.fileviewer

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
