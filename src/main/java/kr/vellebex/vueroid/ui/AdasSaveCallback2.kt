/*
 * Receives the result of an ADAS settings save request. On a 2xx status it logs the code with the
 * sent map, shows a brief Saved toast and calls adasVisibleADAS2(false). Otherwise the generic
 * error toast appears. Every outcome ends with the progress dialog dismissed if it is showing.
 */
package kr.vellebex.vueroid.ui

import android.util.Log
import android.widget.Toast

import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.util.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdasSaveCallback2(
    private val obj: Map<String, String>,
    private val activity: LiveVideoActivity2
) : Callback<Void> {

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
        try {
            // isSuccessful covers codes 200 to 299, so a 404, for example, goes to the else
            // branch.
            if (response.isSuccessful) {
                Log.e("=====", "====== Set ADAS Response ${response.code()}  // $obj")
                Toast.makeText(activity.mCtx, "Saved..", Toast.LENGTH_SHORT).show()
                activity.adasVisibleADAS2(false)
            } else {
                Utils.toastShowing(activity.mCtx, activity.getString(R.string.error_toast))
            }
        } catch (_: Exception) {
            Utils.toastShowing(activity.mCtx, activity.getString(R.string.error_toast))
        } finally {
            activity.progressDialog?.let { if (it.isShowing) it.dismiss() }
        }
    }

    override fun onFailure(call: Call<Void>, t: Throwable) {
        activity.progressDialog?.let { if (it.isShowing) it.dismiss() }
        Utils.toastShowing(activity.mCtx, activity.getString(R.string.error_toast))
    }
}
