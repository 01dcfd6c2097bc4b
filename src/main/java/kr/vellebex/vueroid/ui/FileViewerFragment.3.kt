/*
 * Sets up a file-viewer screen whose menu rows and titles are kept in matching index order. init()
 * chooses the starting menu from a Wi-Fi check and shows it through videoMenuChange. It also wires
 * complexCommandEnd so that pushed command arrays reach loadFFMpegBinary on the main thread. It
 * registers a launcher whose result picks the list to return to, and redraws it when items were
 * deleted. init() dereferences binding and mCtx with !! and adds to disposables, so binding and
 * mCtx must be set before it runs.
 */
package kr.vellebex.vueroid.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.io.File
import java.util.Calendar
import java.util.Date
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.databinding.FragmentFileViewerKtBinding
import kr.vellebex.vueroid.util.Utils

class FileViewerFragment : BaseFragment() {
    private var binding: FragmentFileViewerKtBinding? = null
    private val DRIVEDATACHANGE: Int
    private val VIDEODATACHANGE: Int
    private val IMAGEDATACHANGE: Int
    private val BOOKMARKDATACHANGE: Int
    /**
     * Created with the fragment; init() adds to it.
     */
    private var disposables: CompositeDisposable = CompositeDisposable()
    val sDy: Float
    /**
     * Indexes 0 to 4 are drive, event, parked, manual and phone, matching the first five entries
     * of titleName.
     */
    private var menuName: ArrayList<RelativeLayout?>? = null
    private var titleName: ArrayList<String>? = null

    private fun init() {
        menuName = ArrayList<RelativeLayout?>()
        menuName?.add(binding!!.fileViewerMenuDrive)
        menuName?.add(binding!!.fileViewerMenuEvent)
        menuName?.add(binding!!.fileViewerMenuParked)
        menuName?.add(binding!!.fileViewerMenuManual)
        menuName?.add(binding!!.fileViewerMenuPhone)

        titleName = ArrayList()
        titleName?.add(mCtx!!.getString(R.string.file_viewer_drive))
        titleName?.add(mCtx!!.getString(R.string.file_viewer_event))
        titleName?.add(mCtx!!.getString(R.string.file_viewer_parked))
        titleName?.add(mCtx!!.getString(R.string.file_viewer_manual))
        titleName?.add(mCtx!!.getString(R.string.file_viewer_phone))

        phoneName = ArrayList()
        phoneName?.add(mCtx!!.getString(R.string.viewer_select_video))
        phoneName?.add(mCtx!!.getString(R.string.viewer_select_photo))
        phoneName?.add(mCtx!!.getString(R.string.viewer_select_bookmark))

        binding!!.videoListContent.isNestedScrollingEnabled = false
        binding!!.imageListContent.isNestedScrollingEnabled = false
        // The manual row is hidden for one device model and shown for every other, including when
        // pref is null.
        binding?.fileViewerMenuManual?.visibility =
            if (pref?.deviceModel == "D40-Q2") View.GONE else View.VISIBLE
        // Menu 0 is chosen when the Wi-Fi check passes, otherwise menu 4.
        menuType = if (Utils.getBBWifi(mCtx!!, wifiManager, pref)) 0 else 4
        videoMenuChange(menuType)

        // The subject replays its seed of one empty string to the new subscriber at once, and the
        // filter drops that seed, so only real commands reach loadFFMpegBinary.
        complexCommandEnd = BehaviorSubject.createDefault(arrayOf(""))
        disposables
            .add(
                complexCommandEnd!!.observeOn(AndroidSchedulers.mainThread())
                    .filter { command -> command.isNotEmpty() && command[0].isNotEmpty() }
                    .subscribe(
                        { command ->
                            loadFFMpegBinary(command)
                        },
                        { t ->
                            t.printStackTrace()
                        }
                    )
            )
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Every menu except 4 and 5 disconnects on return, whatever the result code.
            if (menuType != 4 && menuType != 5) Utils.activityBlackBoxDisconnect(
                mActivity!!,
                mCtx!!,
                wifiManager,
                pref
            )
            if (it.resultCode == Activity.RESULT_OK) {
                val data = it.data
                // requestCode comes from an intent extra defaulting to 0, so a missing or
                // unmatched code leaves menuType as it was.
                val requestCode = data?.getIntExtra("requestCode", 0)
                val isDeleted = data?.getBooleanExtra("IS_DELETED", false)

                if (requestCode != null && requestCode == DRIVEDATACHANGE) {
                    menuType = 0
                } else if (requestCode != null && requestCode == VIDEODATACHANGE) {
                    menuType = 4
                    listSelect = "video"
                } else if (requestCode != null && requestCode == IMAGEDATACHANGE) {
                    menuType = 5
                    listSelect = "photo"
                } else if (requestCode != null && requestCode == BOOKMARKDATACHANGE) {
                    menuType = 6
                    listSelect = "bookmark"
                }
                // The list is redrawn only when the returning screen reports a deletion.
                if (isDeleted == true) {
                    videoMenuChange(menuType)
                }
            }
            // Runs on every return, whether or not the result was OK.
            callTmpstop {}
        }
    }

    var complexCommandEnd: BehaviorSubject<Array<String>>? = null

    /**
     * Stays at -1 until init() sets it.
     */
    private var menuType = -1
    private var phoneName: ArrayList<String>? = null
    private var listSelect: String? = null
    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Returns true when the file exists and was modified less than one whole hour ago; any
     * exception yields false.
     */
    fun getFileDate(file: File): Boolean {
        return try {
            val currentRevTime = Calendar.getInstance().timeInMillis
            val getMakeFileDate = Calendar.getInstance()
            getMakeFileDate.timeInMillis = Date(file.lastModified()).time
            // Integer division floors the gap, so 59 minutes (3,540,000 ms) gives 0 and true,
            // while 61 minutes gives 1 and false. A future timestamp gives a negative value and
            // also counts as recent.
            val revCompareTimes =
                (((currentRevTime - getMakeFileDate.timeInMillis) / (1000 * 60 * 60)).toInt())
            revCompareTimes < 1 && file.exists()
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }
}
