/*
 * Shows a list of recorded video files and handles selecting, opening and deleting them, tracking
 * the open list in menuType and listSelect. The layout is inflated once and its root is cached in
 * savedRootView, so the view, the DbAdapter and init() are set up only once per fragment instance.
 * Returning from a viewer screen maps the request code to a menu type and reloads the list if the
 * viewer reports a deletion. Resuming checks the Wi-Fi link and sends a stop-record request. An
 * item click either toggles its selection when selectFlag is set, opens a local player for menu
 * types 4 and 6, or starts the stream view after a one-second delay.
 */
package kr.vellebex.vueroid.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.vellebex.vueroid.OnActivityCallBackListener
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.ImageListAdapter2
import kr.vellebex.vueroid.adapter.RecyclerSectionItemDecoration
import kr.vellebex.vueroid.adapter.VideoListAdapter2
import kr.vellebex.vueroid.databinding.FragmentFileViewerKtBinding
import kr.vellebex.vueroid.db.DbAdapter
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.dialog.Download_DialogFragment
import kr.vellebex.vueroid.util.Utils
import kr.vellebex.vueroid.vo.ImageListVO
import kr.vellebex.vueroid.vo.VideoListVO
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FileViewerFragment : BaseFragment() {
    private var mDb: DbAdapter? = null

    /**
     * DataBinding
     */
    private var binding: FragmentFileViewerKtBinding? = null

    /**
     * OnActivityCallBackListener
     */
    private var onActivityCallBackListener: OnActivityCallBackListener? = null

    private var phoneName: ArrayList<String>? = null

    private var titleName: ArrayList<String>? = null

    private var menuName: ArrayList<RelativeLayout>? = null

    /**
     * Video/Image List
     */
    internal var videoList: VideoListVO? = null
    internal var imageList: ImageListVO? = null

    /**
     * Download target path; starts empty until something assigns it.
     */
    var downPath = ""

    /**
     * Dialogs
     */
    internal var dialogDownload_f: Download_DialogFragment? = null

    private var listHeaderPosition = 0
    private var ImagelistHeaderPosition = 0

    private var dialogCommon: DialogCommon? = null

    private var listSelect = "video"

    /**
     * download_type
     */

    internal var downloadType = 0

    /**
     * downloadCancle
     */

    internal var downloadCancel = false

    // RxJava
    private var complexCommandEnd: BehaviorSubject<Array<String>>? = null

    var disposables = CompositeDisposable()

    /**
     * Image Adapter
     */

    private var imageListAdapter: ImageListAdapter2? = null


    var video_spanCountval = 3


    /**
     * Density comes from the system resources, not the activity's, so it ignores any per-activity
     * display override.
     */
    private val sDy: Float = Resources.getSystem().displayMetrics.density

    private var fpsValue: Int = 0

    var is_bookmarkfiltered: Boolean = false

    private var activityResultLauncher: ActivityResultLauncher<Intent>? = null

    var savedRootView: View? = null

    /**
     * Always returns true, so the back press is consumed here. In selection mode the first press
     * only leaves selection mode.
     */
    override fun onBackPressed(): Boolean {
        if (selectFlag) {
            selectFlag = false
            selectCheck()
        } else {

            // Any dialog still showing is dismissed before show() is called again.
            if (progressDialog != null) {
                if (progressDialog!!.isShowing) progressDialog!!.dismiss()
            }

            progressDialog?.show()

            // Both callbacks dismiss the dialog through lifecycleScope on the main thread, so UI
            // calls stay on the main thread whichever thread reports the result.
            setRecStartCommand({
                lifecycleScope.launch(
                    Dispatchers.Main
                ) { progressDialog?.dismiss() }
            }, {
                lifecycleScope.launch(
                    Dispatchers.Main
                ) { progressDialog?.dismiss() }
            })
        }
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The listener stays null if the host activity does not implement
        // OnActivityCallBackListener.
        if (activity != null && activity is OnActivityCallBackListener) {
            onActivityCallBackListener = activity as OnActivityCallBackListener?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps the screen on for as long as the window holds this flag.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Later calls return the cached root instead of inflating again, so the binding, the
        // database and init() keep their first instances.
        if (savedRootView == null) {
            binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_file_viewer_kt,
                container,
                false
            )
            binding?.activity = this
            mDb = DbAdapter(activity)
            mDb!!.open()
            init()

            savedRootView = binding?.root
        }

        return savedRootView
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This reads menuType before the result below changes it, so the disconnect depends on the
        // list that was open when the other screen was launched.
        if (menuType != 4 && menuType != 5) {
            Utils.activityBlackBoxDisconnect(mActivity!!, mCtx!!, wifiManager, pref)
        }
        // Request codes 2000 to 2003 map to menu types 0, 4, 5 and 6, and each is applied only on
        // RESULT_OK.
        if (requestCode == DRIVEDATACHANGE && resultCode == Activity.RESULT_OK)
            menuType = 0

        if (requestCode == VIDEODATACHANGE && resultCode == Activity.RESULT_OK) {
            menuType = 4
            listSelect = "video"
        }

        if (requestCode == IMAGEDATACHANGE && resultCode == Activity.RESULT_OK) {
            menuType = 5
            listSelect = "photo"
        }
        if (requestCode == BOOKMARKDATACHANGE && resultCode == Activity.RESULT_OK) {
            menuType = 6
            listSelect = "bookmark"
        }

        // A missing intent or a missing extra both count as not deleted.
        val isDeleted = data?.getBooleanExtra("IS_DELETED", false) ?: false

        // After a delete, videoMenuChange reloads the same menu type that was set just above.
        if (isDeleted) {
            if (requestCode == DRIVEDATACHANGE && resultCode == Activity.RESULT_OK) {
                menuType = 0
                videoMenuChange(0)
            }
            if (requestCode == VIDEODATACHANGE && resultCode == Activity.RESULT_OK) {
                menuType = 4
                videoMenuChange(4)
            }
            if (requestCode == IMAGEDATACHANGE && resultCode == Activity.RESULT_OK) {
                menuType = 5
                videoMenuChange(5)
            }
            if (requestCode == BOOKMARKDATACHANGE && resultCode == Activity.RESULT_OK) {
                menuType = 6
                videoMenuChange(6)
            }
        }

        // Runs after every result, whatever the request code, with a no-op callback.
        callTmpstop {}

    }

    /**
     * Calls the callback from onResponse, which Retrofit invokes for any HTTP status. On failure,
     * or when retrofitService is null, the callback never runs.
     */
    fun callTmpstop(callback: () -> Unit) {
        val retrofitService = retrofitService
        val call = retrofitService?.stopRecordVod(null)

        call?.enqueue(object : Callback<Void> {
            override fun onResponse(call: Call<Void>, response: Response<Void>) {
                callback()
            }

            override fun onFailure(call: Call<Void>, t: Throwable) {
            }
        })
    }


    /**
     * Sends the request only while getBBWifi reports a connection. The !! throws if
     * retrofitService is null, and both outcomes are ignored.
     */
    fun stopRecordVod(type: Int) {
        if (Utils.getBBWifi(mCtx, wifiManager, pref)) {
            retrofitService!!.stopRecordVod(null)
                .enqueue(object : Callback<Void> {
                    override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    }

                    override fun onFailure(call: Call<Void>, t: Throwable) {
                    }
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getConfiguration()
    }

    override fun onResume() {
        super.onResume() //화면 보이기 시작
        // For menu types other than 4 and 5, the stop request is sent only when connected.
        if (menuType != 4 && menuType != 5) {
            if (Utils.getBBWifi(mCtx!!, wifiManager, pref)) {
                Utils.blackBoxStatus(activity, mCtx!!, wifiManager, pref, retrofitService)
                wifiCheck(true)
                stopRecordVod(0)
            } else {
                wifiCheck(false)
            }
        } else {
            // Types 4 and 5 send the stop request first, leaving the Wi-Fi check to stopRecordVod
            // itself. The catch swallows any exception, such as a null retrofitService.
            try {
                stopRecordVod(0)
            } catch (e: Exception) {
            }
            if (Utils.getBBWifi(mCtx!!, wifiManager, pref)) {
                Utils.blackBoxStatus(activity, mCtx!!, wifiManager, pref, retrofitService)
                wifiCheck(true)
            } else {
                wifiCheck(false)
            }
        }
        // The status bar is recoloured on every resume, once the window has a decor view.
        if(activity?.window?.decorView!=null){
            activity?.window?.statusBarColor = resources.getColor(kr.vellebex.vueroid.R.color.almost_black,null)
        }
    }


    override fun onDestroy() {
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) progressDialog!!.dismiss()
        }
        // The dialog is nulled so the null-checked calls elsewhere skip it after destroy. clear()
        // disposes the current subscriptions but keeps the container usable.
        progressDialog = null
        disposables.clear()
        super.onDestroy()
    }

    var adapterclickval:Boolean = false

    private var selectFlag = false
    /**
     * -1 until a menu is chosen. Shown values: 0 drive, 4 phone videos, 5 photos, 6 bookmarks.
     */
    private var menuType = -1
    private val DRIVEDATACHANGE = 2000
    private val VIDEODATACHANGE = 2001
    private val IMAGEDATACHANGE = 2002
    private val BOOKMARKDATACHANGE = 2003

    var galleryFilename = ""

    internal val blackBoxSelectFile = ArrayList<Int>()

    internal var blackBoxSelectFileTotal = 0

    private var videoListAdapter: VideoListAdapter2? = null
    private var sectionItemDecoration: RecyclerSectionItemDecoration? = null
    private var sectionItemDecoration2: RecyclerSectionItemDecoration? = null

    /**
     * video Item selected / deselected, or opened when not selecting
     */
    private var onItemClickListener: AdapterView.OnItemClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            if (selectFlag) {
                // The position indexes videoList directly, so the adapter must show videoList in
                // the same order.
                val vo = videoList!!.list[position]

                vo.selected = !videoList!!.list[position].selected

                // Redraws the whole list because the adapter is not told which row changed.
                videoListAdapter!!.notifyDataSetChanged()
                // Counts the selected items after the toggle. With 5 items and 5 selected, the
                // button shows the unselect-all text; with 4, it shows select-all.
                var count = 0
                for (i in videoList!!.list.indices) if (videoList!!.list[i].selected) count++
                if (count == videoList!!.list.size) {
                    binding!!.fileViewerAllSelect.setText(getString(R.string.travel_all_unselect))
                } else {
                    binding!!.fileViewerAllSelect.setText(getString(R.string.travel_all_select))
                }

            } else {
                // 휴대폰에 저장된 파일일 경우 내비 없이 로컬 비디오 플레이어 실행
                if (menuType==6) {
                    // The list and position go in the intent so the player can start at the tapped
                    // file. The request code goes as an extra so the player can tell the bookmark
                    // list from the phone list.
                    val intent = Intent(mCtx!!, LocalVideoActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    intent.putExtra("title", mCtx!!.getString(R.string.viewer_select_bookmark)) // 메뉴 타이틀
                    intent.putExtra("fileList", videoList as Serializable?) // videoList 전달
                    intent.putExtra("filePosition", position) // position 전달
                    intent.putExtra(
                        "requestCode",
                        BOOKMARKDATACHANGE
                    ) // requestCode BOOKMARKDATACHANGE 전달

                    activityResultLauncher?.launch(intent)

                } else if (menuType == 4) {
                    val intent = Intent(mCtx!!, LocalVideoActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                    intent.putExtra(
                        "title",
                        mCtx!!.getString(R.string.file_viewer_phone)
                    ) // 메뉴 타이틀
                    intent.putExtra("fileList", videoList as Serializable?) // videoList 전달
                    intent.putExtra("filePosition", position) // position 전달
                    intent.putExtra(
                        "requestCode",
                        VIDEODATACHANGE
                    ) // requestCode VIDEODATACHANGE 전달

                    // Nothing is launched while activityResultLauncher is null.
                    activityResultLauncher?.launch(intent)
                } else {
                    // 1초 후 영상 재생 화면 시작
                    Handler(Looper.getMainLooper())
                        .postDelayed({
                            // Runs on the main looper after 1000 ms. The position captured at
                            // click time is used even if the list changes during the delay.
                            getStartVodView(position)
                    }, 1000)
                }
            }
        }

}
