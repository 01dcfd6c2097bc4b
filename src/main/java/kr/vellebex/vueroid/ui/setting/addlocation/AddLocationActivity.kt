/*
 * Lets the user pick a place by panning a Google map, then returns the point under the map's
 * center to the calling screen. onCreate sets up the views, requests the map asynchronously and
 * starts collecting the view model's address flow. Once the map arrives, each camera-idle event
 * sends the center to the view model, and the address it emits turns the save button and label on
 * or off. Saving writes "lat" and "lng" doubles into the activity's intent and finishes with
 * RESULT_OK. The map field is assigned only inside the map callback, which is why the
 * current-position button checks isInitialized first.
 */
package kr.vellebex.vueroid.ui.setting.addlocation

import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.ActivityAddLocationBinding
import kr.vellebex.vueroid.util.setInsetsMargin
import kr.vellebex.vueroid.util.setInsetsPadding

@AndroidEntryPoint
class AddLocationActivity : Hilt_AddLocationActivity() {

    private lateinit var binding: ActivityAddLocationBinding
    private val viewModel: AddLocationViewModel by viewModels()

    lateinit var map: GoogleMap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initView()
        initMap()
        initObserver()
    }

    private fun initView() {
        binding.root.setInsetsPadding(bottom = true)

        binding.btnSave.setOnClickListener {
            val target = map.cameraPosition.target
            // Reuses the intent that launched this activity, so any extras it already carried go
            // back to the caller along with the coordinates.
            val intent = intent
            intent.putExtra("lat", target.latitude)
            intent.putExtra("lng", target.longitude)

            setResult(RESULT_OK, intent)
            finish()
        }

        binding.btnCurrentPosition.setOnClickListener {
            // The map is delivered asynchronously, so a tap before getMapAsync calls back does
            // nothing rather than touching an unassigned field.
            if (::map.isInitialized) moveToMyLocation()
        }

        binding.btnBack.setInsetsMargin(top = true)
        binding.btnBack.setOnClickListener {
            finish()
        }
    }

    private fun initObserver() {
        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED; it is cancelled on stop
            // and starts again on return.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.address.collect { address ->
                        if (!address.isNullOrBlank()) {
                            binding.btnSave.isEnabled = true
                            binding.textAddress.text = address
                        } else {
                            binding.btnSave.isEnabled = false
                            binding.textAddress.text = getString(R.string.add_location_no_address)
                        }
                    }
                }
            }
        }
    }

    private fun initMap() {
        val mapFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_add_location_map) as? SupportMapFragment

        mapFragment?.getMapAsync { googleMap ->
            map = googleMap

            try {
                // 구글 로고 위치 조정
                mapFragment.view?.findViewWithTag<View>("GoogleWatermark")?.let {
                    // This cast throws if the watermark's parent uses other layout params; the
                    // surrounding catch logs it.
                    val params = it.layoutParams as ViewGroup.MarginLayoutParams
                    params.setMargins(
                        params.leftMargin,
                        params.topMargin,
                        params.rightMargin,
                        80
                    )
                    it.layoutParams = params
                }

                // Also fires after the moveCamera in moveToMyLocation, so the address follows the
                // jump to the user's position.
                map.setOnCameraIdleListener {
                    lifecycleScope.launch {
                        val target = map.cameraPosition.target
                        viewModel.getAddress(target)
                    }
                }

                // 현 위치로 이동
                moveToMyLocation()
            } catch (e: Exception) {
                Log.e("Map", "로고 위치 조정 실패: ${e.message}")
            }
        }
    }

    private fun moveToMyLocation() {
        val fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(this@AddLocationActivity)

        // lastLocation gives null when no recent fix is cached; then the camera stays where it is.
        fusedLocationProviderClient.lastLocation.addOnSuccessListener { location: Location? ->
            location?.let {
                val userLatLng = LatLng(it.latitude, it.longitude)
                map.moveCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        userLatLng,
                        16f
                    )
                )
            }
        }
    }
}
