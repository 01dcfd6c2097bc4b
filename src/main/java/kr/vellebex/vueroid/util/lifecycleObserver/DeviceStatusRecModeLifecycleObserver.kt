package kr.vellebex.vueroid.util.lifecycleObserver

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.launch
import kr.vellebex.data.model.BlackBoxStatus
import kr.vellebex.data.repository.DeviceInfoRepository

/**
 * Adds no behaviour on pause or stop; the only lifecycle hook overridden is onResume.
 */
class DeviceStatusRecModeLifecycleObserver(
    private val context: Context,
    private val blackBoxStatus: BlackBoxStatus,
    private var checkNetworkAvailable: Boolean = true,
) : DefaultLifecycleObserver {

    private var deviceInfoRepository: DeviceInfoRepository

    // region hilt setup

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DeviceInfoRepositoryEntryPoint {
        fun deviceInfoRepository(): DeviceInfoRepository
    }

    // endregion hilt setup

    init {
        // The repository is fetched from the application-level Hilt component, because a plain
        // class built with its own constructor cannot receive field injection.
        val entryPoint = EntryPointAccessors.fromApplication(
            context, DeviceInfoRepositoryEntryPoint::class.java
        )
        deviceInfoRepository = entryPoint.deviceInfoRepository()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Each resume launches a fresh coroutine, which is cancelled when the owner is destroyed.
        owner.lifecycleScope.launch {
            if (!checkNetworkAvailable) return@launch

        }
    }
}
