/*
 * Lets the user browse videos and photos by tab, pick files in a select mode, and delete or
 * download them. The list logic lives in FileViewerViewModel, which owns the current tab, the
 * selection and the data. initObserver starts one coroutine per ViewModel flow, and each one calls
 * back into this fragment's methods, such as showTabContent, showVideoList or showDownloadDialog,
 * some of them through small observer classes that are given the fragment. onCreateView must
 * inflate the binding and run init before initObserver, because the collectors use menuName,
 * binding and both adapters. Confirm dialogs act from their dismiss listener by checking isCancel,
 * then show a progress dialog and call a ViewModel action.
 */
package kr.vellebex.vueroid.ui.fileviewer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.toColorInt
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager

import dagger.hilt.android.AndroidEntryPoint

import java.io.Serializable

import kotlinx.coroutines.launch

import kr.vellebex.data.model.BlackBoxStatus
import kr.vellebex.data.model.Video
import kr.vellebex.data.model.VideoListVO
import kr.vellebex.data.utils.Utils
import kr.vellebex.vueroid.OnActivityCallBackListener
import kr.vellebex.vueroid.R
import kr.vellebex.vueroid.R.color
import kr.vellebex.vueroid.R.layout
import kr.vellebex.vueroid.R.string
import kr.vellebex.vueroid.adapter.CallBackFncListener
import kr.vellebex.vueroid.adapter.ImageListAdapter2
import kr.vellebex.vueroid.adapter.OnImageClickListener
import kr.vellebex.vueroid.adapter.OnVideoClickListener
import kr.vellebex.vueroid.adapter.RecyclerSectionItemDecoration
import kr.vellebex.vueroid.adapter.VideoListAdapter2
import kr.vellebex.vueroid.databinding.FragmentFileViewerKtBinding
import kr.vellebex.vueroid.dialog.DialogCommon
import kr.vellebex.vueroid.dialog.DownloadCheck_DialogFragment
import kr.vellebex.vueroid.dialog.DownloadDialogFragment
import kr.vellebex.vueroid.ui.PhotoVideoActivity2
import kr.vellebex.vueroid.util.setInsetsMargin
import kr.vellebex.vueroid.util.setInsetsPadding
import kr.vellebex.vueroid.util.lifecycleObserver.DeviceStatusRecModeLifecycleObserver
import kr.vellebex.vueroid.vo.FileViewr_SelectedList
import kr.vellebex.vueroid.vo.Image
import kr.vellebex.vueroid.vo.ImageListVO

/**
 * Hilt injects this fragment. The viewModels delegate creates the ViewModel lazily, scoped to the
 * fragment, so it outlives view recreation while the binding does not.
 */
@AndroidEntryPoint
class FileViewerFragment : Hilt_FileViewerFragment() {

    val viewModel by viewModels<kr.vellebex.vueroid.ui.fileviewer.FileViewerViewModel>()

    /**
     * Set in onCreateView and read through binding, whose !! throws if it is read before then.
     */
    private var _binding: FragmentFileViewerKtBinding? = null

    /**
     * Both adapters are lateinit and created in init(). Any path that reaches showVideoList,
     * showImageList or the select-mode methods before onCreateView would throw.
     */
    internal lateinit var videoListAdapter: VideoListAdapter2
    internal lateinit var imageListAdapter: ImageListAdapter2

    /**
     * Filled in onAttach only when the host activity implements OnActivityCallBackListener;
     * otherwise it stays null.
     */
    private var onActivityCallBackListener: OnActivityCallBackListener? = null
    /**
     * Top menu rows in a fixed order: Drive, Event, Parked, Manual, Phone. showTabContent selects
     * a row by index 0 to 4, so reordering this list changes which row lights up for each tab.
     */
    private lateinit var menuName: List<RelativeLayout>

    /**
     * Section-header decorations for the video and image grids. Each is created once, on the first
     * display of its list. The null checks in showVideoList and showImageList stop repeated
     * refreshes from adding a second decoration to the same RecyclerView.
     */
    var sectionItemDecoration: RecyclerSectionItemDecoration? = null
    var sectionItemDecoration2: RecyclerSectionItemDecoration? = null

    val DRIVEDATACHANGE: Int = 2000
    /**
     * Sent as the requestCode extra when the photo viewer is opened.
     */
    private val IMAGEDATACHANGE: Int = 2002

    /**
     * Column count of the video grid. Headers span all columns and videos take one each, so with 3
     * a header fills a row and videos sit three to a row.
     */
    var video_spanCountval: Int = 3

    /**
     * showImageList uses this only as a null gate before building the image grid. The whole object
     * is also passed as the fileList extra.
     */
    internal var imageList: ImageListVO? = null

    internal var videoList: VideoListVO? = null

    /**
     * Holds whichever simple dialog was shown last: the storage error, the delete-in-progress
     * notice, the download confirm or the download success dialog. Each new one overwrites it, and
     * the download confirm listener reads it back.
     */
    @JvmField
    var dialogCommon: DialogCommon? = null

    /**
     * Download progress dialog. Its onSuccess callback cancels the ViewModel download, removes the
     * temp file and dismisses the dialog.
     */
    @JvmField
    var dialogDownload_f: DownloadDialogFragment? = null

    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * as registerForActivityResult requires. A refresh runs only on RESULT_OK with NEED_REFRESH
     * set to true; a missing intent or extra counts as false.
     */
    val startForRefresh: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val needRefresh = result.data?.getBooleanExtra("NEED_REFRESH", false) ?: false
                if (needRefresh) viewModel.refresh()
            }
        }

    val binding: FragmentFileViewerKtBinding
        get() = _binding!!

    /**
     * Always consumes the back press by returning true. The order of checks matters: leaving
     * select mode comes before closing a remote tab, which comes before popping the navigation
     * stack, so one press undoes only the innermost state.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.isSelectMode) {
            viewModel.toggleSelectMode()
        } else if (viewModel.isRemoteTab) {
            viewModel.close()
        } else {
            findNavController().navigateUp()
        }
        return true
    }

    private fun initObserver() {
        // Collectors are tied to the view lifecycle. They start each time the view reaches STARTED
        // and are cancelled when it stops. Each flow gets its own child launch because collect
        // suspends indefinitely and would block every flow after it.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.deviceStatus.collect { isDeviceConnected ->
                        updateTabForDeviceConnect(isDeviceConnected)
                    }
                }
                launch { observeUiState() }
                launch { observeProgress() }
                launch { observeDeleteSuccess() }
                launch { observeSelectEmptyToast() }
                launch { observeSelectedImage() }
                // These helper classes are built with the fragment and call its internal show
                // methods from their collect loops.
                launch { SelectedVideoObserver(this@FileViewerFragment).observe() }
                launch { VodStartObserver(this@FileViewerFragment).observe() }
                launch { DownloadDialogObserver(this@FileViewerFragment).observe() }
                launch { DownloadProgressObserver(this@FileViewerFragment).observe() }
                launch { viewModel.errorToast.collect(ErrorToastCollector(this@FileViewerFragment)) }
                launch {
                    // The emitted pair is destructured into the track count and the videos it
                    // applies to.
                    viewModel.showChannelSelectDialog.collect { (maxTrack, videos) ->
                        showChannelSelectDialog(maxTrack, videos)
                    }
                }
                launch {
                    // One-shot events from the ViewModel, each shown as a short toast.
                    viewModel.onListEmptyDialog.collect {
                        Toast.makeText(requireContext(), string.empty_msg, Toast.LENGTH_SHORT).show()
                    }
                }
                launch {
                    viewModel.showSelectMaximumDialog.collect {
                        Toast.makeText(requireContext(), string.warning_select_file, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Reloads on every resume, so the lists are fetched again each time the fragment returns to
     * the foreground, including after the photo viewer closes.
     */
    override fun onResume() {
        super.onResume()

        viewModel.refresh()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Keeps the host only if it implements the listener interface.
        if (activity != null && activity is OnActivityCallBackListener) {
            onActivityCallBackListener = activity as OnActivityCallBackListener?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps the screen on while the file view exists. onDestroyView clears the same flag, so
        // the two must stay paired.
        if (activity != null) {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        _binding = DataBindingUtil.inflate<FragmentFileViewerKtBinding?>(
            inflater,
            layout.fragment_file_viewer_kt,
            container,
            false
        )
        // Exposes this fragment to the layout's binding expressions through the activity variable.
        binding.activity = this

        // init must run first, because it builds menuName and the adapters that the collectors
        // started by initObserver rely on.
        init()
        initObserver()

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A lifecycle observer with BlackBoxStatus.RecordingOFF is added only when the tab is
        // remote and a device is connected at creation time. The check runs once, so connecting
        // later does not add it.
        if (viewModel.isRemoteTab && Utils.isConnectedDevice(requireContext())) {
            lifecycle.addObserver(
                DeviceStatusRecModeLifecycleObserver(
                    requireContext(),
                    BlackBoxStatus.RecordingOFF
                )
            )
        }
    }

    override fun onDestroyView() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Dismisses a progress dialog that is still showing, so it does not outlive the fragment.
        if (progressDialog != null && progressDialog!!.isShowing()) progressDialog!!.dismiss()

        super.onDestroy()
    }

    /**
     * Single click handler for views wired from the layout. Ids that are not listed are ignored.
     */
    fun onClick(v: View) {
        when (v.id) {
            // The scroll target follows the current tab: the image grid for Image, and the video
            // grid for every other tab.
            R.id.fab_top ->
                if (viewModel.currentTab == FileViewerTab.Image)
                    binding.imageListContent.smoothScrollToPosition(0)
                else
                    binding.videoListContent.smoothScrollToPosition(0)

            R.id.fab_bottom ->
                if (viewModel.currentTab == FileViewerTab.Image) {
                    // Guards the empty case, where size - 1 would be -1. With 10 images it scrolls
                    // to position 9.
                    if (imageListAdapter.images.isNotEmpty())
                        binding.imageListContent.smoothScrollToPosition(imageListAdapter.images.size - 1)
                } else if (videoListAdapter.videos.isNotEmpty())
                    binding.videoListContent.smoothScrollToPosition(videoListAdapter.videos.size - 1)

            // Download is validated only when Utils.getInternalMemorySize() is true. Otherwise an
            // error dialog is shown, and dismissing it leaves select mode.
            R.id.file_viewer_download -> if (Utils.getInternalMemorySize())
                viewModel.validateDownload()
            else {
                dialogCommon = DialogCommon(
                    requireContext(),
                    requireContext().getString(string.download),
                    requireContext().getString(string.video_size_error),
                    requireContext().getString(string.ok)
                )
                dialogCommon!!.setOnDismissListener {
                    viewModel.toggleSelectMode()
                }
                dialogCommon!!.show()
            }

            R.id.file_viewer_delete_all -> showFileDeleteAllDialog()
            R.id.file_viewer_delete -> showDeleteSelectedDialog()
            // Bottom tabs for photos, bookmarks and phone videos. Tab changes go only through the
            // ViewModel, and nothing is redrawn here directly.
            R.id.viewer_select_photo -> viewModel.changeTab(FileViewerTab.Image)
            R.id.viewer_select_bookmark -> viewModel.changeTab(FileViewerTab.Bookmark)
            R.id.viewer_select_video -> viewModel.changeTab(FileViewerTab.LocalVideo)
            R.id.file_viewer_select -> viewModel.toggleSelectMode()
            R.id.iv_select_close -> viewModel.toggleSelectMode()
            R.id.iv_back_title -> onBackPressed()
        }
    }

    /**
     * Builds the view wiring that the rest of the fragment assumes exists. The five menu rows go
     * into menuName in the order showTabContent indexes them.
     */
    private fun init() {
        Log.d("ejlim", "init: FileViewerFragment init")
        menuName = listOf(
            binding.fileViewerMenuDrive,
            binding.fileViewerMenuEvent,
            binding.fileViewerMenuParked,
            binding.fileViewerMenuManual,
            binding.fileViewerMenuPhone
        )

        // Applies window insets: top padding on both headers and a bottom margin on the root.
        binding.header.setInsetsPadding(top = true)
        binding.headerSelect.setInsetsPadding(top = true)
        binding.root.setInsetsMargin(bottom = true)

        // Setting menu item click event listeners
        binding.fileViewerMenuDrive.setOnClickListener {
            viewModel.changeTab(FileViewerTab.Drive)
        }
        binding.fileViewerMenuEvent.setOnClickListener {
            viewModel.changeTab(FileViewerTab.Event)
        }
        binding.fileViewerMenuParked.setOnClickListener {
            viewModel.changeTab(FileViewerTab.Parked)
        }
        binding.fileViewerMenuManual.setOnClickListener {
            viewModel.changeTab(FileViewerTab.Manual)
        }
        binding.fileViewerMenuPhone.setOnClickListener {
            viewModel.changeTab(FileViewerTab.LocalVideo)
        }

        // Nested scrolling is turned off on both grids.
        binding.videoListContent.isNestedScrollingEnabled = false
        binding.imageListContent.isNestedScrollingEnabled = false

        // Manual menu is hidden for the D40-Q2 model
        binding.fileViewerMenuManual.visibility =
            if (pref.deviceModel == "D40-Q2") View.GONE else View.VISIBLE

        // Both adapters start empty here and are filled later by showVideoList and showImageList.
        videoListAdapter = VideoListAdapter2(requireContext())
        imageListAdapter = ImageListAdapter2(requireContext())

        // Sets the first enabled state from whether the ViewModel already has a device, before the
        // deviceStatus flow emits.
        updateTabForDeviceConnect(viewModel.device != null)
    }

    /* Tab menu click handling method */
    internal fun showTabContent(tab: FileViewerTab) {
        // Clears all five rows, then marks one: Drive is 0, Event 1, Parked 2, Manual 3. Every
        // other tab, such as LocalVideo, Bookmark or Image, marks row 4.
        for (layout in menuName) {
            layout.isSelected = false
        }

        when (tab) {
            FileViewerTab.Drive -> menuName.get(0).isSelected = true
            FileViewerTab.Event -> menuName.get(1).isSelected = true
            FileViewerTab.Parked -> menuName.get(2).isSelected = true
            FileViewerTab.Manual -> menuName.get(3).isSelected = true
            else -> menuName.get(4).isSelected = true
        }
        // Resets all three bottom tabs to the unselected color, then recolors only the active one
        // below. MULTIPLY tints each icon by the given color.
        binding.apply {
            val colorSelect = ContextCompat.getColor(
                requireContext(),
                R.color.colorPrimary
            )
            val colorNonSelect = ContextCompat.getColor(requireContext(), R.color.white)
            val colorDisable = ContextCompat.getColor(requireContext(), R.color.greyish)
            imgBottomTabVideo.setColorFilter(colorNonSelect, PorterDuff.Mode.MULTIPLY)
            txtBottomTabVideo.setTextColor(colorNonSelect)

            imgBottomTabBookmark.setColorFilter(colorNonSelect, PorterDuff.Mode.MULTIPLY)
            txtBottomTabBookmark.setTextColor(colorNonSelect)

            imgBottomTabPhoto.setColorFilter(colorNonSelect, PorterDuff.Mode.MULTIPLY)
            txtBottomTabPhoto.setTextColor(colorNonSelect)

            // Bookmark is re-enabled on every call because the Image branch disables it. Without
            // this reset it would stay disabled after leaving Image.
            viewerSelectBookmark.isEnabled = true
            // The download button shows only for remote tabs.
            fileViewerDownload.visibility =
                if (viewModel.isRemoteTab) View.VISIBLE else View.GONE

            // For local tabs, the cover's bottom is constrained to the saved-area bar. For other
            // tabs the constraint is left as it was.
            if (viewModel.isLocalTab) {
                viewerSelectSavedArea.visibility = View.VISIBLE

                val params = flCover.layoutParams as ConstraintLayout.LayoutParams
                params.bottomToTop = viewerSelectSavedArea.id
                flCover.layoutParams = params
            } else
                viewerSelectSavedArea.visibility = View.GONE

            // This second when sets the final visibility by tab: LocalVideo, Bookmark and Image
            // show the saved area and any other tab hides it, whatever the isLocalTab branch above
            // set.
            when (tab) {
                FileViewerTab.LocalVideo -> {
                    viewerSelectSavedArea.visibility = View.VISIBLE
                    imgBottomTabVideo.setColorFilter(colorSelect, PorterDuff.Mode.MULTIPLY)
                    txtBottomTabVideo.setTextColor(colorSelect)
                }

                FileViewerTab.Bookmark -> {
                    viewerSelectSavedArea.visibility = View.VISIBLE
                    imgBottomTabBookmark.setColorFilter(colorSelect, PorterDuff.Mode.MULTIPLY)
                    txtBottomTabBookmark.setTextColor(colorSelect)
                }

                FileViewerTab.Image -> {
                    viewerSelectSavedArea.visibility = View.VISIBLE

                    // Bookmarks can't be chosen while photos are shown, and its icon and text are
                    // greyed below to match.
                    viewerSelectBookmark.isEnabled = false

                    imgBottomTabPhoto.setColorFilter(colorSelect, PorterDuff.Mode.MULTIPLY)
                    txtBottomTabPhoto.setTextColor(colorSelect)

                    // disable bookmark menu
                    imgBottomTabBookmark.setColorFilter(colorDisable, PorterDuff.Mode.MULTIPLY)
                    txtBottomTabBookmark.setTextColor(colorDisable)
                }

                else -> viewerSelectSavedArea.visibility = View.GONE
            }
        }
    }

    /**
     * Shows the video grid and rebuilds it from viewModel.videoLists on every call. A null path is
     * passed as an empty string.
     */
    internal fun showVideoList() {
        binding.apply {
            videoListContent.visibility = View.VISIBLE
            imageListContent.visibility = View.GONE
            videoListEmptyView.visibility = View.GONE


            videoListAdapter.onInitAdapter(
                viewModel.videoLists,
                viewModel.currentTab,
                viewModel.path ?: ""
            )
            videoListContent.adapter = videoListAdapter
            // A new GridLayoutManager is made on every call. Headers span video_spanCountval
            // columns and items span one. View types other than HEADER and ITEM also get 1.
            val gridLayoutManager = GridLayoutManager(requireContext(), video_spanCountval)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = videoListAdapter.getItemViewType(position)
                    var result = 1

                    if (viewType == videoListAdapter.HEADER) {
                        result = video_spanCountval
                    } else if (viewType == videoListAdapter.ITEM) {
                        result = 1
                    }
                    return result
                }
            }

            videoListContent.layoutManager = gridLayoutManager
            videoListAdapter.notifyDataSetChanged()

            if (sectionItemDecoration == null) {
                sectionItemDecoration =
                    RecyclerSectionItemDecoration(getSectionCallback(videoListAdapter))
                videoListContent.addItemDecoration(sectionItemDecoration!!)
            }
            // Both scroll calls move toward the end of the list, so the last video is in view when
            // the grid opens.
            videoListContent.scrollToPosition(videoListAdapter.videos.size)
            // A tap plays the video, unless select mode is on, in which case it selects the video
            // instead.
            videoListAdapter.setAdpOnClickListener(object : OnVideoClickListener {
                override fun onItemClick(video: Video) {
                    if (viewModel.isSelectMode) {
                        viewModel.selectVideo(video)
                    } else {
                        viewModel.startVOD(video)
                    }
                }

                // A long press flips select mode. The pressed video is selected only when that
                // turns select mode on, so a long press while already selecting leaves select mode
                // without selecting anything.
                override fun onItemLongClick(video: Video) {
                    viewModel.toggleSelectMode()
                    if (viewModel.isSelectMode) {
                        viewModel.selectVideo(video)
                    }
                }
            })
            videoListContent.scrollToPosition(videoListAdapter.videos.size - 1)
        }
    }

    /**
     * Section callbacks pair an adapter with this fragment for the header decorations.
     */
    private fun getSectionCallback(adpter: VideoListAdapter2): RecyclerSectionItemDecoration.SectionCallback =
        VideoSectionCallback(adpter, this)

    private fun getImageSectionCallback(adpter: ImageListAdapter2): RecyclerSectionItemDecoration.SectionCallback =
        ImageSectionCallback(adpter, this)

    /**
     * Shows the photo grid with two columns and full-width headers. If imageList or its list is
     * null, it returns right after switching visibility, so the grid is shown but not rebuilt.
     */
    internal fun showImageList() {
        binding.apply {
            videoListContent.visibility = View.GONE
            imageListContent.visibility = View.VISIBLE
            videoListEmptyView.visibility = View.GONE

            val images = imageList
            if (images == null || images.list == null) return

            // The adapter is filled from the ViewModel's image lists, not from imageList.
            imageListAdapter.onInitAdapter(viewModel.imageLists, viewModel.currentTab.value)
            imageListContent.adapter = imageListAdapter
            val gridLayoutManager = GridLayoutManager(requireContext(), 2)
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val viewType = imageListAdapter.getItemViewType(position)
                    var result = 1

                    if (viewType == imageListAdapter.HEADER) {
                        result = 2
                    } else if (viewType == imageListAdapter.ITEM) {
                        result = 1
                    }
                    return result
                }
            }
            imageListContent.layoutManager = gridLayoutManager
            imageListAdapter.notifyDataSetChanged()

            if (sectionItemDecoration2 == null) {
                sectionItemDecoration2 =
                    RecyclerSectionItemDecoration(getImageSectionCallback(imageListAdapter))
                imageListContent.addItemDecoration(sectionItemDecoration2!!)
            }
            imageListContent.scrollToPosition(imageListAdapter.images.size - 1)
            imageListAdapter.setAdpOnClickListener(object : OnImageClickListener {
                override fun onItemClick(image: Image) {
                    if (viewModel.isSelectMode) {
                        viewModel.selectImage(image)
                    } else {
                        // Only images sharing the tapped image's date_yyyymmdd go to the viewer.
                        // For example, if that day has 4 images and the third is tapped,
                        // filePosition and selected_filePosition are both 2.
                        val imageAllItem = imageListAdapter.images
                            .filter { it.date_yyyymmdd == image.date_yyyymmdd }

                        // The filtered list and path are also placed in the shared
                        // FileViewr_SelectedList object, before startActivity, so they are set
                        // when the viewer starts.
                        FileViewr_SelectedList.i_list = ArrayList(imageAllItem)
                        FileViewr_SelectedList.path = viewModel.path

                        // Opened with startActivity rather than startForRefresh, so the viewer's
                        // result never reaches the refresh callback. onResume reloads instead.
                        val intent = Intent(requireContext(), PhotoVideoActivity2::class.java).apply {
                            addFlags(
                                Intent.FLAG_ACTIVITY_NO_USER_ACTION
                            )
                            putExtra(
                                "title",
                                requireContext().getString(string.viewer_select_photo)
                            )
                            putExtra(
                                "fileList",
                                imageList as Serializable?
                            )
                            putExtra("filePosition", imageAllItem.indexOf(image))
                            putExtra("selected_filePosition", imageAllItem.indexOf(image))
                            putExtra("requestCode", IMAGEDATACHANGE)
                        }
                        startActivity(intent)
                    }
                }

                // A long press only toggles select mode. Unlike videos, the pressed image is not
                // selected.
                override fun onItemLongClick(image: Image) {
                    viewModel.toggleSelectMode()
                }
            })
        }
    }

    /**
     * Hides both grids and shows the shared empty view.
     */
    internal fun showVideoEmpty() {
        binding.apply {
            videoListContent.visibility = View.GONE
            imageListContent.visibility = View.GONE
            videoListEmptyView.visibility = View.VISIBLE
        }
    }


    /**
     * Uses the same views as showVideoEmpty: the image case also shows the video empty view.
     */
    internal fun showImageEmpty() {
        binding.apply {
            videoListContent.visibility = View.GONE
            imageListContent.visibility = View.GONE
            videoListEmptyView.visibility = View.VISIBLE
        }
    }

    // Handle tab touch state change according to device connection status
    private fun updateTabForDeviceConnect(isDeviceConnected: Boolean) {
        // A disconnect clears every row's selection, including the phone row. Connecting does not
        // restore it, so the highlighted row comes from the next showTabContent call.
        binding.apply {
            if (!isDeviceConnected) {
                for (layout in menuName) {
                    layout.isSelected = false
                }
            }
            // When connected, the text uses the selector color list and follows each row's state.
            // When disconnected, every row gets one fixed color for all states.
            val textColor =
                if (isDeviceConnected) resources.getColorStateList(
                    color.selector_top_menu_color,
                    null
                 ) else ColorStateList.valueOf(("#331a2337").toColorInt())

            // The phone row is never disabled here, so local videos stay reachable without a
            // device.
            fileViewerMenuDrive.isEnabled = isDeviceConnected
            fileViewerMenuEvent.isEnabled = isDeviceConnected
            fileViewerMenuParked.isEnabled = isDeviceConnected
            fileViewerMenuManual.isEnabled = isDeviceConnected

            fileViewerMenuDriveTxt.setTextColor(textColor)
            fileViewerMenuEventTxt.setTextColor(textColor)
            fileViewerMenuParkedTxt.setTextColor(textColor)
            fileViewerMenuManualTxt.setTextColor(textColor)
        }
    }

    // for select mode
    internal fun showOnSelectMode() {
        // Swaps the normal header for the selection header, hides the bottom bars, starts the
        // count at 0 and sets the status bar to the primary color. showOffSelectMode reverses each
        // of these steps.
        imageListAdapter.setCheckboxVisible(true)
        binding.apply {
            headerSelect.visibility = View.VISIBLE
            header.visibility = View.GONE
            viewerSelectSavedArea.visibility = View.GONE
            rlViewControll.visibility = View.GONE
            llMain.visibility = View.GONE

            tvSelectedCount.text = "0 " + requireContext().getString(string.selected_txt)
        }
        activity?.window?.setStatusBarColor(
            resources.getColor(
                color.colorPrimary, null
            )
        )
    }

    /**
     * Restores the normal header and bars. The saved area comes back only for local tabs, and the
     * status bar returns to transparent.
     */
    internal fun showOffSelectMode() {
        imageListAdapter.setCheckboxVisible(false)
        binding.apply {
            if (viewModel.isLocalTab)
                viewerSelectSavedArea.visibility = View.VISIBLE
            headerSelect.visibility = View.GONE
            header.visibility = View.VISIBLE
            rlViewControll.visibility = View.VISIBLE
            llMain.visibility = View.VISIBLE
        }
        activity?.window?.setStatusBarColor(
            resources.getColor(
                color.transparent, null
            )
        )
    }

    /**
     * Asks before deleting everything and acts on dismiss. Only when isCancel is true does it show
     * a delete-in-progress dialog, with null as its button text, and call deleteAll. Any exception
     * while building or showing that dialog is printed and swallowed.
     */
    private fun showFileDeleteAllDialog() {
        val dialog = DialogCommon(
            requireContext(),
            requireContext().getString(string.dialog_delete_all_title),
            requireContext().getString(string.dialog_delete_all_msg),
            requireContext().getString(string.ok),
            requireContext().getString(string.cancel)
        ).apply {
            setOnDismissListener {
                if (isCancel) {
                    try {
                        dialogCommon = DialogCommon(
                            requireContext(),
                            getString(string.dialog_delete_title),
                            getString(string.dialog_delete_ing),
                            null
                        )
                        dialogCommon!!.show()
                        viewModel.deleteAll()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        dialog.show()
    }

    /**
     * Refuses with a toast when neither videos nor images are selected.
     */
    private fun showDeleteSelectedDialog() {
        if (viewModel.selectedVideo.value.isEmpty() && viewModel.selectedImage.value.isEmpty()) {
            Toast.makeText(
                requireContext(),
                requireContext().getString(string.dialog_delete_error),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        val dialog = DialogCommon(
            requireContext(),
            requireContext().getString(string.dialog_delete_title),
            requireContext().getString(string.dialog_delete_msg),
            requireContext().getString(string.ok),
            requireContext().getString(string.cancel)
        ).apply {
            // On dismiss with isCancel true, shows the in-progress dialog and starts the delete.
            // Unlike the delete-all path, nothing catches an exception here.
            setOnDismissListener {
                if (isCancel) {
                    dialogCommon = DialogCommon(
                        requireContext(),
                        getString(string.dialog_delete_title),
                        getString(string.dialog_delete_ing),
                        null
                    )
                    dialogCommon!!.show()
                    viewModel.deleteSelectedVideo()
                }
            }
        }
        dialog.show()
    }

    /**
     * Shows the channel picker with the track count as its text, attached to childFragmentManager.
     * ChannelSelectCallback receives the dialog, this fragment and the videos, so its callbacks
     * can act on those videos.
     */
    internal fun showChannelSelectDialog(minTrack: Int, videos: List<Video>) {
        val downloadCheckDialog = DownloadCheck_DialogFragment()
        downloadCheckDialog.setCallBack(ChannelSelectCallback(downloadCheckDialog, this, videos))
        downloadCheckDialog.setContents(minTrack.toString())
        downloadCheckDialog.show(childFragmentManager, "DownloadCheck_DialogFragment")
    }

    /**
     * When the confirm dialog is dismissed with isCancel true, it shows the progress dialog first
     * and then calls downloadVideo with the list and 1.
     */
    internal fun showDownloadDialog(videos: List<Video>) {
        dialogCommon = DialogCommon(
            requireContext(), requireContext().getString(string.download),
            requireContext().getString(string.dialog_save_msg),
            requireContext().getString(string.ok), requireContext().getString(string.cancel)
        ).apply {
            setOnDismissListener {
                // isCancel is read from the dialogCommon field, which was set to this dialog just
                // above.
                if (dialogCommon!!.isCancel) {
                    showDownloadProgressDialog()
                    viewModel.downloadVideo(videos, 1)
                }
            }
        }
        dialogCommon?.show()
    }

    /**
     * Shows a generic error toast through Utils.
     */
    internal fun errorDialog() {
        Utils.toastShowing(
            requireContext(),
            requireContext().getString(string.error_toast)
        )
    }

    /**
     * Dismissing the success dialog leaves select mode and reloads the lists.
     */
    internal fun showDownloadSuccessDialog() {
        dialogCommon = DialogCommon(
            requireContext(),
            requireContext().getString(string.download),
            requireContext().getString(string.dialog_save_success),
            requireContext().getString(string.ok)
        ).apply {
            setOnDismissListener {
                viewModel.toggleSelectMode()
                viewModel.refresh()
            }
        }
        dialogCommon?.show()
    }

    /**
     * Creates a new progress fragment for each download, shown with parentFragmentManager, unlike
     * the channel picker. Only the single-argument onSuccess does anything: it cancels the
     * ViewModel download, deletes the Utils.sdCardTempPath location, then dismisses the dialog.
     */
    internal fun showDownloadProgressDialog() {
        dialogDownload_f = DownloadDialogFragment()
        dialogDownload_f?.setCallBack(object : CallBackFncListener {
            override fun onError(s: Any?) {}

            override fun onSuccess(s: Any?) {
                viewModel.cancelDownload()

                Utils.deleteFile(Utils.sdCardTempPath(requireContext(), pref))

                if (dialogDownload_f != null)
                    dialogDownload_f!!.dismiss()
            }

            override fun onSuccess(s: Any?, isOK: Boolean) {}
        })
        dialogDownload_f?.show(parentFragmentManager, "dialogDownload_f")
    }
}
