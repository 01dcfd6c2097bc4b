/*
 * Top-level SSID strings; @file:JvmName exposes them to Java as ConstantsKt.
 */
@file:JvmName("ConstantsKt")

package kr.vellebex.data

const val SSID: String = "VUEROID"
const val SSID_SUB: String = "DC"
