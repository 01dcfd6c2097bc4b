/*
 * Bundles everything needed to connect to one network into a single value.
 */
package kr.vellebex.model

import kr.vellebex.WifiScanDelegate

data class TargetWIFIInfo(
    val ssid: String,
    val bssid: String,
    val password: String,
    val listener: WifiScanDelegate.WifiConnectionListener?,
    val timeout: Long
)
