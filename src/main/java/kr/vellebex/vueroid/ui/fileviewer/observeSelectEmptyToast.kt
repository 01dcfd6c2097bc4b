/*
 * Suspends while each select-empty signal from the view model shows a toast.
 */
package kr.vellebex.vueroid.ui.fileviewer

suspend fun FileViewerFragment.observeSelectEmptyToast() {
    viewModel.selectEmptyToast.collect(SelectEmptyToastCollector(this))
}
