/*
 * Records landscape video as a series of segment files in a "temp" folder next to a timestamped
 * .mp4 target, then, on save, turns those segments into that one file and returns RESULT_OK to the
 * caller. VideoSurfaceView does the recording and calls back onStartRecorder, onStopRecorder and
 * onStick. Those callbacks set isStartRecording, isRecording and videoLength, which gate the
 * start, pause and save taps. A single segment is renamed into place on the UI thread, while
 * several are joined on an xUtils background task; both paths report through resultHandler. Back
 * shows a dialog to save, continue or discard, and onDestroy saves leftover segments unless the
 * user chose discard.
 */
package com.selleto.module.camera.video_recorder;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.FileUtils;
import com.selleto.lib.common.utils.SPUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.camera.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.x;

public class VideoRecorderActivity extends BaseActivity implements VideoSurfaceView.OnRecorderListener {

    /**
     * Intent extra naming the folder for the final file; initVariable appends the timestamped file
     * name to it.
     */
    public static final String OUTPUT_PATH = "outputPath";
    /**
     * Intent extra holding the prompt text shown in the scrollable panel.
     */
    public static final String KEY_TEXT = "shootText";
    /**
     * Stores the quality level through SPUtils; setVideoQuality writes it and initVariable reads
     * it back with a default of 2.
     */
    public static final String SP_KEY_VIDEO_QUALITY = "SP_KEY_VIDEO_QUALITY";
    /**
     * Message codes for resultHandler, not Activity results; the handler maps the OK code to
     * RESULT_OK.
     */
    private static final int SAVE_RESULT_OK = -1;
    private static final int SAVE_RESULT_FAILED = 1;

    private ScrollView sv_contain;
    private TextView tv_text;
    private ImageView iv_open;
    private Button btnStart;
    private CheckBox btnFlashLight;
    private TextView tv_setting;
    private Button btnPause;
    private Button btnSave;
    private ImageView egg_duang;
    private TextView timeView;
    private View ly_progress;
    VideoSurfaceView videoSurfaceView;
    File outputFile;//最终生成的文件
    File tempFiles;//临时文件
    String shootTxt;
    private TextView tv_zoom_big;//放大
    private TextView tv_zoom_small;//缩小

    private int zoom = 0;
    /**
     * Stays true while paused, because onStopRecorder clears only isRecording; this is what tells
     * "paused" apart from "not started".
     */
    boolean isStartRecording;//是否开启了录制
    boolean isRecording;//是否正在录制视频状态
    Intent resultIntent = new Intent();

    /**
     * Only the initial value; initVariable replaces it with the stored level.
     */
    int videoQuality = 2;//高清

    private boolean userGiveUpVideo = false;//用户是否放弃的视频

    /**
     * Holds the wall-clock time at which the latest segment started, set in onStartRecorder; pause
     * and stop ignore taps that come within 1000 ms of it.
     */
    private long videoLength = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content view is set, so these window calls come
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setScreenOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
    }

    @Override
    public void initVariable() {
        // The name is the current time as yyyyMMddHHmmss plus ".mp4", so two sessions started in
        // the same second get the same target file.
        outputFile = new File(getIntent().getStringExtra(OUTPUT_PATH) + File.separator + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".mp4");
        // Segments go in a "temp" subfolder of the output folder, and saveVideos treats every file
        // there as a segment.
        tempFiles = new File(outputFile.getParentFile().getAbsolutePath() + File.separator + "temp");
        FileUtils.createFolder(outputFile.getParent());
        FileUtils.createFolder(tempFiles.getAbsolutePath());

        // Passes the caller's "option1" extra back unchanged in the result.
        resultIntent.putExtra("option1", getIntent().getStringExtra("option1"));

        ALog.d("完整视频保存位置：" + outputFile.getAbsolutePath());
        ALog.d("视频碎片保存位置：" + tempFiles.getAbsolutePath());

        shootTxt = getIntent().getStringExtra(KEY_TEXT);

        // The cast to int works because setVideoQuality stores an int under this key.
        videoQuality = (int) SPUtils.get(this, SP_KEY_VIDEO_QUALITY, 2);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_recorder;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mTopBar.setVisibility(View.GONE);
        timeView = (TextView) findView(R.id.arc_hf_video_timer);
        sv_contain = (ScrollView) findView(R.id.sv_contain);
        tv_text = (TextView) findView(R.id.tv_text);
        iv_open = (ImageView) findView(R.id.iv_open);
        btnStart = (Button) findView(R.id.arc_hf_video_start);
        btnSave = (Button) findView(R.id.video_watch);
        btnFlashLight = (CheckBox) findView(R.id.video_img);
        tv_setting = (TextView) findView(R.id.tv_setting);
        btnPause = (Button) findView(R.id.video_pause);
        ly_progress = findView(R.id.ly_progress);
        egg_duang = (ImageView) findView(R.id.egg_duang);
        // Assumes the image's drawable is an AnimationDrawable; a different drawable type would
        // make this cast throw.
        AnimationDrawable animationDrawable = (AnimationDrawable) egg_duang.getDrawable();
        animationDrawable.start();
        tv_zoom_big = (TextView) findView(R.id.tv_zoom_big);
        tv_zoom_small = (TextView) findView(R.id.tv_zoom_small);

        videoSurfaceView = (VideoSurfaceView) findView(R.id.videoSurfaceView);
        // The surface view writes each segment into the temp folder, never straight to outputFile.
        videoSurfaceView.setOutputPath(tempFiles.getAbsolutePath());
        videoSurfaceView.setVideoQuality(videoQuality);

        tv_text.setText(shootTxt);
        // The open/close icon appears only when there is prompt text to show.
        if (!TextUtils.isEmpty(shootTxt)) {
            iv_open.setVisibility(View.VISIBLE);
        }

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first blocks double taps; onStartRecorder and
                // onStopRecorder enable it again.
                btnStart.setEnabled(false);
                startRecorder();
            }
        });

        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnPause.setEnabled(false);
                pauseRecorder();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSave.setEnabled(false);
                stopRecorder(true);
            }
        });

        iv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShootTxt();
            }
        });

        btnFlashLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoSurfaceView.toggleFlash();
            }
        });

        setVideoQualityTxt();
        tv_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quality can't change while a segment is being recorded, but it can while paused,
                // since isRecording is false then.
                if (isRecording) {
                    return;
                }
                setVideoQuality();
            }
        });

        tv_zoom_big.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoSurfaceView.setZoomLarger();
            }
        });

        tv_zoom_small.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoSurfaceView.setZoomSmaller();
            }
        });

    }

    /**
     * A level of 2 goes to 1 and any other level goes up by one, so starting from the default the
     * level toggles 1 → 2 → 1. The new level is applied to the surface view, saved, and its label
     * refreshed.
     */
    private void setVideoQuality() {
        if (videoQuality == 2) {
            videoQuality = 1;
        } else {
            videoQuality++;
        }
        videoSurfaceView.setVideoQuality(videoQuality);
        SPUtils.put(this, SP_KEY_VIDEO_QUALITY, videoQuality);
        setVideoQualityTxt();
    }

    /**
     * Maps levels 1 to 4 to their labels; any other value falls back to the level-1 label.
     */
    private void setVideoQualityTxt() {
        String txt;
        switch (videoQuality) {
            case 1://标清
                txt = "标清";
                break;
            case 2://高清
                txt = "高清";
                break;
            case 3://全高清
                txt = "全高清";
                break;
            case 4://超高清
                txt = "超高清";
                break;
            default:
                txt = "标清";
                break;
        }
        tv_setting.setText(txt);
    }

    /**
     * 操作拍摄提示
     */
    private void showShootTxt() {

        // Toggles the prompt panel, and the icon switches between its open and close images to
        // match.
        if (sv_contain.getVisibility() == View.VISIBLE) {
            sv_contain.setVisibility(View.GONE);
            iv_open.setImageResource(R.mipmap.icon_open_shoot);
        } else {
            sv_contain.setVisibility(View.VISIBLE);
            iv_open.setImageResource(R.mipmap.icon_close_shoot);
        }
    }

    /**
     * One button both starts and ends a recording. When nothing has started, it begins the first
     * segment and greys out zoom. Otherwise it goes through stopRecorder, which also saves, so a
     * successful save closes the page.
     */
    private void startRecorder() {
        if (!isStartRecording && !isRecording) {
            videoSurfaceView.startRecord(this);
            tv_zoom_big.setTextColor(Color.GRAY);
            tv_zoom_small.setTextColor(Color.GRAY);
            tv_zoom_small.setEnabled(false);
            tv_zoom_big.setEnabled(false);
        } else {
            stopRecorder(false);
            tv_zoom_big.setTextColor(Color.WHITE);
            tv_zoom_small.setTextColor(Color.WHITE);
            tv_zoom_small.setEnabled(true);
            tv_zoom_big.setEnabled(true);
        }
    }

    private void pauseRecorder() {
        // Pause does nothing before a recording has started. After that it toggles between closing
        // the current segment and starting a new one, and each new segment becomes another file in
        // temp.
        if (!isStartRecording)
            return;

        //录制开始不足1秒时忽略
        if (System.currentTimeMillis() - videoLength < 1000) {
            return;
        }

        if (isRecording) {
            videoSurfaceView.stopRecord(this);
            tv_zoom_big.setTextColor(Color.WHITE);
            tv_zoom_small.setTextColor(Color.WHITE);
            tv_zoom_small.setEnabled(true);
            tv_zoom_big.setEnabled(true);
        } else {
            videoSurfaceView.startRecord(this);
            tv_zoom_big.setTextColor(Color.GRAY);
            tv_zoom_small.setTextColor(Color.GRAY);
            tv_zoom_small.setEnabled(false);
            tv_zoom_big.setEnabled(false);
        }
    }

    private void stopRecorder(final boolean isFinish) {
        // The same 1 s guard applies, so a save or stop tapped too soon after a segment started
        // does nothing at all.
        if (System.currentTimeMillis() - videoLength < 1000) {
            return;
        }
        videoSurfaceView.stopRecord(this);
        videoSurfaceView.resetTime();
        // isStartRecording is cleared only after the save is requested, so a later start tap
        // begins a fresh recording.
        saveVideos();
        isStartRecording = false;
    }

    private void saveVideos() {
        // A null or empty listing means nothing was recorded; no message is sent and the page
        // stays open.
        final File[] files = tempFiles.listFiles();
        if (files == null || files.length == 0)
            return;
        ALog.d("找到视频片段：" + files.length + "条");
        // With a single segment there is nothing to join, so the file is just renamed into place
        // on the calling thread. The snapshot is attempted whether or not the rename worked.
        if (files.length == 1) {
            boolean result = files[0].renameTo(outputFile);
            //生成视频的预览图
            MovieUtil.createSnapShoot(outputFile.getAbsolutePath());
            if (result) {
                resultHandler.sendEmptyMessage(SAVE_RESULT_OK);
            } else {
                resultHandler.sendEmptyMessage(SAVE_RESULT_FAILED);
            }
        } else {

            //合并视频
            ly_progress.setVisibility(View.VISIBLE);
            // With several segments the progress layer is shown and the join runs on an xUtils
            // background task, passing the files in listFiles order.
            x.task().run(new Runnable() {
                @Override
                public void run() {
                    boolean result = MovieUtil.appendVideo(files, outputFile);
                    //生成视频的预览图
                    MovieUtil.createSnapShoot(outputFile.getAbsolutePath());
                    if (result) {
                        resultHandler.sendEmptyMessage(SAVE_RESULT_OK);
                    } else {
                        resultHandler.sendEmptyMessage(SAVE_RESULT_FAILED);
                    }
                }
            });
        }
    }

    /**
     * Created as a field on the main thread, so messages posted from the background task are
     * handled on the UI thread, where views may be touched. The progress layer is hidden in both
     * outcomes. On failure a toast is shown and the page stays open.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //耗时结束，关闭页面，退出
            ly_progress.setVisibility(View.GONE);
            switch (msg.what) {
                case SAVE_RESULT_OK:
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    break;
                case SAVE_RESULT_FAILED:
                    ToastUtil.showMessage(VideoRecorderActivity.this, "抱歉，视频保存失败");
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        ALog.d("onPause");
        // Closes the current segment when the activity goes to the background; recording resumes
        // only after another pause or start tap.
        if (isRecording)
            videoSurfaceView.stopRecord(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // When not recording, the dialog appears only if segments exist; otherwise the activity
        // exits normally. While recording, the dialog appears and the segment is paused, subject
        // to the 1 s guard in pauseRecorder.
        if (!isRecording) {
            if (tempFiles.listFiles() != null && tempFiles.listFiles().length > 0) {
                showDialog();
            } else {
                super.onBackPressed();
            }
        } else {
            showDialog();
            pauseRecorder();
        }
    }

    @Override
    protected void onDestroy() {
        // Unless the user discarded, any segments still in temp are saved as the activity is
        // destroyed.
        if (!userGiveUpVideo) {
            saveVideos();//强制合并视频碎片
            isStartRecording = false;
        }
        super.onDestroy();
    }

    @Override
    public void onStartRecorder() {
        // Records the segment start time for the 1 s guard and sets both flags. The controls
        // disabled on tap are enabled again here.
        videoLength = System.currentTimeMillis();
        isStartRecording = true;
        isRecording = true;
        this.timeView.setVisibility(View.VISIBLE);
        btnStart.setBackgroundResource(R.mipmap.btn_video_stop);
        btnPause.setBackgroundResource(R.mipmap.btn_video_pause);
        btnStart.setEnabled(true);
        btnPause.setEnabled(true);
        btnSave.setEnabled(true);
    }

    @Override
    public void onStopRecorder() {
        // Only isRecording is cleared, so the session counts as paused rather than ended.
        isRecording = false;
        btnPause.setBackgroundResource(R.mipmap.btn_video_play);
        btnStart.setEnabled(true);
        btnPause.setEnabled(true);
        btnSave.setEnabled(true);
    }

    @Override
    public void onStick(int hour, int minute, int second, String timeStr) {
        timeView.setText(timeStr);
        // Relies on the exact "HH:MM:SS" strings from the timer. A warning shows at 9 minutes, and
        // at 10 minutes the recording is stopped and saved.
        if (timeStr.equals("00:09:00")) {
            ToastUtil.showMessage(getApplicationContext(),   "你还可以录1分钟！");
        } else if (timeStr.equals("00:10:00")) {
            stopRecorder(true);
            videoSurfaceView.resetTime();
        }
    }

    /**
     * The dialog offers three choices: save, which stops and merges; continue, which toggles
     * pause; and discard, which deletes the segments and leaves.
     */
    private void showDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle("提醒").setMessage("您刚刚已经拍摄了视频，请选择操作").setPositiveButton("保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Goes through stopRecorder, so within 1 s of a segment start this choice only
                // closes the dialog.
                stopRecorder(true);
                dialog.dismiss();
            }
        }).setNeutralButton("继续拍摄", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // If the session is paused, this starts a new segment; if it is still recording,
                // it pauses.
                pauseRecorder();
            }
        }).setNegativeButton("放弃", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteOldVideo();
                dialog.dismiss();
                // Setting this flag before finish makes onDestroy skip saving the segments that
                // were just deleted.
                userGiveUpVideo = true;//标志是放弃，而不是强制合并
                finish();
            }
        }).create();
        adb.show();
    }

    /**
     * Deletes every file in temp but keeps the folder itself.
     */
    private void deleteOldVideo() {
        if (tempFiles.listFiles() != null && tempFiles.listFiles().length > 0) {
            File[] listFiles = tempFiles.listFiles();
            for (File file : listFiles) {
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }
}
