package kr.vellebex.vueroid.ui.blackBoxVideo

import kr.vellebex.data.utils.OldApiManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Asks the black box to stream the file in params (startrecordvod), then opens the stream in the
 * player; a refused or failed request shows the error dialog.
 */
internal fun startVodViewCallback(
    params: HashMap<String, String>,
    activity: BlackBoxVideoActivity2,
): () -> Unit = {
    OldApiManager.service?.startRecordVod(params)?.enqueue(object : Callback<Void> {
        override fun onResponse(call: Call<Void>, response: Response<Void>) {
            if (response.isSuccessful) {
                activity.changeVODMedia()
            } else {
                activity.errorDialog(1)
            }
        }

        override fun onFailure(call: Call<Void>, t: Throwable) {
            activity.errorDialog(1)
        }
    })
}
