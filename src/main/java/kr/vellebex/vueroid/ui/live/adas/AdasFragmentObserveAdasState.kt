/*
 * Turns the ADAS view model flows into fragment UI updates by running every collector as a sibling
 * coroutine in one scope. coroutineScope waits for all its children, so observeAdasState returns
 * only after each collector ends, and a failure in one cancels the rest. The adasUiState collector
 * resets the three live video views on every state, then lets the matching show call bring back
 * the view for the reported ADAS version.
 */
package kr.vellebex.vueroid.ui.live.adas

import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kr.vellebex.vueroid.R

/**
 * Collects the view models' flows for the fragment, each in its own coroutine, until the calling
 * coroutine is cancelled.
 */
internal suspend fun AdasFragment.observeAdasState(): Unit = coroutineScope {
    launch { collectOnAdas() }
    launch { collectHelpTooltip() }
    launch { collectProgress() }
    launch { collectAdasSetting() }
    launch { collectAdasSettingV3() }
    launch { collectErrorToast() }
    launch { collectToast() }
    launch {
        // Each state first hides the live video views. One stays visible only if the matching
        // show call makes it so.
        viewModel.adasUiState.collect { state ->
            binding.adasLiveVideoView3.root.isVisible = false
            binding.adasLiveVideoView2.root.isVisible = false
            // INVISIBLE keeps this view's layout space, while the two views above become GONE and
            // take none.
            binding.adasLiveVideoView.root.visibility = View.INVISIBLE
            when (state) {
                is AdasUiState.Loading -> Unit

                is AdasUiState.HideAdas -> {
                    // Hides the whole fragment view, and no branch in this collector makes it
                    // visible again.
                    binding.root.isVisible = false
                }

                is AdasUiState.ShowAdas -> {
                    when (val adasInfo = state.adasInfo) {
                        is AdasVersion.AdasV1 -> showAdasV1(adasInfo.adas)
                        is AdasVersion.AdasV2 -> showAdasV2(adasInfo.adas)
                        is AdasVersion.AdasV2Rear -> showAdasV2Rear(adasInfo.adas)
                        is AdasVersion.AdasV3 -> showAdasV3(adasInfo.adas)
                    }
                }

                is AdasUiState.AdasUpdateDone -> {
                    if (state.result) {
                        Toast.makeText(
                            requireContext(),
                            requireContext().getString(R.string.adas_saved),
                            Toast.LENGTH_SHORT
                        ).show()
                        // The ADAS flag on the shared live view model clears only after a
                        // successful save; a failed save leaves it set.
                        liveViewModel.onAdas = false
                    } else {
                        Toast.makeText(requireContext(), R.string.error_toast, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
