/*
 * Turns a map coordinate into a one-line address and publishes it in a state flow that the screen
 * can observe. getAddress geocodes on the IO dispatcher. On Android 13 and later it uses the
 * listener-based Geocoder call, wrapped into a suspend call. On older versions it uses the
 * blocking call. Only the first address line of the first match is emitted, or null when nothing
 * matches. Failures are only logged, so the previous value stays.
 */
package kr.vellebex.vueroid.ui.setting.addlocation

import android.app.Application
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import java.util.Locale
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AddLocationViewModel @Inject constructor(
    application: Application,
) : AndroidViewModel(application) {

    /**
     * Null until the first lookup finishes, and again whenever a lookup finds no address.
     */
    private val _address = MutableStateFlow<String?>(null)
    val address = _address.asStateFlow()

    fun getAddress(latLng: LatLng) {
        viewModelScope.launch(Dispatchers.IO) {
            val geocoder = Geocoder(getApplication(), Locale.getDefault())
            try {
                val address = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The coroutine waits here until one of the listener callbacks resumes it. A
                    // result and an error then both flow into the shared try block.
                    suspendCoroutine<Address?> { cont ->
                        geocoder.getFromLocation(
                            latLng.latitude,
                            latLng.longitude,
                            1,
                            object : Geocoder.GeocodeListener {
                                override fun onGeocode(addresses: MutableList<Address>) {
                                    cont.resume(addresses.firstOrNull())
                                }

                                override fun onError(errorMessage: String?) {
                                    // The error text is wrapped as an exception so that the catch
                                    // below handles it.
                                    cont.resumeWithException(IOException(errorMessage))
                                }
                            }
                        )
                    }
                } else {
                    @Suppress("DEPRECATION")
                    geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)?.firstOrNull()
                }
                Log.d("AppDebug", "getAddress: ${address}")
                // Because this is a StateFlow, emitting the same address twice in a row does not
                // notify collectors again.
                _address.emit(address?.getAddressLine(0))
            } catch (e: Exception) {
                Log.d("MAP", "getAddress: ${e.message}")
            }
        }
    }
}
