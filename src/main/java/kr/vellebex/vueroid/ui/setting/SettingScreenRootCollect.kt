/*
 * Collects the view model's dialog and error-toast flows while the lifecycle is at least STARTED.
 * Each dialog event goes to handleDialog, and each error emission shows a short toast.
 */
package kr.vellebex.vueroid.ui.setting

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import kr.vellebex.vueroid.R

internal suspend fun SettingFragment.collectSettingScreenRoot(
    lifecycleOwner: LifecycleOwner,
    viewModel: SettingViewModel,
) {
    // Both collectors are cancelled when the lifecycle drops below STARTED and restart when it
    // returns; separate launches keep one flow from blocking the other.
    lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            viewModel.dialog.collect { event -> handleDialog(event, viewModel::onEvent) }
        }
        launch {
            viewModel.errorToast.collect {
                Toast
                    .makeText(requireContext(), requireContext().getString(R.string.error_toast), Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
