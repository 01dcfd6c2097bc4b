package kr.vellebex.repository

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The preferences file WifiInfoRepository keeps the Wi-Fi passwords in.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "wifi_info")
