/*
 * Stores a Wi-Fi password for each SSID in a preferences DataStore. A read takes only the first
 * emitted snapshot, and a missing entry returns a fixed default string instead of null.
 */
package kr.vellebex.repository

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first

class WifiInfoRepository(
    private val context: Context,
) {
    /**
     * For example, ssid "Home" maps to the key "Home_wifi_password".
     */
    private fun getWifiPasswordKey(
        ssid: String,
    ): Preferences.Key<String> = stringPreferencesKey("${ssid}_wifi_password")

    suspend fun getWifiPassword(
        ssid: String,
    ): String = context.dataStore.data.first()[getWifiPasswordKey(ssid)] ?: "12345678"

    suspend fun setWifiPassword(
        ssid: String,
        newPassword: String,
    ) {
        context.dataStore.edit {
            it[getWifiPasswordKey(ssid)] = newPassword
        }
    }
}
