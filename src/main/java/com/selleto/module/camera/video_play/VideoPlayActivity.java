/*
 * Plays one video whose URL and name come from the launching intent, handing playback to a
 * VideoPlayer that is built on first resume and released on destroy. The controls sit in two popup
 * windows, a bar at the bottom and a title bar at the top. Both are shown once the main message
 * queue goes idle, and afterwards they are only resized to show or hide them. A single tap toggles
 * them, and showing them schedules a hide five seconds later through a separate handler. The
 * player reports back through the handler given to it, whose what codes drive the time labels,
 * title, scaling and button state, while onPause and onResume carry the playback position across.
 */
package com.selleto.module.camera.video_play;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.camera.R;
import com.selleto.module.camera.SaveVideoUtil;

public class VideoPlayActivity extends Activity implements View.OnClickListener {

    /**
     * Assigned the newest instance in onCreate; being static, it is shared by every instance of
     * the class.
     */
    public static VideoPlayActivity videoActivity = null;

    protected static final String TAG = "VideoPlayActivity";
    // 控制层
    private View controlView, titleView;
    private String videoUrl, videoId, videoName, userName;
    private ImageButton btn_play, btn_previous, btn_next, btn_play_list,
            btn_volumn, btn_back;
    private SeekBar seekBar, volumnControl;
    private TextView playTime, totalTime, volumn, title;
    private PopupWindow videoControl, titleControl;
    private SurfaceView surfaceView;
    private RelativeLayout loadingLayout;
    /**
     * Filled by getScreenSize, screenWidth with the display height and screenHeight with the
     * display width; they must be set before init sizes the popups.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    private static int controlHeight = 0;
    private boolean isFullScreen = false;
    private VideoPlayer player;
    private static final int HIDE_CONTROL = 1;
    /**
     * Delay in milliseconds before controls shown by a tap hide again.
     */
    private static final int time = 5000;
    private GestureDetector gestureDetector;
    /**
     * Starts true because the idle handler shows both popups at full size.
     */
    private boolean isControlShow = true;
    /**
     * Volume remembered when muting, so unmuting can restore the volume bar from it.
     */
    private int currentVolumn;
    private ImageView iv_save;

    /**
     * Position taken in onPause and copied into the player on every resume; it is 0 before the
     * first pause.
     */
    private int playedTime = 0;
    /**
     * Built on the main thread, so it runs there; any message it receives, whatever its what code,
     * shows the saved toast, and it is the handler given to SaveVideoUtil.downMp4.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            ToastUtil.showMessage(VideoPlayActivity.this, "保存成功");

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "oncreate...");
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, since requestWindowFeature
        // throws once content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_play);
        videoActivity = this;
        // keep the screen on during playback
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before init, which sizes the bottom popup from screenWidth.
        getScreenSize();
        Intent intent = this.getIntent();
        videoName = intent.getStringExtra("videoName");
        // A missing extra falls back to a fixed string, so the title is never built from null.
        if (videoName == null) {
            videoName = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        }
        videoUrl = intent.getStringExtra("videoUrl");
        init();
    }


    @Override
    protected void onResume() {
        // Built once, after init has found the surface and seek bars; handler is a field
        // initialised at construction, so it is non-null here.
        if (player == null) {
            player = new VideoPlayer(this, surfaceView, loadingLayout, seekBar,
                    videoId, videoName, videoUrl, userName, handler, null, null);
            updateVolumn(player.getCurrentVolumn());
        }
        player.playedTime = playedTime;
        Log.i(TAG, "onresume");
        super.onResume();
    }


    @Override
    protected void onPause() {
        Log.i(TAG, "onPause...");
        // The position is read before the timer is cancelled and playback paused, so the next
        // resume can continue from it.
        playedTime = player.getCurrentPosition();
        player.timerCancel();
        player.pause();
        btn_play.setImageResource(R.mipmap.player_play);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy...");
        // The popups are dismissed here because an activity that finishes while its popup windows
        // are still showing logs a leaked window.
        if (player != null) {
            player.release();
            titleControl.dismiss();
            videoControl.dismiss();
        }
        super.onDestroy();
    }

    private void init() {
        // Inflated without a parent, so the popup sets the size: screenWidth wide and 50 high
        // until the idle handler resizes it.
        controlView = LayoutInflater.from(this).inflate(R.layout.video_control,
                null);
        controlView.getBackground().setAlpha(200);
        videoControl = new PopupWindow(controlView, screenWidth, 50);

        titleView = LayoutInflater.from(this).inflate(R.layout.video_title, null);
        titleControl = new PopupWindow(titleView);

        // A PopupWindow can only be shown once its anchor is attached to a window, which is not
        // yet the case during onCreate, so both popups wait for the first idle. surfaceView is
        // assigned later in init but before this runs, and returning false removes the handler
        // after one run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {

            @Override
            public boolean queueIdle() {
                if (videoControl != null && surfaceView.isShown()) {
                    videoControl.showAtLocation(surfaceView, Gravity.BOTTOM, 0, 0);
                    // Width is screenHeight, the display width; the -2 used for the title is
                    // WRAP_CONTENT.
                    videoControl.update(0, 0, screenHeight, controlHeight);
                }

                if (titleControl != null && surfaceView.isShown()) {
                    titleControl.showAtLocation(surfaceView, Gravity.TOP, 0, 0);
                    titleControl.update(0, 0, screenHeight, -2);
                }
                return false;
            }
        });
        btn_back = (ImageButton) titleView.findViewById(R.id.imageBack);
        btn_back.setOnClickListener(this);

        title = (TextView) titleView.findViewById(R.id.videoName);
        title.setText("正在播放:" + videoName);

        volumn = (TextView) titleView.findViewById(R.id.volumnSize);
        volumnControl = (SeekBar) titleView.findViewById(R.id.seekBar1);
        btn_volumn = (ImageButton) titleView.findViewById(R.id.imgVolumn);

        volumnControl
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Only user drags act. The label and bar show the volume read before
                        // setVolumn applies the new progress; volume 7 of 15 gives 7*100/15 = 46%
                        // by integer division, and the setProgress call reports fromUser false, so
                        // it does not re-enter this branch.
                        if (fromUser) {
                            int currentVolumn, maxVolumn;
                            maxVolumn = player.getMaxVolumn();
                            volumnControl.setMax(maxVolumn);
                            currentVolumn = player.getCurrentVolumn();
                            if (currentVolumn == 0) {
                                btn_volumn.setImageResource(R.mipmap.player_mute);
                            } else if (currentVolumn > 0) {
                                btn_volumn.setImageResource(R.mipmap.player_volume);
                            }
                            volumnControl.setProgress(currentVolumn);
                            String volumnProgress = currentVolumn * 100 / maxVolumn + "%";
                            volumn.setText(volumnProgress);
                            player.setVolumn(progress);
                        }
                    }
                });

        btn_volumn.setOnClickListener(this);

        btn_previous = (ImageButton) controlView
                .findViewById(R.id.imagePrevious);
        btn_play = (ImageButton) controlView.findViewById(R.id.imagePlay);
        btn_next = (ImageButton) controlView.findViewById(R.id.imageNext);
        btn_play_list = (ImageButton) controlView
                .findViewById(R.id.imageVideoList);

        btn_previous.setOnClickListener(this);
        btn_play.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_play_list.setOnClickListener(this);

        surfaceView = (SurfaceView) findViewById(R.id.surfaceView);
        loadingLayout = (RelativeLayout) findViewById(R.id.videoloadingLayout);
        iv_save = findViewById(R.id.iv_save);

        playTime = (TextView) controlView.findViewById(R.id.playTime);
        totalTime = (TextView) controlView.findViewById(R.id.totalTime);
        seekBar = (SeekBar) controlView.findViewById(R.id.seekBar);
        surfaceView.setMinimumHeight(screenHeight);
        surfaceView.setMinimumWidth(screenWidth);

        iv_save.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Shows the image that play() uses while playing whenever the player is not
                // playing, then seeks to where the thumb was released.
                if (!player.isPlaying()) {
                    btn_play.setImageResource(R.mipmap.player_pause);
                }
                player.seekTo(seekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                player.pause();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                if (fromUser) {
                    // Maps the bar onto the duration for the label only: progress 50 of 100 with
                    // duration 200000 passes 100000 to timeFormat; the int product is formed
                    // before dividing, so a long enough duration overflows.
                    String time = player.timeFormat(seekBar.getProgress()
                            * player.getDuration() / seekBar.getMax());
                    playTime.setText(time);
                }
            }
        });
        gestureDetector = new GestureDetector(this, new MyGestureListener());
        Log.i(TAG, "width:" + screenWidth + "height:" + screenHeight);
    }

    // 定义手势监听
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        // 单击
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Runs only once the detector has ruled out a double tap; showing first removes any
            // pending hide message, so the five-second delay starts fresh.
            if (isControlShow) {
                hideControl();
            } else {
                cancelDelayHide();
                showControl();
                hideControlDelay();

            }
            return true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch on the activity goes to the detector, and its result decides whether the
        // event counts as consumed.
        return gestureDetector.onTouchEvent(event);
    }

    // 其他监听
    public void onClick(View v) {
        // Previous and next pass -1 and 1 to player.seek, and they do nothing while there is no
        // player.
        if (v.getId() == R.id.imagePrevious) {
            if (player != null) {
                player.seek(-1);
            }
        } else if (v.getId() == R.id.imagePlay) {
            play();
        } else if (v.getId() == R.id.imageNext) {
            if (player != null) {
                player.seek(1);
            }
        } else if (v.getId() == R.id.imageVideoList) {
            btn_play.setImageResource(R.mipmap.player_pause);
        } else if (v.getId() == R.id.imgVolumn) {
            // Muting stores the volume first, because unmuting restores the bar from that field
            // through updateVolumn.
            if (player.isSilent()) {
                player.setSilent(false);
                updateVolumn(currentVolumn);
                btn_volumn.setImageResource(R.mipmap.player_volume);
                btn_volumn.getBackground().setAlpha(0);
            } else {
                currentVolumn = player.getCurrentVolumn();
                player.setSilent(true);
                volumnControl.setProgress(0);
                volumn.setText("0%");
                btn_volumn.setImageResource(R.mipmap.player_mute);
                btn_volumn.getBackground().setAlpha(0);
            }
        } else if (v.getId() == R.id.imageBack) {
            onBackPressed();
        } else if (v.getId() == R.id.iv_save) {
            // Downloads from the intent URL; the confirming toast comes from mHandler.
            SaveVideoUtil.downMp4(VideoPlayActivity.this, videoUrl, mHandler);
        }
    }

    /**
     * Covers five buttons; the volume button and both seek bars keep their state.
     */
    public void setBtnClickable(boolean able) {
        btn_next.setClickable(able);
        btn_play.setClickable(able);
        btn_play_list.setClickable(able);
        btn_back.setClickable(able);
        btn_previous.setClickable(able);
    }

    private void play() {
        if (player.isPlaying()) {
            player.pause();
            btn_play.setBackgroundDrawable(getDrawableById(R.drawable.video_button_play));
            btn_play.setImageResource(R.mipmap.player_play);
        } else {
            player.play();
            btn_play.setBackgroundDrawable(getDrawableById(R.drawable.video_button_pause));
            btn_play.setImageResource(R.mipmap.player_pause);
        }
    }

    /**
     * Given to VideoPlayer in onResume: what 0 and 1 refresh progress and the time labels, 2 sets
     * the title from msg.obj, which must be non-null, 3 applies setScreenType(4), 5 and 6 disable
     * and enable the controls, and other codes do nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    player.updateProgress();
                    break;
                case 1:
                    updateTime(player.getProgress(), player.getTotal());
                    break;
                case 2:
                    title.setText(msg.obj.toString());
                    break;
                case 3:
                    setScreenType(4);
                    break;
                case 5:
                    setControlEnabled(false);
                    break;
                case 6:
                    setControlEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    // 获得屏幕尺寸
    @SuppressWarnings("deprecation")
    private void getScreenSize() {
        Display currDisplay = getWindowManager().getDefaultDisplay();
        // The axes are swapped against the display: on a 1080x1920 display, screenWidth is 1920,
        // screenHeight is 1080 and controlHeight is 1920/4 = 480.
        screenWidth = currDisplay.getHeight();
        screenHeight = currDisplay.getWidth();
        controlHeight = screenWidth / 4;
    }

    private void showControl() {
        // Restores the sizes the idle handler set instead of showing the popups again, since
        // hideControl only shrinks them.
        videoControl.update(0, 0, screenHeight, controlHeight);
        titleControl.update(0, 0, screenHeight, -2);
        isControlShow = true;
    }

    private void hideControl() {
        // Shrinks the bar to 0x0 and the title to zero height rather than dismissing them, so
        // showControl can simply resize; nothing happens if the bar is not showing.
        if (videoControl.isShowing()) {
            videoControl.update(0, 0, 0, 0);
            titleControl.update(0, 0, screenHeight, 0);
            isControlShow = false;
        }
    }

    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HIDE_CONTROL) {
                hideControl();
            }
        }
    };

    private void hideControlDelay() {
        // Posts one HIDE_CONTROL message, which runs after time milliseconds unless
        // cancelDelayHide removes it first.
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROL, time);
    }

    private void cancelDelayHide() {
        myHandler.removeMessages(HIDE_CONTROL);
    }

    private void updateTime(String current, String total) {
        playTime.setText(current);
        totalTime.setText(total);
    }

    /**
     * Scales the volume onto the bar's own max: with the default max of 100, volume 5 and maximum
     * 15, progress is 100*5/15 = 33. The label reads the player's volume, not the argument, and a
     * maximum of 0 throws ArithmeticException.
     */
    private void updateVolumn(int currentVolumn) {
        volumnControl.setProgress(volumnControl.getMax() * currentVolumn
                / player.getMaxVolumn());
        volumn.setText((player.getCurrentVolumn() * 100 / player.getMaxVolumn())
                + "%");
    }

    // 横竖屏切换
    @SuppressWarnings("deprecation")
    private void setScreenType(int screenType) {
        // If either video dimension is 0 or less, scaling is skipped and each case keeps its
        // fallback size.
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        int mWidth = screenWidth;
        int mHeight = screenHeight;
        int w = 0, h = 0;
        switch (screenType) {
            // 全屏播放
            case 3:
                // 根据视频的属性调整播放比例
                if (videoWidth > 0 && videoHeight > 0) {
                    Log.e(TAG, "videoWidth:" + videoWidth + " videoHeight:"
                            + videoHeight);
                    // Fits the video inside the fields while keeping its aspect ratio: on
                    // 1920x1080, a 720x1280 video gives 777600 < 2457600, so the width becomes
                    // 1080*720/1280 = 607; equal ratios keep 1920x1080.
                    if (videoWidth * mHeight > mWidth * videoHeight) {
                        // 竖屏
                        mHeight = mWidth * videoHeight / videoWidth;
                    } else if (videoWidth * mHeight < mWidth * videoHeight) {
                        // 横屏
                        mWidth = mHeight * videoWidth / videoHeight;
                    }
                }
                player.setVideoScale(mWidth, mHeight);

                Log.e("videoSizeChange", "mw>" + mWidth + "  mh>" + mHeight);

                if (isControlShow) {
                    titleControl.update(0, 0, screenHeight, -2);
                }
                Log.e(TAG, "videoWidth:" + videoWidth + " videoHeight:"
                        + videoHeight);
                break;
            // 正常播放
            case 4:
                // 根据视频的属性调整播放比例
                if (videoWidth > 0 && videoHeight > 0) {
                    // With the crosswise fields on a 1080x1920 display and a 1280x720 video,
                    // 2457600 > 777600 gives w = 1080 and h = 1080*720/1280 = 607. With an
                    // unknown size, w and h stay 0.
                    if (videoWidth * mWidth > mHeight * videoHeight) {
                        // 竖屏
                        w = mHeight;
                        h = mHeight * videoHeight / videoWidth;
                    } else {
                        // For a 720x1280 video with the same fields the products are equal, so h =
                        // 1920 and w = 1920*720/1280 = 1080.
                        h = mWidth;
                        w = mWidth * videoWidth / videoHeight;
                    }
                }
                player.setVideoScale(w, h);
                Log.e("videoSizeChange", "w>" + screenWidth + "  h>"
                        + screenHeight);
                if (isControlShow) {
                    titleControl.update(0, 0, screenHeight, -2);
                }
                getWindow().addFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
        }

    }

    /**
     * Enabling puts the pause image on the play button, and disabling blanks the title; either way
     * the enabled state goes to previous, play, next and the volume bar.
     */
    private void setControlEnabled(boolean b) {
        if (b) {
            btn_previous.setImageResource(R.mipmap.player_prev_normal);
            btn_play.setImageResource(R.mipmap.player_pause);
            btn_next.setImageResource(R.mipmap.player_next_normal);


        } else {
            btn_previous.setImageResource(R.mipmap.player_prev_disable);
            btn_play.setImageResource(R.mipmap.player_pause_disable);
            btn_next.setImageResource(R.mipmap.player_next_disable);
            title.setText("");
        }
        btn_previous.setEnabled(b);
        btn_play.setEnabled(b);
        btn_next.setEnabled(b);

        volumnControl.setEnabled(b);
    }


    @Override
    public void onBackPressed() {
        // Leaves through finish(), after which onPause saves the position and onDestroy releases
        // the player and the popups.
        player.getVideoId();
        player.getCurrentPosition();

        finish();
    }

    /**
     * A plain pair of public fields with no behaviour in this class.
     */
    public static class VideoInfo {
        public String videoName;
        public String videoUrl;
    }

    /**
     * Uses the one-argument Resources.getDrawable, which applies no theme.
     */
    private Drawable getDrawableById(int id) {
        return getResources().getDrawable(id);
    }

}
