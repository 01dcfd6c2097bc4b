/*
 * Each emission on the view model's error flow dismisses the fragment's progress dialog and shows
 * a short error toast.
 */
package kr.vellebex.vueroid.ui.home

import android.widget.Toast
import kr.vellebex.vueroid.R

class ErrorDialogObserver(private val fragment: HomeFragment2) {

    suspend fun observe() {
        fragment.viewModel.errorDialog.collect {
            fragment.progressDialog.dismiss()
            Toast.makeText(fragment.requireContext(), fragment.requireContext().getString(R.string.error_toast), Toast.LENGTH_SHORT).show()
        }
    }
}
