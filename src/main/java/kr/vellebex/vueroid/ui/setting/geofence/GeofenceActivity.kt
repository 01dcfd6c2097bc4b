/*
 * Shows and edits up to three saved geofence positions, with the screen driven entirely by flows
 * from GeofenceViewModel. User actions go to the view model: clicks on a row, the save button, and
 * coordinates returned from AddLocationActivity. Its flows come back as a progress dialog, toasts,
 * a result dialog, the save button's enabled state and a redraw of the rows from newGeofenceList.
 * The binding must be inflated before initView and initObserver run, because both touch its views.
 */
package kr.vellebex.vueroid.ui.setting.geofence

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kr.vellebex.data.model.Distance
import kr.vellebex.data.model.GeofenceData
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.ActivityGeofenceBinding
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.ui.setting.addlocation.AddLocationActivity
import kr.vellebex.vueroid.util.GeofenceSettingSelector
import kr.vellebex.vueroid.util.setInsetsMargin
import kr.vellebex.vueroid.util.setInsetsPadding

@AndroidEntryPoint
class GeofenceActivity : Hilt_GeofenceActivity() {

    /**
     * Assigned in onCreate before anything reads it, so using it earlier throws an
     * uninitialized-property exception.
     */
    lateinit var binding: ActivityGeofenceBinding
    private val viewModel: GeofenceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGeofenceBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // initView runs before initObserver, so the row listeners and the result launcher exist
        // before any flow can redraw rows; the launcher is also registered during onCreate, as the
        // Activity Result API requires.
        initView()
        initObserver()
    }

    private fun initObserver() {
        lifecycleScope.launch {
            // Every collector below runs only while the activity is at least STARTED; it is
            // cancelled on stop and started again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.progressState.collect {
                        if (it) {
                            progressDialog.show()
                        } else if (!it && progressDialog.isShowing) {
                            progressDialog.dismiss()
                        }
                    }
                }
                launch {
                    viewModel.errorToast.collect {
                        Toast.makeText(this@GeofenceActivity, R.string.error_toast, Toast.LENGTH_SHORT).show()
                    }
                }
                launch {
                    // True shows a confirmation dialog whose dismissal reloads the geofence data;
                    // false shows a failure toast instead.
                    viewModel.setConfigurationResult.collect {
                        if (it) {
                            DialogCommon(
                                this@GeofenceActivity,
                                getString(R.string.setting_title),
                                getString(R.string.dialog_setting_success),
                                getString(R.string.ok)
                            ).apply {
                                setOnDismissListener {
                                    viewModel.loadGeofenceData()
                                }
                                show()
                            }
                        } else {
                            Toast.makeText(this@GeofenceActivity, "설정 저장에 실패했습니다.", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
                launch {
                    viewModel.isNew.collect {
                        // The save button is enabled only while the latest isNew emission is true.
                        binding.btnSave.isEnabled = it
                    }
                }
                launch {
                    viewModel.clearAndDrawMarkers.collect {
                        // The emitted value is ignored; each emission rebuilds the rows from the
                        // view model's current newGeofenceList.
                        showGeofenceList()
                    }
                }
            }
        }
    }

    private fun initView() {
        WindowInsetsControllerCompat(window, window.decorView).let { controller ->
            controller.isAppearanceLightStatusBars = true
        }

        // One listener instance serves all three row selectors; each callback carries its row's
        // GeofenceData, so the view model knows which entry was clicked, resized or removed.
        val geofenceListener = object : GeofenceSettingSelector.GeofenceSettingSelectorListener {
            override fun onClickLabel(geofence: GeofenceData) {
                viewModel.moveToCamera(geofence)
            }

            override fun onClickDistance(geofence: GeofenceData, distance: Distance) {
                viewModel.changeDistance(geofence, distance)
            }

            override fun onRemove(geofence: GeofenceData) {
                viewModel.removePosition(geofence)
            }
        }

        // 인셋 적용
        binding.root.setInsetsPadding(bottom = true)
        binding.btnBack.setInsetsMargin(top = true)

        // 요소 초기화
        binding.selectorPosition1.setGeofenceSettingSelectorListener(geofenceListener)
        binding.selectorPosition2.setGeofenceSettingSelectorListener(geofenceListener)
        binding.selectorPosition3.setGeofenceSettingSelectorListener(geofenceListener)

        // 버튼 리스너 설정
        binding.btnBack.setOnClickListener {
            finish()
        }

        binding.btnSave.setOnClickListener {
            viewModel.saveGeofenceConfig()
        }

        // 새로운 ActivityResultLauncher 등록
        val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A result with no data Intent is ignored even when the code is RESULT_OK.
                val intent = result.data ?: return@registerForActivityResult
                // Both extras must be present, so the 0.0 defaults below are never passed on for a
                // missing coordinate.
                if (intent.hasExtra("lat") && intent.hasExtra("lng")) {
                    val lat = intent.getDoubleExtra("lat", 0.0)
                    val lng = intent.getDoubleExtra("lng", 0.0)

                    viewModel.addLocation(lat, lng)
                }
            }
        }

        // The add button and the empty placeholder both open AddLocationActivity through the same
        // launcher, so their results take the same path into addLocation.
        binding.btnAdd.setOnClickListener {
            val intent = Intent(this, AddLocationActivity::class.java)
            startForResult.launch(intent)
        }

        binding.layoutEmptyPosition.setOnClickListener {
            val intent = Intent(this, AddLocationActivity::class.java)
            startForResult.launch(intent)
        }
    }

    private fun showGeofenceList() {
        val list = viewModel.newGeofenceList

        // 3개 미만일때만 추가버튼 출력
        binding.layoutEmptyPosition.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        binding.btnAdd.visibility = if (list.size < 3) View.VISIBLE else View.GONE

        // Every row and divider is hidden first so that a shorter list never leaves rows from an
        // earlier draw on screen. A size of 0 matches no branch below, so all rows stay hidden and
        // only the empty placeholder shows.
        binding.selectorPosition1.visibility = View.GONE
        binding.selectorPosition2.visibility = View.GONE
        binding.selectorPosition3.visibility = View.GONE
        binding.divider1.visibility = View.GONE
        binding.divider2.visibility = View.GONE

        // Only sizes 1 to 3 have a branch, so a larger list leaves every row hidden. Rows fill in
        // list order, each getting viewModel.isKm along with its entry.
        when (list.size) {
            1 -> {
                binding.selectorPosition1.apply {
                    visibility = View.VISIBLE
                    setGeofence(list[0], viewModel.isKm)
                }
                binding.divider1.visibility = View.GONE
                binding.divider2.visibility = View.GONE
            }
            2 -> {
                binding.selectorPosition1.apply {
                    visibility = View.VISIBLE
                    setGeofence(list[0], viewModel.isKm)
                }
                binding.selectorPosition2.apply {
                    visibility = View.VISIBLE
                    setGeofence(list[1], viewModel.isKm)
                }
                // With two rows only the divider between row 1 and row 2 is shown; the three-row
                // case also shows the second divider.
                binding.divider1.visibility = View.VISIBLE
                binding.divider2.visibility = View.GONE
            }
            3 -> {
                binding.selectorPosition1.apply {
                    visibility = View.VISIBLE
                    setGeofence(list[0], viewModel.isKm)
                }
                binding.selectorPosition2.apply {
                    visibility = View.VISIBLE
                    setGeofence(list[1], viewModel.isKm)
                }
                binding.selectorPosition3.apply {
                    visibility = View.VISIBLE
                    setGeofence(list[2], viewModel.isKm)
                }
                binding.divider1.visibility = View.VISIBLE
                binding.divider2.visibility = View.VISIBLE
            }
        }
    }
}
