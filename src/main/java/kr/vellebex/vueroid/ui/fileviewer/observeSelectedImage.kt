package kr.vellebex.vueroid.ui.fileviewer

/**
 * 선택된 이미지 상태 관찰.
 */
suspend fun FileViewerFragment.observeSelectedImage() {
    // Suspends until the flow completes or the caller is cancelled.
    viewModel.selectedImage.collect(SelectedImageCollector(this))
}
