/*
 * A shared callback that does nothing when invoked.
 */
package kr.vellebex.vueroid.ui.blackBoxVideo

object OnClickNoOp : () -> Unit {
    override fun invoke() = Unit
}
