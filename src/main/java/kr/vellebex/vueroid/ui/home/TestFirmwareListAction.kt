/*
 * Callback asking HomeFragment2's view model to fetch the test firmware list.
 */
package kr.vellebex.vueroid.ui.home

internal class TestFirmwareListAction(
    private val homeFragment: HomeFragment2
) : () -> Unit {
    override fun invoke() {
        homeFragment.viewModel.getTestFirmwareList()
    }
}
