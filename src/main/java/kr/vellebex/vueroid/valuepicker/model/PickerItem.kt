package kr.vellebex.vueroid.valuepicker.model

/**
 * type tells the caller's lists apart; payload carries the entity the row was made from.
 */
data class PickerItem(
    val type: Int,
    override val id: Int,
    override val title: String,
    override val payload: Any? = null
) : Item
