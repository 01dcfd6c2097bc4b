/*
 * Holds a private back-press action that does nothing when invoked.
 */
package kr.vellebex.vueroid.ui

private val BackPressedNoop: () -> Unit = {}
