/*
 * Wires the ADAS adjustment panel of AdasFragment: observe() runs in a caller-supplied coroutine
 * scope and launches child coroutines that collect view-model flows and install click and seekbar
 * listeners. User actions go into the fragment's updateModel or view-model setters, while
 * adasConfig, adasCalibrationEnable and adasUiState emissions flow back into the views. The
 * control binding is picked by device model on each access, so listeners land on the Vueroid or
 * Datjur layout. Cancelling the scope stops the collectors, but listeners already set stay on
 * their views.
 */
package kr.vellebex.vueroid.ui.live.adas

import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kr.vellebex.vueroid.R

internal class AdasInitObserver(private val fragment: AdasFragment) {
    // Picks the ADAS control binding for the connected device model
    private val adasBind
        get() = if (fragment.viewModel.isVueroid()) fragment.adasBindVueroid else fragment.adasBindDatjur

    /**
     * As a CoroutineScope extension every launch below is a child of the caller's scope;
     * with(fragment) exposes viewModel, liveViewModel, binding and updateModel.
     */
    fun CoroutineScope.observe() {
        with(fragment) {

            // Each adasConfig emission makes the view model recompute its UI values.
            launch {
                viewModel.adasConfig.collect {
                    viewModel.updateUiValue()
                }
            }

            launch {
                // Only an explicit false turns ADAS off in the model; true and null are ignored.
                liveViewModel.onAdas.collect {
                    if (it == false) {
                        updateModel(UpdateModel.Adv(false))
                    }
                }
            }

            // This coroutine only sets listeners and starts the nested calibration collector, so
            // it finishes quickly while the listeners remain.
            launch {
                adasBind.btnAdasUp.setOnClickListener {
                    // 상향 레벨값 방향 변경
                    val vLevel: Float = max(
                        (viewModel.adasLevel.value ?: 0.90f)
                                + (if (viewModel.getFlipHorizon()) -0.05f else 0.05f),
                        0.0f
                    )
                    updateModel(UpdateModel.Level(vLevel.coerceIn(0f, 1f)))
                }

                adasBind.btnAdasDown.setOnClickListener {
                    // 하향 레벨값 방향 변경
                    val vLevel: Float = min(
                        (viewModel.adasLevel.value ?: 0.90f)
                                - (if (viewModel.getFlipHorizon()) -0.05f else 0.05f),
                        (viewModel.getAdasImageSize().second - 85f) / 100f
                    )

                    updateModel(UpdateModel.Level(vLevel.coerceIn(0f, 1f)))
                }

                adasBind.btnAdasLeft.setOnClickListener {
                    // Range moves 0.02 from its value (0.20 if null): left gives 0.22, or 0.18
                    // when flipped; the result goes to updateModel unclamped here.
                    updateModel(
                        UpdateModel.Range(
                            (viewModel.adasRange.value ?: 0.20f) + (if (viewModel.getFlipHorizon()) -0.02f else 0.02f)
                        )
                    )
                }

                adasBind.btnAdasRight.setOnClickListener {
                    // Opposite step of the left button: 0.20 becomes 0.18, or 0.22 when flipped.
                    updateModel(
                        UpdateModel.Range(
                            (viewModel.adasRange.value ?: 0.20f) - (if (viewModel.getFlipHorizon()) -0.02f else 0.02f)
                        )
                    )
                }

                launch {
                    viewModel.adasCalibrationEnable.collect { enable ->

                        if (viewModel.isGoogleGlass()) {
                            // On Google Glass the panel is pushed back, dimmed and made
                            // unclickable whatever the enable flag says.
                            adasBind.root.z = -6f
                            adasBind.root.isClickable = false
                            adasBind.root.alpha = 0.5f
                        } else {
                            adasBind.root.let { v ->
                                when (enable) {
                                    // A false flag dims and disables the panel; any other value
                                    // restores full opacity and clicks.
                                    false -> {
                                        v.isClickable = false
                                        v.alpha = 0.5f
                                    }

                                    else -> {
                                        v.isClickable = true
                                        v.alpha = 1.0f
                                    }
                                }
                            }
                        }
                    }
                }


                adasBind.btnAdasClose.setOnClickListener {
                    binding.adasLayout.isVisible = false
                    // The cast expects the host activity to be a DefaultActivity; it only happens
                    // for Vueroid.
                    if (viewModel.isVueroid()) {
                        (requireActivity() as DefaultActivity).hideAdasHelp()
                    }
                }

                adasBind.btnAdasSave.setOnClickListener {
                    // Saving records the camera layout size and the frame's y before the level and
                    // range, and updateAdasConfig runs only after all setters.
                    viewModel.setAdasImageSize(binding.adasCameraLayout.width, binding.adasCameraLayout.height)
                    viewModel.setAdasYOffset(binding.frameLayout.y)

                    // Vueroid keeps the current level (0.905 if null); other models get a fixed
                    // 0.915 when flipped or 0.90 otherwise, dropping any adjusted level.
                    if (viewModel.isVueroid())
                        viewModel.setAdasLevel(viewModel.adasLevel.value ?: 0.905f)
                    else {
                        if (viewModel.getFlipHorizon()) {
                            viewModel.setAdasLevel(0.915f)
                        } else {
                            viewModel.setAdasLevel(0.90f)
                        }
                    }
                    viewModel.setAdasRange(viewModel.adasRange.value ?: 0.20f)

                    viewModel.updateAdasConfig()
                }

                adasBind.btnAdasEnd.setOnClickListener {
                    viewModel.requestAdasUpdate()
                }
            }

            launch {
                adasBind.btnAdasSensitivity.setOnClickListener {
                    // Looks up the object container under key 0 and calls it only when it
                    // implements the listener interface, on the fragment's lifecycleScope.
                    ObjectHelper.getObjectContainer<Int, Unit>(0)?.let { c ->
                        lifecycleScope.launch { (c as? AdasSensityLevelListener)?.onShowAdasSensitivity() }
                    }
                }
            }

            launch {
                adasBind.btnAdasCalibration.setOnClickListener {
                    ObjectHelper.getObjectContainer<Int, Unit>(0)?.let { c ->
                        lifecycleScope.launch { (c as? AdasCalibrationListener)?.onShowAdasCalibration() }
                    }
                }
            }

            // The seekbar listener is told which mode it drives and re-chooses the radio through
            // updateRadios.
            launch {
                adasBind.sbAdasLevel.setOnSeekBarChangeListener(object :
                    AdasSeekbarListener(binding, SeekBarMode.MODE_LEVEL) {
                    override fun updateRadios() {
                        // when(true) takes the first matching branch: Vueroid, Adava with a
                        // negative flip mode, or Kmpro in drive mode 1 check adasFolloyRadio, and
                        // every other case checks adasLeadingRadio.
                        when(true) {
                            viewModel.isVueroid() -> fragment.binding.adasFolloyRadio.isChecked = true
                            (viewModel.isAdava() && (viewModel.getFlipMode() < 0)) -> fragment.binding.adasFolloyRadio.isChecked = true
                            (viewModel.isKmpro() && viewModel.getDriveMode() == 1) -> fragment.binding.adasFolloyRadio.isChecked = true
                            else -> fragment.binding.adasLeadingRadio.isChecked = true
                        }
                    }
                })
            }

            launch {
                adasBind.sbAdasRange.setOnSeekBarChangeListener(object :
                    AdasSeekbarListener(binding, SeekBarMode.MODE_RANGE) {
                    // Same radio choice as the level seekbar.
                    override fun updateRadios() {
                        when(true) {
                            viewModel.isVueroid() -> fragment.binding.adasFolloyRadio.isChecked = true
                            (viewModel.isAdava() && (viewModel.getFlipMode() < 0)) -> fragment.binding.adasFolloyRadio.isChecked = true
                            (viewModel.isKmpro() && viewModel.getDriveMode() == 1) -> fragment.binding.adasFolloyRadio.isChecked = true
                            else -> fragment.binding.adasLeadingRadio.isChecked = true
                        }
                    }
                })
            }

            launch {
                viewModel.adasUiState.collect { state ->
                    binding.adasLiveVideoView3.root.isVisible = false
                    binding.adasLiveVideoView2.root.isVisible = false
                    binding.adasLiveVideoView.root.visibility = View.INVISIBLE
                    when (state) {
                        is AdasUiState.Loading -> Unit

                        is AdasUiState.HideAdas -> {
                            // Hiding the ADAS state hides the whole fragment root, not only the
                            // panel.
                            binding.root.isVisible = false
                        }

                        is AdasUiState.ShowAdas -> {
                            // Dispatches on the ADAS version so each layout variant gets its own
                            // show routine.
                            when (val adasInfo = state.adasInfo) {
                                is AdasVersion.AdasV1 -> showAdasV1(adasInfo.adas)
                                is AdasVersion.AdasV2 -> showAdasV2(adasInfo.adas)
                                is AdasVersion.AdasV2Rear -> showAdasV2Rear(adasInfo.adas)
                                is AdasVersion.AdasV3 -> showAdasV3(adasInfo.adas)
                            }
                        }

                        is AdasUiState.AdasUpdateDone -> {
                            // On success a saved toast appears and ADAS mode is turned off, while
                            // a failure only shows the error toast.
                            if (state.result) {
                                Toast.makeText(
                                    requireContext(),
                                    requireContext().getString(R.string.adas_saved),
                                    Toast.LENGTH_SHORT
                                ).show()
                                liveViewModel.setOnAdas(false)
                            } else {
                                Toast.makeText(requireContext(), R.string.error_toast, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }
            }
        }
    }
}
