/*
 * Processes the response to saving ADAS settings. When the status is 2xx, it logs the sent map,
 * shows a short Saved toast and then calls adasVisibleADAS1(false). Non-2xx codes and exceptions
 * raised while handling the reply both fall back to the error toast.
 */
package kr.vellebex.vueroid.ui

import android.util.Log
import android.widget.Toast

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.util.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdasSaveCallback1(
    private val obj: Map<String, String>,
    private val activity: LiveVideoActivity2
) : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        try {
            if (response.isSuccessful) {
                Log.e("=====", "====== Set ADAS Response ${response.code()}  // $obj")
                Toast.makeText(activity.mCtx, "Saved..", Toast.LENGTH_SHORT).show()
                activity.adasVisibleADAS1(false)
            } else {
                Utils.toastShowing(activity.mCtx, activity.getString(R.string.error_toast))
            }
        } catch (_: Exception) {
            Utils.toastShowing(activity.mCtx, activity.getString(R.string.error_toast))
        } finally {
            // Dismissing in finally covers success, error status and exceptions alike.
            activity.progressDialog?.let { if (it.isShowing) it.dismiss() }
        }
    }

    /**
     * Transport failures take this path, and the dialog is closed before the toast.
     */
    override fun onFailure(call: Call<Void>, t: Throwable) {
        activity.progressDialog?.let { if (it.isShowing) it.dismiss() }
        Utils.toastShowing(activity.mCtx, activity.getString(R.string.error_toast))
    }
}
