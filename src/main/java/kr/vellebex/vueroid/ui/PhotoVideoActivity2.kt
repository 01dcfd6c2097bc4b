/*
 * Shows one photo chosen from a list, with a two-column thumbnail grid below it for picking other
 * photos. The photos come from FileViewr_SelectedList, and intent extras supply the title, a file
 * list and the starting index. filePosition is the shared index into vListOBJ: the arrow buttons,
 * grid clicks, sharing and deletion all read it, and setImagePositionByList keeps the adapter's
 * selected row in step with it. The layout switches between portrait (fixed-height frame, zoom
 * off, fewer buttons) and landscape (full height, zoom on, mirror/share/delete buttons), either
 * from a configuration change or from fullsize. After a touch, a main-looper handler polls every
 * 500 ms and hides the control overlay once 10 seconds pass without touches.
 */
package kr.vellebex.vueroid.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
import androidx.recyclerview.widget.RecyclerView

import java.io.File
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

import kr.vellebex.data.db.DbAdapter
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.adapter.AdapterItemclickListener
import kr.vellebex.vueroid.adapter.ImageListAdapter3
import kr.vellebex.vueroid.adapter.RecyclerSectionItemDecoration
import kr.vellebex.vueroid.databinding.Activity2PhotoVideoBinding
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.util.ToastHelper
import kr.vellebex.vueroid.util.getDeviceSize
import kr.vellebex.vueroid.util.zoomview.ITouchZoom
import kr.vellebex.vueroid.vo.FileViewr_SelectedList
import kr.vellebex.vueroid.vo.Image
import kr.vellebex.vueroid.vo.ImageListVO

/**
 * Implements ITouchZoom so the zoom view can report its current scale through onScaleFactor; the
 * touch listener then ignores touches while the photo is zoomed in.
 */
class PhotoVideoActivity2  : BaseActivity(), ITouchZoom{
    companion object {
        private val TAG = PhotoVideoActivity2::class.java.getSimpleName()
    }

    /**
     * Null until onCreate; almost every method dereferences it with !!, so none of them may run
     * before setContentView.
     */
    private var binding: Activity2PhotoVideoBinding? = null

    private var imageList: ImageListVO? = null;
    /**
     * Taken from FileViewr_SelectedList.i_list rather than from the intent; the grid adapter is
     * built from this same list, so a grid position doubles as an index here.
     */
    var vListOBJ : ArrayList<Image>? = null
    private var mDb: DbAdapter? = null
    /**
     * Output pattern for the date label; the stored date string is parsed with a separate pattern
     * in setImagePositon.
     */
    private val format: DateFormat = SimpleDateFormat("dd/MM/yyyy HH:mm")
    /**
     * Time of the last handled touch; the overlay is hidden at the first poll where now >
     * hideCheckTime + hideTime, e.g. a touch at 1000 ms hides it at the first poll after 11000 ms.
     */
    private var hideCheckTime: Long = 0
    private val hideTime: Int = 10000
    private var deviceOrientation = 0
    /**
     * Mirror state, toggled by onReversedPhoto; setImagePositon does not reset it, so it carries
     * over to the next photo.
     */
    private var reverseFlag = false
    /**
     * Last zoom scale reported by the zoom view; while it is above 1.0, touches neither toggle the
     * overlay nor restart the hide timer.
     */
    private var scaleMove = 1f
    var cPath = ""

    var imagelistHeaderPosition = 0
    private var imageListAdapter: ImageListAdapter3? = null
    var sectionItemDecoration: RecyclerSectionItemDecoration? = null
    private var filePosition = 0
    /**
     * Echoed back to the caller in every result intent this activity sets.
     */
    private var mRequestCode = 0
    /**
     * True when the display is narrower than it is tall; fullsize flips it, and onBackPressed uses
     * it to decide between rotating back and leaving.
     */
    var isPortDirection = true

    /**
     * Used to open the Wi-Fi settings panel; on return the same connectivity check as onSharePhoto
     * is repeated and sharing starts only if it now passes, whatever the result code.
     */
    var shareResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (!kr.vellebex.vueroid.util.Utils.getBBWifi(mCtx, wifiManager, pref) && Utils.isNetworkAvailable(mCtx!!)) {
            startShare()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity2_photo_video)
        binding?.setActivity(this)
        // Read before init because errorDialog, which init may call, puts this code into the
        // result.
        mRequestCode = intent.getIntExtra("requestCode", 0)
        // setLayout runs before init, and init then turns zoom off again, so even a landscape
        // start begins with zoom disabled until the touch listener re-enables it.
        setLayout()
        init()

        // Pads the root by the system bar insets and consumes them, so child views do not apply
        // the same insets a second time.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding!!.getRoot()
        ) { v: View, visible: WindowInsetsCompat ->
            val insets: Insets = visible.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * Reads the extras and selected list; if any piece is missing, it shows the error dialog and
     * returns before any index is used, since indexing with -1 would throw.
     */
    private fun init() {
        binding!!.localPhotoTitle.text = intent.getStringExtra("title")
        binding!!.blackBoxVideoTitleLand.text = intent.getStringExtra("title")
        imageList = intent.getSerializableExtra("fileList") as ImageListVO? // 파일리스트
        filePosition = intent.getIntExtra("filePosition", -1) // 현재 선택 파일정보
        // Falls back to an empty string when no path was stored.
        cPath = FileViewr_SelectedList.path ?: ""
        vListOBJ = FileViewr_SelectedList.i_list
        if (imageList == null || filePosition == -1 || vListOBJ == null) {
            errorDialog(1)
            return
        }
        setImagePositon()

        //zoom
        binding!!.localPhotoView.setImageURI(Uri.parse(Utils.sdCardPath(mCtx, pref) + vListOBJ!![filePosition].filename))
        // Allows up to 3x zoom, but zoom stays off here; setLandLayout or the touch listener
        // enables it later.
        binding!!.localPhotoView.maxZoom = 3.0f
        binding!!.localPhotoView.setZoomEnabled(false)

        // The thumbnail grid is built only when the list has entries.
        if(vListOBJ != null && vListOBJ!!.size != 0){
            noImageEmptyView()
        }
        // Both layouts share one listener, which returns false so touches still reach the
        // underlying views.
        binding!!.localPhotoLayout.setOnTouchListener(touchListener)
        binding!!.blackBoxTest2.setOnTouchListener(touchListener)// 투명 터치 리스너
    }
    //error dialog
    private fun errorDialog(type: Int) {
        // Posted to the main looper so it can be called from any thread; the open progress and
        // common dialogs are dismissed first so only the error dialog remains.
        Handler(Looper.getMainLooper()).post {
            if (progressDialog != null && progressDialog!!.isShowing()) {
                progressDialog!!.dismiss()
            }
            if (dialogCommon != null && dialogCommon!!.isShowing()) {
                dialogCommon!!.dismiss()
            }

            dialogCommon = DialogCommon(
                mCtx,
                getString(R.string.dialog_info_title),
                getString(R.string.error_toast),
                getString(R.string.ok)
            )
            // Not cancelable, so the dialog can only be closed through its button.
            dialogCommon!!.setCancelable(false)
            dialogCommon!!.setOnDismissListener(DialogInterface.OnDismissListener { di ->
                if (dialogCommon != null && dialogCommon!!.isCancel) {
                    // Only type 1 ends the activity, and the result it sets carries requestCode
                    // but no IS_DELETED extra.
                    if (type == 1) {
                        val resultIntent = Intent()
                        resultIntent.putExtra("requestCode", mRequestCode)
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    }
                }
            })

            dialogCommon!!.show()
        }
    }

    override fun onBackPressed() {
        // In landscape, back rotates to portrait through fullsize instead of leaving; in portrait,
        // it reports that nothing was deleted and finishes.
        if(!isPortDirection) fullsize {
        }
        else{
            intent.data = null
            val intent1 = Intent()
            intent1.putExtra("IS_DELETED", false)
            intent1.putExtra("requestCode", mRequestCode)
            setResult(RESULT_OK, intent1)
            finish()
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Both the runnable and any pending what=0 message must be removed, because each one
        // schedules the other and either alone would keep the loop alive.
        timeHandler.removeCallbacks(timeRunnable)
        timeHandler.removeMessages(0)
        if (progressDialog != null && progressDialog!!.isShowing()) {
            progressDialog!!.dismiss()
        }

        if (mDb != null) {
            mDb!!.close()
            mDb = null
        }
        super.onDestroy()
    }

    //오리엔테이션이 변할때 마다 발생
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setLayout()
    }

    private fun setLayout() {
        // The mode is chosen by comparing display width and height, e.g. 1080x2340 gives portrait.
        val display = (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay

        deviceOrientation = display.orientation
        if(display.width < display.height){// 수직인 경우
            setPortLayout()
            isPortDirection = true
        }else{
            setLandLayout()
            isPortDirection = false
        }
    }

    // Land Layout
    private fun setLandLayout() {

        // Landscape frame fills the device height and the photo is height*16/9 wide, e.g. height
        // 1080 gives 1920; CENTER_CROP fills that box and crops any overflow.
        binding!!.localPhotoLayout.visibility = View.VISIBLE
        binding!!.localPhotoView.setZoomEnabled(true)
        binding!!.localPhotoView.setEnabled(true)
        binding!!.localPhotoView.setOnTouchZoom(this)// 줌인 인터페이스
        binding?.blackBoxVideoInfoLayout!!.visibility = View.GONE
        binding!!.blackBoxTitleLand.visibility = View.VISIBLE
        binding!!.blackBoxTest.visibility = View.GONE
        binding!!.blackBoxVideoReversed.visibility = View.VISIBLE
        binding!!.blackBoxVideoSns.visibility = View.VISIBLE
        binding!!.blackBoxVideoDelete.visibility = View.VISIBLE
        binding?.localPhotoLayout?.layoutParams?.height = applicationContext.getDeviceSize().height
        binding?.localPhotoLayout?.requestLayout()
        binding?.localPhotoView?.layoutParams?.width =  applicationContext.getDeviceSize().height * 16 / 9
        binding?.localPhotoView?.layoutParams?.height = applicationContext.getDeviceSize().height
        binding?.localPhotoView?.scaleType = ImageView.ScaleType.CENTER_CROP
        binding?.localPhotoView?.requestLayout()
    }

    private fun setPortLayout() {

        binding!!.localPhotoLayout.visibility = View.VISIBLE
        binding!!.localPhotoView.setZoomEnabled(false)
        // Resets any zoom left over from landscape before disabling it, so the portrait frame
        // shows the whole photo again.
        binding!!.localPhotoView.resetZoom()
        binding!!.localPhotoView.setEnabled(false)
        binding!!.blackBoxTitleLand.visibility = View.GONE
        binding!!.blackBoxTest.visibility = View.VISIBLE
        binding?.blackBoxVideoInfoLayout!!.visibility = View.VISIBLE
        binding!!.blackBoxVideoReversed.visibility = View.GONE
        binding!!.blackBoxVideoSns.visibility = View.GONE
        binding!!.blackBoxVideoDelete.visibility = View.GONE
        // Frame is 230 dp tall; the photo is device width by width*9/16 with integer division,
        // e.g. 1080 wide gives 607 tall.
        binding?.localPhotoLayout?.layoutParams?.height = dpToPx(230)
        binding?.localPhotoView?.layoutParams?.width = applicationContext.getDeviceSize().width
        binding?.localPhotoView?.layoutParams?.height = applicationContext.getDeviceSize().width * 9 / 16// 9 / 16
        binding?.localPhotoView?.scaleType = ImageView.ScaleType.CENTER_CROP
        binding?.localPhotoView?.requestLayout()
    }

    private fun dpToPx(dp: Int): Int {
        // Uses the system display density and truncates, e.g. 230 dp at density 2.75 gives 632 px.
        return (dp * Resources.getSystem().displayMetrics.density).toInt()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            // A RESULT_OK from request 2001 makes this activity report IS_DELETED false to its
            // caller and finish as well.
            if (requestCode == 2001) {
                val intent = Intent()
                intent.putExtra("IS_DELETED", false)
                intent.putExtra("requestCode", mRequestCode)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    //short click
    fun onClick(v: View) {
        // Portrait and landscape copies of the same control map to one action; backward passes 0
        // and forward passes 1 to imagePosition.
        when (v.id) {
            R.id.black_box_video_backward, R.id.local_video_backward, R.id.local_video_backward_land -> imagePosition(
                0
            )

            R.id.black_box_video_delete, R.id.local_photo_delete -> onDeletePhoto()
            R.id.black_box_video_forward, R.id.local_video_forward, R.id.local_video_forward_land -> imagePosition(
                1
            )

            R.id.black_box_video_fullscreen -> fullsize {
            }
            R.id.black_box_video_reversed, R.id.local_photo_reversed -> onReversedPhoto()
            R.id.black_box_video_sns, R.id.local_photo_sns -> onSharePhoto()
            R.id.iv_back_title, R.id.iv_back_title_land -> onBackPressed()
        }
    }

    fun fullsize(callback: () -> Unit) {
        // Forces the opposite orientation through requestedOrientation and applies the matching
        // layout directly, after a 50 ms delay on the main looper; the callback runs once the
        // layout has been swapped.
        Handler(Looper.getMainLooper()).postDelayed({
            runOnUiThread {
                if (isPortDirection) {
                    this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    setLandLayout()
                    isPortDirection = false
                } else {
                    this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    setPortLayout()
                    isPortDirection = true
                }
                callback.invoke() // layout 변경 콜백
            }
        }, 50)
    }

    private fun onReversedPhoto() {
        reverseFlag = !reverseFlag
        Handler(Looper.getMainLooper()).post {
            // A scaleX of -1 mirrors the photo horizontally around its centre; 1 restores it.
            binding!!.localPhotoView.scaleX = if (reverseFlag) -1F else 1f
        }
    }

    private fun onSharePhoto() {
        // Shares only when the util getBBWifi check returns false and a network is available;
        // otherwise it warns, and dismissing the explanation dialog opens the Wi-Fi panel through
        // shareResultLauncher.
        if (!kr.vellebex.vueroid.util.Utils.getBBWifi(mCtx, wifiManager, pref) && Utils.isNetworkAvailable(mCtx!!)) {
            startShare()
        }else{
            ToastHelper.showWaringToast(mCtx, getString(R.string.Please_connect_to_the_internet))
            val common = DialogCommon(mCtx,
                mCtx!!.getString(R.string.share_wifi_error_title),
                mCtx!!.getString(R.string.share_wifi_error_msg),
                mCtx!!.getString(R.string.ok))
            common.setOnDismissListener { di: DialogInterface? ->
                runOnUiThread {
                    val intent = Intent(android.provider.Settings.Panel.ACTION_WIFI)
                    shareResultLauncher.launch(intent)
                }
            }
            common.show()
        }
    }

    private fun startShare() {
        val photoPath = Utils.sdCardPath(mCtx, pref) + vListOBJ!![filePosition].filename
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/*"
        // The file is exposed through the FileProvider authority as a content URI, so the
        // receiving app gets a shareable stream instead of a raw file path.
        val photoURI = FileProvider.getUriForFile(mCtx, "kr.vellebex.vueroid.fileprovider",  File(photoPath))
        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.dialog_share_title)))
    }

    private fun onDeletePhoto() {
        // Two steps: the file is deleted only when the confirm dialog is dismissed with its
        // isCancel flag set; dismissing the following success dialog returns IS_DELETED true and
        // finishes.
        dialogCommon = DialogCommon(
            mCtx,
            getString(R.string.dialog_delete_title),
            getString(R.string.dialog_delete_msg),
            getString(R.string.ok),
            getString(R.string.cancel)
        )
        dialogCommon!!.setOnDismissListener { di: DialogInterface? ->
            if (dialogCommon != null && dialogCommon!!.isCancel) {
                Utils.deleteFile(Utils.sdCardPath(mCtx, pref) + vListOBJ!![filePosition].filename)
                dialogCommon = DialogCommon(
                    mCtx,
                    mCtx!!.getString(R.string.dialog_delete_title),
                    mCtx!!.getString(R.string.dialog_delete_success),
                    mCtx!!.getString(R.string.ok)
                )
                dialogCommon!!.setOnDismissListener { di: DialogInterface? ->
                    val intent = Intent()
                    intent.putExtra("IS_DELETED", true)
                    intent.putExtra("requestCode", mRequestCode)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
                dialogCommon!!.show()
            }
        }
        dialogCommon!!.show()
    }

    /**
     * Stores the scale so touchListener can tell a zoomed-in photo from an unzoomed one.
     */
    override fun onScaleFactor(scale: Float) {
        scaleMove = scale
    }

    // 넘기기 버튼 이벤트 [0:이전 / 1:다음]
    private fun imagePosition(type: Int) {
        if (type == 0) {
            filePosition--
            if(filePosition < 1){
                filePosition = vListOBJ!!.size - 1
            }
            setImagePositionByList(filePosition)
        } else {
            filePosition++
            if (filePosition >= vListOBJ!!.size) {
                filePosition = 1
            }
            setImagePositionByList(filePosition)
        }
    }

    /**
     * Each what=0 message checks the elapsed time, hides the overlay if it is due, and reschedules
     * timeRunnable 500 ms later, so the loop runs until onDestroy or the touch listener removes
     * it.
     */
    private val timeHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                // The overlay is hidden only while the date label is visible.
                if (System.currentTimeMillis() > hideCheckTime + hideTime) {
                    if (binding!!.localPhotoDate.visibility ==  View.VISIBLE) {
                        timeVisible(false)
                    }
                }
                timeHandler.postDelayed(timeRunnable, 500)
            }
        }
    }

    /**
     * Links the delayed post back to a what=0 message so the handler loop continues.
     */
    private val timeRunnable = Runnable { timeHandler.sendEmptyMessage(0) }

    @SuppressLint("ClickableViewAccessibility")
    var touchListener = OnTouchListener { view: View, motionevent: MotionEvent ->
        if (scaleMove > 1.0) {
        } else {
            if (binding!!.blackBoxVideoLayout.visibility == View.INVISIBLE) {
                binding!!.localPhotoView.setZoomEnabled(false)
                timeVisible(true)
            } else {

                val display = (getSystemService(WINDOW_SERVICE) as WindowManager).defaultDisplay
                Handler(Looper.getMainLooper()).postDelayed({
                    // 화면 넓이가 높이 이상일 때만 줌 허용
                    binding!!.localPhotoView.setZoomEnabled(if ( display.width >= display.height)  true else false)
                }, 100)

                timeVisible(false)
            }
            hideCheckTime = System.currentTimeMillis()
            // Clears any pending runnable and message before posting again, so only one poll loop
            // exists at a time.
            timeHandler.removeCallbacks(timeRunnable)
            timeHandler.removeMessages(0)
            timeHandler.postDelayed(timeRunnable, 500)
        }
        false
    }

    private fun getScalePhoto(scale: Int): Int {
        if (scale == 0) {
            return 1
        } else if (scale == 3) {
            return 4
        }
        return scale
    }

    private fun timeVisible(flag: Boolean) {
        // Uses INVISIBLE rather than GONE, so the overlay keeps its space; the touch listener
        // tests for INVISIBLE specifically.
        binding!!.blackBoxVideoLayout.visibility = if (flag) View.VISIBLE else View.INVISIBLE
    }

    //setImagePositon
    private fun setImagePositon() {
        // Shows the name, date and image for the entry at filePosition, so filePosition must
        // already be valid.
        binding!!.localPhotoFileName.text = vListOBJ!![filePosition].filename
        try {
            binding!!.localPhotoDate.text =
                format.format(SimpleDateFormat("yyyyMMddHHmmss").parse(vListOBJ!![filePosition].date.replace("_", "")))
        } catch (e: ParseException) {
            binding!!.localPhotoDate.text = ""
            e.printStackTrace()
        }
        binding!!.localPhotoView.setImageURI(Uri.parse(Utils.sdCardPath(mCtx, pref) + vListOBJ!![filePosition].filename))
    }

    fun setImagePositionByList(position: Int) {
        // The old selection is read before it is overwritten, so both the old row and the new row
        // can be redrawn and the highlight moves.
        val selectedPosition = (binding!!.imageListContent.adapter as ImageListAdapter3?)!!.selected_Position

        (binding!!.imageListContent.adapter as ImageListAdapter3?)!!.selected_Position = position
        (binding!!.imageListContent.adapter as ImageListAdapter3?)!!.notifyItemChanged(selectedPosition)
        (binding!!.imageListContent.adapter as ImageListAdapter3?)!!.notifyItemChanged(position)

        // Called by grid clicks and by the arrow buttons; after the adapter update it switches the
        // displayed photo.
        filePosition = position
        setImagePositon()
    }

    /**
     * Builds the thumbnail grid from vListOBJ, selects and scrolls to filePosition, and sends item
     * clicks to setImagePositionByList.
     */
    private fun noImageEmptyView() {
        if (vListOBJ != null) {
            val activity : Activity = this;
            val mCtx: Context = mCtx!!
            imageListAdapter = ImageListAdapter3(mCtx)
            imageListAdapter!!.onInitAdapter(
                vListOBJ,
                5
            )
            binding?.imageListContent?.setAdapter(imageListAdapter)
            val spanCount = 2
            val lm = GridLayoutManager(mCtx, spanCount)
            lm.spanSizeLookup = object : SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val type = imageListAdapter!!.getItemViewType(position)
                    // Header rows take both spans so each header fills a whole row; every other
                    // row takes one of the two columns.
                    return if (type == imageListAdapter!!.HEADER) spanCount else if (type == imageListAdapter!!.ITEM) 1 else 1
                }
            }
            binding?.imageListContent?.setLayoutManager(lm)
            imageListAdapter?.selectedPositionChange(filePosition)
            imageListAdapter?.notifyDataSetChanged()

            // Header 노출
            if (sectionItemDecoration == null) {
                sectionItemDecoration = RecyclerSectionItemDecoration(getImageSectionCallback(imageListAdapter!!))
                binding?.imageListContent?.addItemDecoration(sectionItemDecoration!!)
            }
            binding!!.imageListContent.scrollToPosition(filePosition)
            imageListAdapter?.setAdpOnClickListener(object : AdapterItemclickListener {
                override fun onItemClick(position: Int) {
                    setImagePositionByList(position)
                }


                override fun onActionClick(actiontype: String, data: Any?) {
                    // Header and long-click actions are received here but do nothing.
                    if (actiontype == "HEADER") {
                        // 헤더 액션은 처리 없음
                    } else if (actiontype == "LONGCLICK") {
                        // 롱클릭 액션은 처리 없음
                    }
                }
            })
        }
    }

    // Section에 대한 Header 설정
    private fun getImageSectionCallback(mAdapter: ImageListAdapter3): RecyclerSectionItemDecoration.SectionCallback {
        // Section rows come from adapter.isHolder; the header view gets its date text from the
        // entry at that position.
        return object : RecyclerSectionItemDecoration.SectionCallback {
            override fun isSection(position: Int): Boolean {
                return mAdapter.isHolder(position)
            }

            override fun getHeaderLayoutView(list: RecyclerView, position: Int): View? {
                val header =  mAdapter.getHeaderLayoutView(list, position)
                var headerTxt: TextView? = null
                if((vListOBJ?.size)!! > 0){
                    val sdf = SimpleDateFormat(this@PhotoVideoActivity2.mCtx!!.getResources().getString(R.string.sdf_local_date))
                    // Entry dates are parsed as yyyyMMdd_HHmmss and reformatted with the localized
                    // sdf_local_date pattern from resources.
                    val sdfLocal = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                    try {
                        val date = sdfLocal.parse(vListOBJ?.get(position)?.date)
                        headerTxt = header?.findViewById<TextView>(R.id.item_header_date)
                        headerTxt?.text = sdf.format(date) + ""
                        imagelistHeaderPosition = position
                    } catch (e: Exception) {
                        e.stackTrace
                    }
                }
                return header
            }
        }
    }

    /**
     * Returns false at the first entry with a null or empty date, and true when every entry has
     * one or the list is empty.
     */
    private fun imageTimeCheck(imageListVO: ImageListVO): Boolean {
        for (vo in imageListVO.list) {
            if (TextUtils.isEmpty(vo.date)) {
                return false
            }
        }
        return true
    }
}
