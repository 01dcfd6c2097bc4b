/*
 * Each time the owning screen resumes, this checks whether the device's reported recording mode
 * still matches the one given at construction, and shows a dialog if it does not. The repository
 * comes from Hilt's singleton graph in init, so the observer is built with plain constructor
 * arguments and can be added to a Fragment or Activity lifecycle.
 */
package kr.vellebex.vueroid.util.lifecycleObserver

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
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
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.ui.BaseMainActivity2

class DeviceStatusRecModeLifecycleObserver(
    private val context: Context,
    private val blackBoxStatus: BlackBoxStatus,
    private var checkNetworkAvailable: Boolean = true,
) : DefaultLifecycleObserver {

    /**
     * Set once in init from the entry point, so the class itself needs no Hilt injection.
     */
    private var deviceInfoRepository: DeviceInfoRepository

    // region hilt setup

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DeviceInfoRepositoryEntryPoint {
        fun deviceInfoRepository(): DeviceInfoRepository
    }

    // endregion hilt setup

    init {
        // fromApplication resolves the application from the given context, so an Activity or
        // Fragment context both work.
        val entryPoint = EntryPointAccessors.fromApplication(
            context, DeviceInfoRepositoryEntryPoint::class.java
        )
        deviceInfoRepository = entryPoint.deviceInfoRepository()
    }

    override fun onResume(owner: LifecycleOwner) {
        // Each resume launches a new check in the owner's lifecycleScope, so the repository call
        // is cancelled if the owner is destroyed first.
        owner.lifecycleScope.launch {
            if (!checkNetworkAvailable) return@launch
            // A failed result or a missing recmode gives null, which the next line treats as no
            // mismatch.
            val recmode = deviceInfoRepository.getBlackBoxStatus().getOrNull()?.recmode
            if (recmode.isNullOrEmpty() || recmode == blackBoxStatus.recmode) return@launch
            // The camera is not in the recording mode this screen needs: as Utils.blackBoxStatus
            // does, say so, and dismissing starts the app over from home.
            val activity = (owner as? Fragment)?.requireActivity() ?: owner as Activity
            // The repository call suspends, so the activity may have begun finishing meanwhile,
            // and then no dialog is shown.
            if (activity.isFinishing) return@launch
            val dialog = DialogCommon(activity, activity.getString(R.string.dialog_info_title), activity.getString(R.string.dialog_black_box_status_msg), activity.getString(R.string.ok))
            dialog.setOnDismissListener {
                // finishAffinity closes this task's activities before the main screen is started
                // fresh.
                activity.finishAffinity()
                activity.startActivity(Intent(activity, BaseMainActivity2::class.java))
            }
            dialog.show()
        }
    }
}
