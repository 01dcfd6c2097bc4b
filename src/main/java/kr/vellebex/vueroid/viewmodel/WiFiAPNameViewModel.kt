/*
 * Keeps an edited access point name and, in checkTxt, swaps the core name inside an AP string for
 * that edit, publishing the result through txtApName, which txtName exposes as LiveData.
 */
package kr.vellebex.vueroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import kotlin.text.Regex

class WiFiAPNameViewModel : ViewModel() {
    val txtApName = MutableLiveData<String>()
    val editApName = MutableLiveData<String>()
    var txtName: LiveData<String> = txtApName

    init {
        editApName.value = ""
    }

    fun checkTxt(ap: String) {
        val removeHeaderRegex = Regex(
            "^(?:VUEROID_|UVUE_PLUS_|VIRTUS_FLEET_)?(.+?)_[^_]+(?:_2\\.4G|_5G)?$"
        )
        val removeSerialRegex = removeHeaderRegex.replace(ap, "$1")
        val changeString: String = editApName.value ?: ""
        txtApName.value = when {
            // For example, "VUEROID_Car_1234_5G" gives the core "Car", and the edit "Home" makes
            // "VUEROID_Home_1234_5G". Every literal match of the core is replaced, and an empty
            // edit publishes ap unchanged.
            changeString.isNotEmpty() -> ap.replace(removeSerialRegex, changeString)
            else -> ap
        }
    }

    fun clearInput() {
        editApName.value = ""
    }
}
