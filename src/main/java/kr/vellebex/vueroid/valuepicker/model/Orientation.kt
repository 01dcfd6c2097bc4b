/*
 * Scroll axis of the picker, which sets its layout direction, dividers and fade.
 */
package kr.vellebex.vueroid.valuepicker.model

enum class Orientation {
    VERTICAL, HORIZONTAL
}
