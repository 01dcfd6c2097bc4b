package kr.vellebex.vueroid.valuepicker.model

/**
 * One row of a ValuePickerView: id identifies it to the caller, title is the shown text.
 */
interface Item {
    val id: Int
    val title: String
    val payload: Any?
}
