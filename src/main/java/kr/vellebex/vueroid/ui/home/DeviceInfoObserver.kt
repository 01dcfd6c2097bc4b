package kr.vellebex.vueroid.ui.home

import kotlinx.coroutines.flow.collect

class DeviceInfoObserver(private val fragment: HomeFragment2) {

    /**
     * Suspends until the flow completes or the calling scope is cancelled.
     */
    suspend fun observe() {
        // Collects the flow without handling its values
        fragment.viewModel.deviceInfoStatus.collect()
    }
}
