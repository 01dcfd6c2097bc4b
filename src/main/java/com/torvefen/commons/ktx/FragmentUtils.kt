/*
 * Shows a short toast; requireContext throws when the fragment is detached.
 */
package com.torvefen.commons.ktx

import android.widget.Toast

import androidx.fragment.app.Fragment

fun Fragment.showShortToast(message: String) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
}
