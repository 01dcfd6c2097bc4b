/*
 * Plays a list of locally stored recorded video files with LibVLC on a zoomable TextureView, with
 * overlay controls that fade out. The controls let the user step between files, switch camera
 * tracks, mirror the image, seek, bookmark, delete and take snapshots. Playback starts only once
 * the texture surface exists: onResume installs the listener, onSurfaceTextureAvailable stores the
 * SurfaceTexture and calls attachPlayer, and the player's event listener then drives the seekbars,
 * time labels and enabled state. A self-reposting 500 ms timer compares the current time against
 * hideCheckTime and hides the overlay after ten idle seconds. Every exit path returns RESULT_OK
 * with the caller's requestCode and an IS_DELETED flag.
 */
package kr.vellebex.vueroid.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import kr.vellebex.vueroid.R;
import kr.vellebex.vueroid.databinding.ActivityLocalVideoBinding;
import kr.vellebex.vueroid.db.DbAdapter;
import kr.vellebex.vueroid.dialog.DialogCommon;
import kr.vellebex.vueroid.ui.blackBoxVideoEdit.BlackBoxVideoEditActivity2;
import kr.vellebex.vueroid.util.Utils;
import kr.vellebex.vueroid.util.zoomview.ITouchZoom;
import kr.vellebex.vueroid.vo.BookmarkVO;
import kr.vellebex.vueroid.vo.VideoListVO;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;
import org.videolan.libvlc.interfaces.IVLCVout;

public class LocalVideoActivity extends BaseActivity implements IVLCVout.Callback, TextureView.SurfaceTextureListener, ITouchZoom {

    /**
     * Built once in init and shown while a file loads. The Playing event, errorDialog and
     * onDestroy dismiss it.
     */
    private ProgressDialog progressDialog;
    /**
     * The single LibVLC player. It is null before the surface arrives and after releasePlayer, so
     * code that calls into it must run between those points.
     */
    private MediaPlayer mMediaPlayer = null;
    /**
     * The file list passed in by the caller. filePosition indexes into its list field.
     */
    private VideoListVO videoList;

    private SurfaceTexture mSurfaceTexture;
    private LibVLC libvlc;

    /**
     * Idle delay in milliseconds before the overlay controls are hidden by timeHandler.
     */
    private int hideTime = 10000;
    /**
     * Timestamp of the last user interaction. Every touch, click or seek resets it, which restarts
     * the ten-second hide countdown.
     */
    private long hideCheckTime;
    /**
     * Playback position captured when mirroring is toggled. The next Playing event seeks back to
     * it and clears it to zero. A pause or a step to another file clears it first, so a resume or
     * the next file does not jump back to it.
     */
    private long reverseTime = 0;
    /**
     * Last zoom factor reported through onScaleFactor. While it is above 1, taps do not toggle the
     * overlay, so a zoomed view can be panned freely.
     */
    private float scaleMove = 1.0f;
    private int deviceOrientation;

    /**
     * Output pattern for the recording date label. attachPlayer parses the raw date with the
     * compact pattern yyyyMMddHHmmss and reformats it with this one.
     */
    private DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");

    /**
     * Bookmark rows read from the database at startup. init uses them only to set the bookmark
     * icon for the first file.
     */
    private ArrayList<BookmarkVO> bookmarkListFile = new ArrayList<>();

    private int filePosition = 0;

    /**
     * Mirror state. It is toggled by the reverse buttons, applied to the view with setScaleX, and
     * also adds a horizontal-flip filter whenever a new LibVLC instance is created in
     * attachPlayer.
     */
    private boolean reverseFlag = false;

    /**
     * Selected video track, which is either 0 or 1. trackFlag is true when track is non-zero, so
     * the Playing event knows to reapply the track after the media starts.
     */
    private int track = 0;
    private boolean trackFlag = false;

    private ActivityLocalVideoBinding binding;

    private DbAdapter mDb;
    /**
     * Request code received from the caller. Every result intent echoes it back so the caller can
     * tell which launch finished.
     */
    private int mRequestCode = 0;

    /**
     * One listener shared by the portrait and landscape seekbars. Progress is measured in
     * milliseconds because the Playing event sets the seekbar max to the media length.
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags by the user seek the player. Progress set by the TimeChanged event
            // arrives with fromUser false, which avoids a seek feedback loop.
            if (fromUser) {
                mMediaPlayer.setTime(progress);
                binding.localVideoCurrentTime.setText(Utils.getTime(progress));
                binding.localVideoCurrentTimeLand.setText(Utils.getTime(progress));

                // Resets the idle countdown and schedules a timer tick, so the controls stay
                // visible while the user is scrubbing.
                hideCheckTime = System.currentTimeMillis();
                Handler handler = new Handler();
                handler.postDelayed(timeRunnable,500);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            hideCheckTime = System.currentTimeMillis();
            Handler handler = new Handler();
            handler.postDelayed(timeRunnable,500);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            hideCheckTime = System.currentTimeMillis();
            Handler handler = new Handler();
            handler.postDelayed(timeRunnable,500);

            // Releasing the thumb always resumes playback, even if the video was paused before the
            // drag.
            mMediaPlayer.play();
        }
    };

    /**
     * Shared touch handler for both control layers. It returns false so the event still reaches
     * the zoomable video view underneath.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            hideCheckTime = System.currentTimeMillis();

            // Taps are ignored while the view is zoomed in (scaleMove above 1), so pinch and pan
            // gestures do not flicker the overlay.
            if (!(scaleMove > 1)) {
                // The play button's visibility stands for the whole overlay. If it is hidden, this
                // tap shows the controls and disables zoom so the buttons can be tapped.
                if (binding.localVideoPlay.getVisibility() == View.INVISIBLE) {
                    binding.localVideoView.setZoomEnabled(false);
                    timeVisible(true);
                } else {

                    WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                    Display defaultDisplay = windowManager.getDefaultDisplay();
                    deviceOrientation = defaultDisplay.getOrientation();
                    final Display finalDefaultDisplay = defaultDisplay;

                    // The zoom decision is delayed by 100 ms so it reads the display size after
                    // any rotation has taken effect. Zoom is re-enabled only in landscape, where
                    // width is at least height.
                    new Handler().postDelayed(() -> {
                            if (finalDefaultDisplay.getWidth() < finalDefaultDisplay.getHeight()) {
                                binding.localVideoView.setZoomEnabled(false);
                            } else {
                                binding.localVideoView.setZoomEnabled(true);
                            }

                    }, 100);

                    timeVisible(false);
                }

                Handler handler = new Handler();
                handler.postDelayed(timeRunnable, 500);
            }
            return false;
        }
    };

    /**
     * Hands each tick to timeHandler on the main looper, because the UI check must run on the main
     * thread.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            timeHandler.sendEmptyMessage(0);
        }
    };

    /**
     * Idle checker. Each tick hides the overlay once more than hideTime ms have passed since
     * hideCheckTime, then schedules another tick 500 ms later, so the loop keeps running for the
     * life of the activity. Ticks after onDestroy are ignored, which ends the loop.
     */
    private Handler timeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0 && !isDestroyed()) {

                // Example: if hideCheckTime is 1,000 and the tick fires at 11,001 ms, then 11,001
                // > 1,000 + 10,000, so the visible controls are hidden.
                if (System.currentTimeMillis() > hideCheckTime + hideTime) {
                    if (binding.localVideoPlay.getVisibility() == View.VISIBLE) {

                        timeVisible(false);

                    }
                }

                Handler handler = new Handler();
                handler.postDelayed(timeRunnable,500);
            }
        }
    };
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the screen on for the whole window during playback. It is set before
        // super.onCreate so it applies from the start.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_local_video);
        binding.setActivity(this);

        // The caller's request code is stored so that back, delete, error and edit exits can all
        // return it.
        mRequestCode = getIntent().getIntExtra("requestCode", 0);
        hideCheckTime = System.currentTimeMillis();
        // setLayout must run before init. The layout is applied after a 100 ms delay, and init
        // then disables the buttons until playback starts.
        setLayout();
        init();
    }
    /**
     * Reports that nothing was deleted before closing, so the caller can tell this exit apart from
     * the delete path.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("IS_DELETED", false);
        intent.putExtra("requestCode", mRequestCode);
        setResult(RESULT_OK, intent);
        finish();

        super.onBackPressed();
    }
    @Override
    protected void onResume() {

        // The surface listener is installed on every resume. Playback begins in
        // onSurfaceTextureAvailable, not here.
        binding.localVideoView.setSurfaceTextureListener(this);
        super.onResume();
    }
    @Override
    protected void onPause() {

        super.onPause();
    }
    /**
     * Closes the loading dialog to avoid a leaked window, stops the player (which raises a Stopped
     * event that calls releasePlayer), and closes the database.
     */
    @Override
    protected void onDestroy() {

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = null;

        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }

        if (mDb != null) {
            mDb.close();
            mDb = null;
        }

        super.onDestroy();
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLayout();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2000 is the edit path started from videoSNS. A successful return closes
        // this screen with IS_DELETED false.
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("IS_DELETED", false);
            intent.putExtra("requestCode", mRequestCode);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Click target bound through data binding for every control, in both portrait and landscape.
     * With no player, any click raises the error dialog that closes the screen.
     */
    public void onClick(View view) {

        if (mMediaPlayer == null) {
            errorDialog(1);
            return;
        }

        hideCheckTime = System.currentTimeMillis();
        Handler handler = new Handler();
        handler.postDelayed(timeRunnable,500);

        int id = view.getId();
        if (id == R.id.local_video_reversed || id == R.id.local_video_reversed_land) {
                // Saves the current position so the next Playing event can seek back here. Zoom is
                // reset first, so the mirror scale of -1 or 1 is applied to an unzoomed view.
                reverseTime = mMediaPlayer.getTime();
                reverseFlag = !reverseFlag;

                binding.localVideoView.resetZoom();
                new Handler().post(() -> {
                        binding.localVideoView.setScaleX(reverseFlag ? -1.0f : 1.0f);
                });
        } else if (id == R.id.local_video_channels || id == R.id.local_video_channels_land) {
                // Only files whose names contain _2.mp4 or _2( can switch tracks. Other files show
                // a toast instead.
                if ((videoList.list.get(filePosition).filename).contains("_2.mp4") ||
                        (videoList.list.get(filePosition).filename).contains("_2(") ) {

                    track = (track == 0) ? 1 : 0;

                    // Deselects video (-1) before selecting the new track, so the player switches
                    // streams instead of ignoring a repeated selection.
                    mMediaPlayer.setVideoTrack(-1);
                    mMediaPlayer.setVideoTrack(track);
                    trackFlag = track != 0;

                    // The button label depends on the device model. One model string uses the cam1
                    // and cam2 labels, and every other model uses the front and rear labels.
                    String deviceMode = pref.getDeviceModel();
                    if (deviceMode.equals("D40-Q2")&&track==0){
                        binding.localVideoChannels.setText(getString(R.string.video_cam1));
                    }else if (deviceMode.equals("D40-Q2")&&track==1){
                        binding.localVideoChannels.setText(getString(R.string.video_cam2));
                    }else if (track == 0) {
                        binding.localVideoChannels.setText(getString(R.string.video_front));

                    } else if (track == 1) {
                        binding.localVideoChannels.setText(getString(R.string.video_rear));

                    } else {
                        binding.localVideoChannels.setText(getString(R.string.video_rear2));
                    }
                } else {
                    Utils.toastShowing(mCtx, getString(R.string.video_channels_error));
                }
        } else if (id == R.id.local_video_backward || id == R.id.local_video_backward_land) {

                // Direction 0 steps to the previous file and any other value steps to the next
                // one. The list wraps at both ends.
                videoPosition(0);
        } else if (id == R.id.local_video_play || id == R.id.local_video_play_land) {
                // The play button toggles between pause and play. The icon itself is updated by
                // the Paused and Playing events, not here.
                if (mMediaPlayer == null)
                    return;
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                } else {
                    mMediaPlayer.play();
                }
        } else if (id == R.id.local_video_forward || id == R.id.local_video_forward_land) {

                videoPosition(1);
        } else if (id == R.id.local_video_sns || id == R.id.local_video_sns_land) {

                videoSNS();
        } else if (id == R.id.local_video_delete || id == R.id.local_video_delete_land) {
                videoDelete();
        } else if (id == R.id.local_video_bookmark || id == R.id.local_video_bookmark_land) {

                // Toggles the bookmark for the file currently shown. The key is its filename.
                setBookMark(videoList.list.get(filePosition).filename);
        } else if (id == R.id.local_video_snapshot || id == R.id.local_video_snapshot_land) {

                videoSnapShot();
        }
    }

    /**
     * Picks portrait or landscape by comparing display width and height, not by rotation. The 100
     * ms delay lets the display and child views report their sizes after a rotation.
     */
    private void setLayout() {

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        deviceOrientation = defaultDisplay.getOrientation();

        new Handler().postDelayed(() -> {

                if (defaultDisplay.getWidth() < defaultDisplay.getHeight()) {
                    setPortLayout();
                } else {
                    setLandLayout();
                }
        }, 100);
    }
    /**
     * Landscape: the video and its container fill the parent, the landscape control layer sits on
     * top, and pinch zoom is enabled with this activity receiving scale-factor callbacks.
     */
    private void setLandLayout() {

        binding.localVideoLayout.setVisibility(View.GONE);
        binding.localVideoLayoutLand.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        binding.localVideoViewLayout.setLayoutParams(viewLayoutParams);
        binding.localVideoViewLayout.invalidate();

        RelativeLayout.LayoutParams surFaceViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        binding.localVideoView.setLayoutParams(surFaceViewParams);
        binding.localVideoView.invalidate();

        binding.localVideoLayoutLand.bringToFront();
        binding.localVideoView.setZoomEnabled(true);
        binding.localVideoView.setOnTouchZoom(this);
    }
    /**
     * Portrait: the video is a fixed-height band centred between the info bar and the seekbar and
     * time row. Zoom is disabled and reset to the normal scale.
     */
    private void setPortLayout() {

        binding.localVideoLayout.setVisibility(View.VISIBLE);
        binding.localVideoLayoutLand.setVisibility(View.GONE);

        // These heights are read from views that are already laid out, which is why setLayout
        // delays this call. If the views have not been measured yet, the margins come out as zero.
        int infoLayoutHeight = binding.localVideoInfoLayout.getHeight();
        int controllerHeight = binding.localVideoSeekbar.getHeight() + binding.localVideoTimeLayout.getHeight();

        RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        viewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.localVideoViewLayout.setLayoutParams(viewLayoutParams);
        binding.localVideoViewLayout.invalidate();

        RelativeLayout.LayoutParams surfaceViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.convertPixelsToDp(mCtx, 180));
        LinearLayout.LayoutParams port_surfaceViewParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.convertPixelsToDp(mCtx, 180));

        // On tablets the height follows a 16:9 ratio of the display width. For example, a width of
        // 1600 gives 1600 × 9 / 16 = 900, which is then passed through Utils.convertPixelsToDp.
        if(Utils.isTabletDevice(mCtx)){
            int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
            int viewHeight = (displayWidth*9) / 16;

            surfaceViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.convertPixelsToDp(mCtx, (float) viewHeight));
            port_surfaceViewParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.convertPixelsToDp(mCtx, (float) viewHeight));
        }

        binding.localVideoViewLayoutPort.setLayoutParams(port_surfaceViewParams);
        surfaceViewParams.topMargin = infoLayoutHeight;
        surfaceViewParams.bottomMargin = controllerHeight;
        surfaceViewParams.leftMargin = Utils.convertPixelsToDp(mCtx, 18);
        surfaceViewParams.rightMargin = Utils.convertPixelsToDp(mCtx, 18);

        binding.localVideoView.setLayoutParams(surfaceViewParams);
        binding.localVideoView.invalidate();

        binding.localVideoLayout.bringToFront();
        binding.localVideoView.setZoomEnabled(false);
        binding.localVideoView.resetZoom();
    }
    /**
     * Opens the database that stays open until onDestroy, prepares a loading dialog the user
     * cannot dismiss, and reads the title, file list and start position from the intent.
     */
    private void init() {

        mDb = new DbAdapter(mCtx);
        mDb.open();

        progressDialog = new ProgressDialog(mCtx);
        progressDialog.setTitle(getString(R.string.progress_title));
        progressDialog.setMessage(getString(R.string.progress_txt));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        binding.localVideoTitle.setText(getIntent().getStringExtra("title"));
        binding.localVideoTitleLand.setText(getIntent().getStringExtra("title"));

        videoList = (VideoListVO)getIntent().getSerializableExtra("fileList");
        filePosition = getIntent().getIntExtra("filePosition", -1);

        // A missing list or position shows the error dialog, which finishes the screen once it is
        // confirmed. The rest of init reads the list at that position, so it is skipped.
        if (videoList == null || filePosition == -1) {
            errorDialog(1);
            return;
        }

        // All buttons start disabled. The Playing event enables them once the media is actually
        // running.
        enabledCheck(false);

        bookmarkListFile = mDb.getBookmarkStatus();

        if (bookmarkListFile != null && bookmarkListFile.size() > 0) {

            // Every bookmark row whose name matches the current file sets the icon. If several
            // rows match, the last one wins.
            for (int i = 0; i < bookmarkListFile.size(); i++) {

                if (videoList.list.get(filePosition).filename.equals(bookmarkListFile.get(i).name)) {

                    if (bookmarkListFile.get(i).status.equals("1")) {
                        setDrawableBookmark(1);
                    } else {
                        setDrawableBookmark(0);
                    }
                }
            }
        }
    }
    /**
     * Loads the file at filePosition into the player. It refreshes the labels, creates a new
     * LibVLC instance with the current mirror option, creates the player only if none exists, and
     * attaches the event listener that drives the UI. Any exception raises the closing error
     * dialog.
     */
    @SuppressLint("SimpleDateFormat")
    private void attachPlayer() {

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }

        try {
            String deviceMode = pref.getDeviceModel();
            if (deviceMode.equals("D40-Q2")&&track==0){
                binding.localVideoChannels.setText(getString(R.string.video_cam1));
            }else if (deviceMode.equals("D40-Q2")&&track==1){
                binding.localVideoChannels.setText(getString(R.string.video_cam2));
            }else if (track == 0){
                binding.localVideoChannels.setText(getString(R.string.video_front));
            }else if (track == 1) {
                binding.localVideoChannels.setText(getString(R.string.video_rear));
            }else {
                binding.localVideoChannels.setText(getString(R.string.video_rear2));
            }


            binding.localVideoFileName.setText(videoList.list.get(filePosition).filename);
            binding.localVideoFileNameLand.setText(videoList.list.get(filePosition).filename);

            // Files named with a single-camera suffix (_1, _F, _CAM1, _R, _CAM2, each followed by
            // .mp4 or a bracketed copy number) hide the channel button. Other files show it,
            // matching the current visibility of the overlay.
            if ((binding.localVideoFileName.getText().toString()).contains("_1.mp4") ||
                (binding.localVideoFileName.getText().toString()).contains("_1(")    ||
                (binding.localVideoFileName.getText().toString()).contains("_F.mp4") ||
                (binding.localVideoFileName.getText().toString()).contains("_F(")    ||
                (binding.localVideoFileName.getText().toString()).contains("_CAM1.mp4")||
                (binding.localVideoFileName.getText().toString()).contains("_CAM1(")   ||
                (binding.localVideoFileName.getText().toString()).contains("_R.mp4") ||
                (binding.localVideoFileName.getText().toString()).contains("_R(")    ||
                (binding.localVideoFileName.getText().toString()).contains("_CAM2.mp4")||
                (binding.localVideoFileName.getText().toString()).contains("_CAM2(")
                )
            {
                binding.localVideoChannels.setVisibility(View.GONE);
                binding.localVideoChannelsLand.setVisibility(View.GONE);
            }
            else{
                if (binding.localVideoFileName.getVisibility() == View.VISIBLE) {
                    binding.localVideoChannels.setVisibility(View.VISIBLE);
                    binding.localVideoChannelsLand.setVisibility(View.VISIBLE);
                } else {
                    binding.localVideoChannels.setVisibility(View.INVISIBLE);
                    binding.localVideoChannelsLand.setVisibility(View.INVISIBLE);
                }
            }
            try {
                // Underscores are removed before parsing, so a raw date split by an underscore
                // into date and time parts becomes one 14-digit string. If parsing fails, the
                // trace is printed and the old date text stays.
                binding.localVideoDate.setText(format.format(new SimpleDateFormat("yyyyMMddHHmmss").parse(videoList.list.get(filePosition).date.replace("_",""))));
                binding.localVideoDateLand.setText(format.format(new SimpleDateFormat("yyyyMMddHHmmss").parse(videoList.list.get(filePosition).date.replace("_",""))));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            ArrayList<String> options = new ArrayList<>();
            options.add("--aout=opensles");
            options.add("--audio-time-stretch");
            options.add("-vvv");
            options.add("--vout=android-display");
            options.add("--rtsp-frame-buffer-size=2000000");

            // The mirror flag is baked into the LibVLC options here as a horizontal-flip transform
            // filter. Toggling it only takes effect through this path when attachPlayer runs
            // again.
            if (reverseFlag) {
                options.add("--video-filter=transform");
                options.add("--transform-type=hflip");
            }

            // The instance of an earlier file is released before it is replaced.
            if (libvlc != null) {
                libvlc.release();
            }
            libvlc = new LibVLC(mCtx, options);

            binding.localVideoView.setKeepScreenOn(true);

            // An existing player is reused, together with its video output and callback. Only the
            // media and event listener below are replaced.
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer(libvlc);

                IVLCVout vout = mMediaPlayer.getVLCVout();
                vout.setVideoSurface(mSurfaceTexture);
                vout.setVideoView(binding.localVideoView);
                vout.addCallback(this);
                vout.attachViews((v, w, h, s, u, a, r) -> {
                });
            }

            mMediaPlayer.setEventListener((MediaPlayer.EventListener) event -> {
                switch (event.type) {
                    // At the end of a file, playback advances to the next file in the list,
                    // wrapping back to the first.
                    case MediaPlayer.Event.EndReached:
                        if(mMediaPlayer != null)
                        videoPosition(1);
                        break;

                    case MediaPlayer.Event.TimeChanged:
                        // Seekbar progress and the current-time label follow the player clock in
                        // milliseconds, as the seek listener expects.
                        binding.localVideoSeekbar.setProgress((int) mMediaPlayer.getTime());
                        binding.localVideoSeekbarLand.setProgress((int) mMediaPlayer.getTime());
                        binding.localVideoCurrentTime.setText(Utils.getTime((int) mMediaPlayer.getTime()));
                        binding.localVideoCurrentTimeLand.setText(Utils.getTime((int) mMediaPlayer.getTime()));
                        break;

                    case MediaPlayer.Event.Playing:
                        // A non-zero track chosen earlier is applied again once playback starts,
                        // because the new media begins on its default track.
                        if (trackFlag) {
                            mMediaPlayer.setVideoTrack(-1);
                            mMediaPlayer.setVideoTrack(track);
                        }

                        // Enabling the buttons here uses mMediaPlayer.isPlaying, which is safe
                        // because the player exists whenever this event fires.
                        enabledCheck(true);
                        new Handler().postDelayed(timeRunnable, 500);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        binding.localVideoPlay.setBackgroundResource(R.drawable.ic_stop);
                        binding.localVideoPlayLand.setBackgroundResource(R.drawable.ic_stop);

                        // After a mirror toggle, the saved position is restored and cleared. The
                        // length and max labels are left unchanged in that case, since they were
                        // set on an earlier Playing event.
                        if (reverseTime > 0) {
                            mMediaPlayer.setTime(reverseTime);
                            reverseTime = 0;
                            binding.localVideoSeekbar.setProgress((int) mMediaPlayer.getTime());
                            binding.localVideoSeekbarLand.setProgress((int) mMediaPlayer.getTime());
                            binding.localVideoCurrentTime.setText(Utils.getTime((int) mMediaPlayer.getTime()));
                            binding.localVideoCurrentTimeLand.setText(Utils.getTime((int) mMediaPlayer.getTime()));
                        } else {
                            binding.localVideoCurrentTime.setText(Utils.getTime((int) mMediaPlayer.getTime()));
                            binding.localVideoCurrentTimeLand.setText(Utils.getTime((int) mMediaPlayer.getTime()));
                            // The length is read in milliseconds and becomes the max for both
                            // seekbars, so seekbar progress maps directly to setTime values.
                            binding.localVideoMaxTime.setText(Utils.getTime((int) mMediaPlayer.getLength()));
                            binding.localVideoMaxTimeLand.setText(Utils.getTime((int) mMediaPlayer.getLength()));
                            binding.localVideoSeekbar.setMax((int) mMediaPlayer.getLength());
                            binding.localVideoSeekbarLand.setMax((int) mMediaPlayer.getLength());
                        }
                        break;

                    case MediaPlayer.Event.Paused:
                        reverseTime = 0;
                        binding.localVideoPlay.setBackgroundResource(R.drawable.ic_play);
                        binding.localVideoPlayLand.setBackgroundResource(R.drawable.ic_play);
                        break;

                    // A stop, including the one raised in onDestroy, fully releases the player and
                    // LibVLC, so the next attachPlayer has to create both again.
                    case MediaPlayer.Event.Stopped:
                        releasePlayer();
                        break;
                    default:
                        break;
                }
            });

            // The media path is the storage directory from Utils.sdCardPath followed by the
            // filename. Hardware decoding is requested for it.
            Media m = new Media(libvlc, Utils.sdCardPath(mCtx, pref) + videoList.list.get(filePosition).filename);
            m.setHWDecoderEnabled(true, false);

            mMediaPlayer.setMedia(m);
            mMediaPlayer.play();

            // The touch and seek listeners are attached only after playback has been set up, so
            // early touches cannot reach a null player.
            binding.localVideoLayout.setOnTouchListener(touchListener);
            binding.localVideoLayoutLand.setOnTouchListener(touchListener);
            binding.localVideoSeekbar.setOnSeekBarChangeListener(onSeekBarChangeListener);
            binding.localVideoSeekbarLand.setOnSeekBarChangeListener(onSeekBarChangeListener);

        } catch (Exception e) {
            e.printStackTrace();
            errorDialog(1);
        }
    }
    /**
     * Frees the player and its LibVLC instance and nulls both fields, so a later attachPlayer
     * starts from scratch. Calling it again when both fields are already null does nothing.
     */
    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            IVLCVout vout = mMediaPlayer.getVLCVout();
            vout.removeCallback(this);
            vout.detachViews();
            mMediaPlayer = null;
        }

        if (libvlc != null) {
            libvlc.release();
            libvlc = null;
        }
    }
    /**
     * Moves to the neighbouring file. It pauses and rewinds the current one, resets the seek UI to
     * zero, shifts filePosition with wrap-around, and reloads through attachPlayer.
     */
    private void videoPosition(int direct) {

        // The buttons stay disabled until the new file reports Playing, so rapid taps cannot queue
        // more steps.
        enabledCheck(false);

        videoPause();
        mMediaPlayer.setTime(0);
        reverseTime = 0;

        binding.localVideoSeekbar.setProgress(0);
        binding.localVideoSeekbarLand.setProgress(0);

        binding.localVideoCurrentTime.setText(Utils.getTime(0));
        binding.localVideoCurrentTimeLand.setText(Utils.getTime(0));

        // Wrap-around example with 3 files: stepping back from index 0 gives index 2, and stepping
        // forward from index 2 gives index 0.
        if (direct == 0) {
            filePosition--;

            if (filePosition < 0) {
                filePosition = videoList.list.size()-1;

                // If the target file is not a two-track _2 file, the track resets to 0 so the
                // Playing event does not try to select a track that is not there.
                if (!(videoList.list.get(filePosition).filename).contains("_2.mp4") &&
                        !(videoList.list.get(filePosition).filename).contains("_2(")   )
                {
                    track = 0;
                    trackFlag = false;
                }

                attachPlayer();
            }
            else {
                if (!(videoList.list.get(filePosition).filename).contains("_2.mp4") &&
                        !(videoList.list.get(filePosition).filename).contains("_2(")   )
                {
                    track = 0;
                    trackFlag = false;
                }
                attachPlayer();
            }

        } else {
            filePosition++;

            if (filePosition >= videoList.list.size()) {
                filePosition = 0;

                if (!(videoList.list.get(filePosition).filename).contains("_2.mp4") &&
                        !(videoList.list.get(filePosition).filename).contains("_2(")   )
                {
                    track = 0;
                    trackFlag = false;
                }

                attachPlayer();
            }
            else {
                if (!(videoList.list.get(filePosition).filename).contains("_2.mp4") &&
                        !(videoList.list.get(filePosition).filename).contains("_2(")   )
                {
                    track = 0;
                    trackFlag = false;
                }
                attachPlayer();
            }
        }

        // The bookmark icon is refreshed from the database for the file that is now current.
        if (mDb.getBookmarkFileStatus(videoList.list.get(filePosition).filename)) {
            setDrawableBookmark(1);
        } else {
            setDrawableBookmark(0);
        }
    }
    /**
     * Pauses only if playing, and sets the play icon directly. Without a player it does nothing.
     */
    private void videoPause() {

        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();

                binding.localVideoPlay.setBackgroundResource(R.drawable.ic_play);
                binding.localVideoPlayLand.setBackgroundResource(R.drawable.ic_play);
            }
        }
    }
    /**
     * Pauses, then asks for confirmation. When the dialog's isCancel() reports true on dismissal,
     * the file is deleted from storage and a success dialog is shown. Closing that dialog finishes
     * the screen with IS_DELETED true.
     */
    private void videoDelete() {

        videoPause();

        dialogCommon = new DialogCommon(mCtx, getString(R.string.dialog_delete_title), getString(R.string.dialog_delete_msg), getString(R.string.ok), getString(R.string.cancel));
        dialogCommon.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(dialogCommon != null)
                if (dialogCommon.isCancel()) {
                    Utils.deleteFile(Utils.sdCardPath(mCtx,pref) + videoList.list.get(filePosition).filename);
                    dialogCommon = new DialogCommon(mCtx, mCtx.getString(R.string.dialog_delete_title), mCtx.getString(R.string.dialog_delete_success), mCtx.getString(R.string.ok));
                    dialogCommon.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Intent intent = new Intent();
                            intent.putExtra("IS_DELETED", true);
                            intent.putExtra("requestCode", mRequestCode);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                    dialogCommon.show();

                }
            }
        });
        dialogCommon.show();
    }
    /**
     * Opens the clip editor with the current title, list, position and full file path, under
     * request code 2000; its RESULT_OK returns IS_DELETED false and finishes.
     */
    private void videoSNS() {

        Intent snsIntent = new Intent(mCtx, BlackBoxVideoEditActivity2.class);
        snsIntent.putExtra("title", binding.localVideoTitle.getText().toString());
        snsIntent.putExtra("fileList", videoList);
        snsIntent.putExtra("filePosition", filePosition);
        snsIntent.putExtra("combinePath",Utils.sdCardPath(mCtx,pref) + videoList.list.get(filePosition).filename);
        snsIntent.putExtra("doneType",true);
        startActivityForResult(snsIntent, 2000);

    }
    /**
     * Saves a JPEG of a frame from the current file into the storage directory, names it from the
     * file's recording time plus the playback offset, and announces it to the media scanner.
     */
    private void videoSnapShot() {
        Bitmap bp = null;
        try {
            File path = new File(Utils.sdCardPath(mCtx,pref));
            if (!path.exists()){
                path.mkdirs();
            }

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(Utils.sdCardPath(mCtx,pref) + videoList.list.get(filePosition).filename);

            // The filename is expected to start with an 8-character date part and hold a
            // 6-character time part at positions 9 to 14. A shorter name throws, and the outer
            // catch then skips the snapshot silently.
            String time = Utils.playDateChange(videoList.list.get(filePosition).filename.substring(0,8),"-");
            String time2 = Utils.playTimeChange(videoList.list.get(filePosition).filename.substring(9, 15),":");

            String fileTime = Utils.getThumbnailTimeInfo(time,time2,mMediaPlayer.getTime());
            // The player's time is in milliseconds; the retriever takes microseconds.
            bp = retriever.getFrameAtTime(mMediaPlayer.getTime() * 1000);

            File directory = new File(Utils.sdCardPath(mCtx,pref));
             String fileCameraInofo="";
            // The camera suffix comes from the filename first (_R or _CAM2). Otherwise it comes
            // from the device model and the selected track: track 0 gives _JPG_F.jpg, and a
            // non-zero track gives _JPG_R.jpg.
            if((videoList.list.get(filePosition).filename).contains("_R.mp4") ||
                    (videoList.list.get(filePosition).filename).contains("_R(")
                    ){
                fileCameraInofo = "_JPG_R.jpg";
            }
            else if((videoList.list.get(filePosition).filename).contains("_CAM2")||
                    (videoList.list.get(filePosition).filename).contains("_CAM2(")){
                fileCameraInofo = "_JPG_CAM2.jpg";
            }

            else if(pref.getDeviceModel().equals("D40-Q2") && track==0){
                fileCameraInofo = "_JPG_CAM1.jpg";
            }
            else {
                if(track==0)
                    fileCameraInofo = "_JPG_F.jpg";
                else
                    fileCameraInofo = "_JPG_R.jpg";
            }

            String fileName = fileTime+fileCameraInofo;
            // Avoids overwriting an existing snapshot by picking a numbered name if needed.
            fileName = fileExists(directory,fileName);

            OutputStream fOut = new FileOutputStream(directory + "/" + fileName);

            bp.compress(Bitmap.CompressFormat.JPEG,100,fOut);

            fOut.flush();
            fOut.close();

            // Asks the media scanner to index the new file so it shows up in galleries.
            sendBroadcast(new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + directory.toString()+ "/" + fileName)));

            Toast.makeText(mCtx,fileName+" " +mCtx.getString(R.string.viewer_snapshot_save), Toast.LENGTH_SHORT).show();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns fileName if it is free. Otherwise it tries the name without its extension plus (1).JPEG,
     * (2).JPEG and so on up to (99), and stops at the first name not yet on disk. If all 99 are
     * taken, the (99) name is returned anyway.
     */
    private String fileExists(File directory, String fileName) {
        String extsionName = "";
        File newPicName = new File(directory + "/" + fileName );
        if (newPicName.exists()) {
            for (int i = 1; i < 100; i++) {
                extsionName = fileName.substring(0, fileName.lastIndexOf('.')) + "(" + i + ")" + ".JPEG";
                newPicName = new File(directory + "/" + extsionName);

                if (!newPicName.exists())
                    break;
            }
        }
        return !extsionName.equals("") ? extsionName : fileName;
    }
    private void setDrawableBookmark(int type) {

    }
    /**
     * Posted to the main looper because it can be called from player or startup paths. It closes
     * any loading or open dialog, then shows a dialog the user cannot cancel. For type 1, when
     * that dialog's isCancel() reports true on dismissal, the screen finishes with IS_DELETED
     * false.
     */
    private void errorDialog(final int type) {

        new Handler(Looper.getMainLooper()).post(() -> {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (dialogCommon != null && dialogCommon.isShowing())
                dialogCommon.dismiss();

            dialogCommon = new DialogCommon(mCtx, getString(R.string.dialog_info_title), getString(R.string.error_toast), getString(R.string.ok));
            dialogCommon.setCancelable(false);
            dialogCommon.setOnDismissListener(dialog -> {
                if(dialogCommon != null)
                if (dialogCommon.isCancel() && type == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("IS_DELETED", false);
                    intent.putExtra("requestCode", mRequestCode);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            dialogCommon.show();
        });
    }
    /**
     * Shows or hides every overlay control in both layouts at once. The landscape layer also gets
     * a translucent black background only while visible. It calls isPlaying, so it needs a
     * non-null player.
     */
    private void timeVisible(boolean visible){
            binding.localVideoLayoutLand.setBackgroundColor((visible) ? Color.parseColor("#80000000") : 0);

            binding.localVideoTitle.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);
            binding.localVideoTitleLand.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);

            binding.localVideoDate.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);
            binding.localVideoDateLand.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);

            binding.localVideoFileName.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);
            binding.localVideoFileNameLand.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);

            binding.localVideoPlay.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);
            binding.localVideoPlayLand.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);

            binding.localVideoCurrentTime.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);
            binding.localVideoCurrentTimeLand.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);

            binding.localVideoMaxTime.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);
            binding.localVideoMaxTimeLand.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);

            binding.localVideoSeekbar.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);
            binding.localVideoSeekbarLand.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);

            binding.localVideoBackward.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);
            binding.localVideoBackwardLand.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);

            binding.localVideoReversed.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);
            binding.localVideoReversedLand.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);

            // A channel button that attachPlayer set to GONE stays GONE. Only buttons that are not
            // GONE switch between visible and invisible.
            binding.localVideoChannels.setVisibility((binding.localVideoChannels.getVisibility() == View.GONE)? View.GONE : (visible) ? View.VISIBLE : View.INVISIBLE);
            binding.localVideoChannelsLand.setVisibility((binding.localVideoChannelsLand.getVisibility() != View.GONE)? (visible) ? View.VISIBLE : View.INVISIBLE: View.GONE);

            binding.localVideoSns.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);
            binding.localVideoSnsLand.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);

            binding.localVideoDelete.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);
            binding.localVideoDeleteLand.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);

            binding.localVideoForward.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);
            binding.localVideoForwardLand.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);

            binding.localVideoBookmark.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);
            binding.localVideoBookmarkLand.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);

            binding.localVideoSnapshot.setVisibility((visible)? View.VISIBLE : View.INVISIBLE);
            binding.localVideoSnapshotLand.setVisibility((visible)? View.VISIBLE : View.INVISIBLE);

            // There is a single bookmark image with no landscape twin, so it is toggled once.
            binding.localVideoBookmarkImage.setVisibility((visible) ? View.VISIBLE : View.INVISIBLE);

            if (visible) {
                if (mMediaPlayer.isPlaying()) {
                    binding.localVideoPlay.setBackgroundResource(R.drawable.ic_stop);
                    binding.localVideoPlayLand.setBackgroundResource(R.drawable.ic_stop);
                } else {
                    binding.localVideoPlay.setBackgroundResource(R.drawable.ic_play);
                    binding.localVideoPlayLand.setBackgroundResource(R.drawable.ic_play);
                }
            }
    }
    /**
     * Enables or disables every control button in both layouts. Passing true also syncs the play
     * icon and reads mMediaPlayer, so it may only be called with true once the player exists.
     */
    private void enabledCheck(boolean visible) {

        binding.localVideoReversed.setEnabled(visible);
        binding.localVideoReversedLand.setEnabled(visible);

        binding.localVideoChannels.setEnabled(visible);
        binding.localVideoChannelsLand.setEnabled(visible);

        binding.localVideoBackward.setEnabled(visible);
        binding.localVideoBackwardLand.setEnabled(visible);

        binding.localVideoPlay.setEnabled(visible);
        binding.localVideoPlayLand.setEnabled(visible);

        binding.localVideoForward.setEnabled(visible);
        binding.localVideoForwardLand.setEnabled(visible);

        binding.localVideoSns.setEnabled(visible);
        binding.localVideoSnsLand.setEnabled(visible);

        binding.localVideoDelete.setEnabled(visible);
        binding.localVideoDeleteLand.setEnabled(visible);

        binding.localVideoBookmark.setEnabled(visible);
        binding.localVideoBookmarkLand.setEnabled(visible);

        binding.localVideoSnapshot.setEnabled(visible);
        binding.localVideoSnapshotLand.setEnabled(visible);

        if (visible) {
            if (mMediaPlayer.isPlaying()) {
                binding.localVideoPlay.setBackgroundResource(R.drawable.ic_stop);
                binding.localVideoPlayLand.setBackgroundResource(R.drawable.ic_stop);
            } else {
                binding.localVideoPlay.setBackgroundResource(R.drawable.ic_play);
                binding.localVideoPlayLand.setBackgroundResource(R.drawable.ic_play);
            }
        }
    }
    /**
     * Toggles a bookmark keyed by filename: if none exists, it inserts one with status 1 and the
     * thumbnail data as path; otherwise it deletes it. Any error while filling the record is
     * printed, and the insert still runs.
     */
    private void setBookMark(String arg1) {

        if (!mDb.getBookmarkFileStatus(arg1)) {

            BookmarkVO data = new BookmarkVO();

            try {
                data.name = videoList.list.get(filePosition).filename;
                data.path = videoList.list.get(filePosition).thumbdata;
                data.status = "1";

            } catch (Exception e) {
                e.printStackTrace();
            }

            mDb.insertBookmarkData(data);
            setDrawableBookmark(1);
        }
        else {
            mDb.deleteBookMark(arg1);
            setDrawableBookmark(0);
        }
    }
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture arg0, int arg1, int arg2) {
        releasePlayer();
        mSurfaceTexture = arg0;
        attachPlayer();
    }
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture arg0) {
        // Returning true tells the TextureView that the surface texture may be released now that
        // the player has been torn down.
        releasePlayer();
        return true;
    }
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture arg0, int arg1, int arg2) {}
    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture arg0) {}
    public void onSurfacesCreated(IVLCVout arg0) {}
    public void onSurfacesDestroyed(IVLCVout arg0) {}
    @Override
    public void onScaleFactor(float arg0) {
        scaleMove = arg0;
    }

}
