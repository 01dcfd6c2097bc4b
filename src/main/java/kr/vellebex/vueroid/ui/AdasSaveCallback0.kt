/*
 * Handles the server's reply to an ADAS settings save. A successful status logs the sent map,
 * shows a short Saved toast and calls adasVisibleADAS0(false). A failed status, a thrown exception
 * or a transport failure shows the error toast instead.
 */
package kr.vellebex.vueroid.ui

import android.util.Log
import android.widget.Toast

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.util.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * obj is only used in the log line.
 */
class AdasSaveCallback0(
    private val obj: Map<String, String>,
    private val activity: LiveVideoActivity2
) : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        try {
            if (response.isSuccessful) {
                Log.e("=====", "====== Set ADAS Response ${response.code()}  // $obj")
                Toast.makeText(activity.mCtx, "Saved..", Toast.LENGTH_SHORT).show()
                activity.adasVisibleADAS0(false)
            } else {
                Utils.toastShowing(activity.mCtx, activity.getString(R.string.error_toast))
            }
        } catch (_: Exception) {
            Utils.toastShowing(activity.mCtx, activity.getString(R.string.error_toast))
        } finally {
            // This runs on every path, so the dialog is closed after any reply.
            activity.progressDialog?.let { if (it.isShowing) it.dismiss() }
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        activity.progressDialog?.let { if (it.isShowing) it.dismiss() }
        Utils.toastShowing(activity.mCtx, activity.getString(R.string.error_toast))
    }
}
