/*
 * One HDR option: a label, a value and a mutable selection flag.
 */
package kr.vellebex.data.model

data class HdrModeInfo(
    val description: String,
    val hdrValue: Int,
    var isSelect: Boolean,
)
