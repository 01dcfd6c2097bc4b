package kr.vellebex.vueroid.ui.blackBoxVideo

import android.content.Intent
import android.os.SystemClock
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kr.vellebex.data.model.VideoListVO
import kr.vellebex.data.utils.OldApiManager
import kr.vellebex.data.utils.Utils
import kr.vellebex.data.utils.VideoUtils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.dialog.SelectList_DialogFragment
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@AndroidEntryPoint
class BlackBoxVideoActivity2 : Hilt_BlackBoxVideoActivity2(), ITouchZoom {
    private var clickval = false

  @Volatile
  private var isMediaTransitioning = false // 비디오 전환 중 상태 플래그

    private fun videoDelete() {
      // 재생중 인 영상 일시중지
      lifecycleScope.launch(Dispatchers.Default) {
          videoPause()
      }

      // 삭제 확인
      setDialogCommon(DialogCommon(mCtx, getString(R.string.dialog_delete_title), getString(R.string.dialog_delete_msg), getString(R.string.ok), getString(R.string.cancel)))
      dialogCommon?.setOnDismissListener {
        clickval = false
        // The dismiss listener fires on every close. Deletion goes ahead only when isCancel is
        // true.
        dialogCommon?.takeIf { it.isCancel }?.run {
          setDialogCommon(DialogCommon(mCtx, getString(R.string.dialog_delete_title), getString(R.string.dialog_delete_ing), null))
          dialogCommon?.show()

          var call: Call<Void>? = null
          // 외부 파일 삭제
          if (menuType == 4) {
            // 삭제할 파일 경로명 설정
            val deleteFilename = Utils.sdCardPath(mCtx, pref) + vListOBJ!![filePosition].filename
            Utils.deleteFile(deleteFilename)
            // For example, "a.mp4" becomes "a_thumbnail.jpg". Every ".mp4" in the name is
            // replaced.
            val ThumbnailPath = Utils.getThumbnailPath(mCtx) + vListOBJ!![filePosition].filename.replace(".mp4", "_thumbnail.jpg")
            Utils.deleteFile(ThumbnailPath)
            dialogCommon?.dismiss()
            setDialogCommon(DialogCommon(mCtx, mCtx.getString(R.string.dialog_delete_title), mCtx.getString(R.string.dialog_delete_success), mCtx.getString(R.string.ok)))
            dialogCommon?.setOnDismissListener {
              // 화면 종료
              val intent = Intent()
              // The caller receives IS_DELETED and its own request code back.
              intent.putExtra("IS_DELETED", true) // 삭제 여부
              intent.putExtra("requestCode", mRequestCode)

              setResult(RESULT_OK, intent)
              finish()
            }
            dialogCommon?.show()
          } else {
            val params = HashMap<String, String>()
            params["path"] = videoList!!.path!!
            params["name"] = vListOBJ!![filePosition].filename
            call = OldApiManager.getService()?.deleteFile(params)

            call?.enqueue(object : Callback<Void> {
              /**
               * Invoked for a received HTTP response.
               *
               *
               * Note: An HTTP response may still indicate an application-level failure such as a 404 or 500.
               * Call [Response.isSuccessful] to determine if the response indicates success.
               */
              override fun onResponse(call: Call<Void>, response: Response<Void>) {
                // 삭제 완료
                dialogCommon?.dismiss()
                setDialogCommon(DialogCommon(mCtx, getString(R.string.dialog_delete_title), getString(R.string.dialog_delete_success), getString(R.string.ok)))
                dialogCommon?.setOnDismissListener {
                  // 화면 종료
                  val intent = Intent()
                  intent.putExtra("IS_DELETED", true) // 삭제 여부
                  intent.putExtra("requestCode", mRequestCode)
                  setResult(RESULT_OK, intent)
                  finish()
                }
                dialogCommon?.show()
              }

              /**
               * Invoked when a network exception occurred talking to the server or when an unexpected
               * exception occurred creating the request or processing the response.
               */
              override fun onFailure(call: Call<Void>, t: Throwable) {
                // On failure only the progress dialog closes. No result is set and the screen
                // stays open.
                dialogCommon?.dismiss()
              }
            })
          }
        }
      }
      dialogCommon?.show()

    }

    private fun changeVodTrackPOP() {
        clickval = false

        // 가용채널 추출
        val channelNum = VideoUtils.getChannelNum(vListOBJ?.getOrNull(filePosition)?.filename ?:return)
        val channelList = VideoUtils.getAvailableChannels(channelNum, this@BlackBoxVideoActivity2)
        val dialogFragment = SelectList_DialogFragment(mCtx).apply {
            setCallBack(object : CallBackFncListener {
                override fun onSuccess(param: Any) {
                    // The list index is 0-based and the track is 1-based: choosing index 2 sets
                    // track 3.
                    track = (param as String).toInt() + 1
                    changeVodTrack()
                    dismiss()
                }

                override fun onError(param: Any) {
                    dismiss()
                    // Closing the list without a choice resumes playback.
                    mMediaPlayer?.play()
                }

                override fun onSuccess(param: Any, goHome: Boolean) {

                }
            })
        }

        // The preselected row is track - 1, the inverse of the +1 in onSuccess.
        dialogFragment.setContents(ArrayList(channelList), track-1)
        dialogFragment.show(supportFragmentManager, "InfoMsg_DialogFragment")
    }

    val playerMutex = Mutex()
    /**
     * 채널 변경
     * **/
    private fun changeVodTrack() {
        // Volatile 플래그로 상태 관리
        if (menuType == 4) {
            lifecycleScope.launch {
                // The lock serializes track changes. Path reset, restart and the IO step run as
                // one unit per change.
                playerMutex.withLock { // Mutex로 지연 및 동시성 보호
                    isMediaTransitioning = true

                    // 현재 재생 상태 가져오기
                    val wasPlaying = mMediaPlayer?.isPlaying

                    // UI 작업: 비디오 경로 갱신 후 상태에 따라 데이터 재설정
                    withContext(Dispatchers.Main) {
                        // Track 1 has no suffix. For example, track 3 gives "sdcard3".
                        videoList!!.path = ("sdcard"
                            + if (track == 1) "" else track.toString())
                        videoList!!.videoCurrentPosition = 0
                        mVlcVideo.videoStop(0)
                        if (wasPlaying == true) {
                            mVlcVideo.videoPlay(videoList!!, VideoListVO.TYPE_SDCARD, false, false, true)
                        } else {
                            mVlcVideo.mediaPlayerHandler(0, videoList!!, VideoListVO.TYPE_SDCARD, START_RECORD == 0, false, false)
                        }
                    }

                    // IO 작업: 비디오 트랙 변경
                    withContext(Dispatchers.IO) {
                        changeVodTrackIo()
                    }
                }
            }
        } else {
            lifecycleScope.launch {
                try {
                    isMediaTransitioning = true
                    // Unlike the sdcard branch, the flag is set before waiting for the lock.
                    playerMutex.withLock { // Mutex로 지연 및 동시성 보호

                        // IO 작업: 비디오 트랙 변경
                        withContext(Dispatchers.IO) {
                            changeVodTrackIo()
                        }
                    }
                    // Blackbox 장치 연결 확인 및 stopRecordVod 호출
                    if (Utils.isConnectedDevice(this@BlackBoxVideoActivity2)) {
                        // Armed before sending this stop request, so the next callTmpstop does not
                        // send a second one.
                        skipNextTmpStop = true
                        OldApiManager.getService()?.stopRecordVod(null)?.enqueue(object : Callback<Void> {
                            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                                if (response.isSuccessful) {
                                    // 데이터 접근을 Main Thread에서 실행
                                    lifecycleScope.launch {
                                        withContext(Dispatchers.Main) {
                                            videoList!!.path = ("blackbox"
                                                    + if (track == 1) "" else track.toString())
                                            SystemClock.sleep(100)
                                            mVlcVideo.videoPlay(videoList!!, VideoListVO.TYPE_BLACKBOX, false, false, true)
                                        }
                                    }
                                } else {
                                    // After reAuth, the retry action reruns the whole track
                                    // change, including a new stop request.
                                    reAuth(response, Runnable {
                                        changeVodTrack()
                                    }as Runnable, null)
                                }
                            }

                            override fun onFailure(call: Call<Void>, t: Throwable) {
                            }
                        })
                    } else {
                        // No device is connected, so no playback restart follows; the transition
                        // flag is cleared here.
                        isMediaTransitioning = false
                    }
                } catch (e: Exception) {
                    // Clearing the skip flag after an error makes the next callTmpstop send its
                    // own stop request.
                    skipNextTmpStop = false
                    isMediaTransitioning = false
                    e.printStackTrace()
                }
            }
        }
    }

    var track = 0

    /**
     * 블랙박스 녹화 정지
     *
     * @param type
     * int
     * @return void
     */
    private fun stopRecordVod(type: Int) {
        if (Utils.isConnectedDevice(this@BlackBoxVideoActivity2)) {
            // Only a nonzero type arms the skip flag. Type 0 sends the stop but leaves the next
            // callTmpstop to send its own.
            if (type != 0) {
              skipNextTmpStop = true
            }
            val call = OldApiManager.getService()?.stopRecordVod(null)

            call?.enqueue(object : Callback<Void> {

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) {
                    } else {
                        // An unsuccessful stop sets REFRESH to 1 before reAuth, and no retry
                        // action is passed.
                        REFRESH = 1
                        reAuth(response, null)
                    }
                }

                override fun onFailure(call: Call<Void>, t: Throwable) {

                }
            })
        }
    }

  /**
   * One-shot flag. callTmpstop clears it on its first use, so only one stop request is skipped
   * each time it is armed.
   */
  var skipNextTmpStop = false
  /**
   * For menuType 4 the callback always runs at once with no request. Otherwise it runs after a
   * stop request answers, unless skipNextTmpStop is set.
   */
  fun callTmpstop(callback:()->Unit){
    if (menuType == 4) {
      callback()
    } else if (skipNextTmpStop) {
      skipNextTmpStop = false
      callback()
    } else {
      OldApiManager.getService()?.stopRecordVod(null)?.enqueue(object :Callback<Void>{
        override fun onResponse(call: Call<Void>?, response: Response<Void>?) {
          callback()
        }

        // On failure the callback is never invoked, so the caller's follow-up step does not
        // happen.
        override fun onFailure(call: Call<Void>?, t: Throwable?) {

        }
      })
    }

  }


}
