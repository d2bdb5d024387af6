/*
 * Shows a live camera preview on this surface and records it to an MP4 file through MediaRecorder,
 * using the legacy Camera API. Surface callbacks open the camera and start the preview, and
 * release the camera when the surface goes away. startRecord reopens and configures the camera,
 * sets MediaRecorder to fixed 1280x960 H.264/AAC output and writes to a temp file under the folder
 * given by setOutputPath; stopRecord stops and frees the recorder. Zoom requests go through a
 * second initCamera overload, which can also start an idle recorder. A Handler task fires every
 * second and, only while flagRecording is true, advances hour/minute/second and reports them to
 * the listener.
 */
package com.selleto.module.camera.video_recorder;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.AttributeSet;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;

import com.selleto.lib.common.utils.ALog;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.FileUtils;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.module.camera.CameraUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 视频采集
 */
public class VideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Tag used for the surfaceChanged log line.
     */
    private String TAG = VideoSurfaceView.class.getSimpleName();

    private MediaRecorder recorder;
    Camera camera;
    OrientationEventListener orientationEventListener;
    /**
     * True from a successful recorder.start() until stopRecord; it blocks a second startRecord,
     * skips the recorder setup in the zoom path and gates the timer's counting.
     */
    boolean flagRecording = false;
    int flagRotation = 90;
    /**
     * Passed as the orientation hint to every recording configured here.
     */
    int rotationRecord = 0;
    /**
     * Starts at 15 and is replaced on each initCamera(boolean) by the supported preview rate
     * closest to 30.
     */
    private int supportFrameRate = 15;
    /**
     * Multiplier on the pixel count for the encoder bitrate: the default 2 gives 2 * 1280 * 960 =
     * 2,457,600 bps.
     */
    private int videoQuality = 2;
    /**
     * Output folder; it must be set through setOutputPath before recording, or createTempVideoFile
     * throws.
     */
    private String basePath;

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // This starts the once-per-second timer, which runs while the view is attached. It only
        // counts while flagRecording is set.
        handler.post(task);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The task reposts itself each run, so posting without removing first would start a second
        // chain and make the counter advance twice per second.
        handler.removeCallbacks(task);
        handler.post(task);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback ends the self-reposting chain so the timer stops when the view
        // leaves the window.
        handler.removeCallbacks(task);
        super.onDetachedFromWindow();
    }

    public VideoSurfaceView(Context context) {
        this(context, null);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        getHolder().addCallback(this);
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        registerRotationListener();
        // The listener stays registered, so doStartSize runs after every layout pass, not only the
        // first.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //在视图布局完成时回调
                doStartSize();
            }
        });
    }

    /**
     * 注册方向改变回调
     */
    private void registerRotationListener() {
        orientationEventListener = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
            }
        };
        // Enabled from creation; startRecord disables it while recording and stopRecord enables it
        // again.
        orientationEventListener.enable();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The preview display needs an existing surface, so the camera is opened and the preview
        // started only once the surface exists.
        initCamera(false);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        CL.e(TAG, "surfaceChanged===w=" + w + ",h=" + h);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview surface is gone, so the camera is stopped and released; the next
        // surfaceCreated or startRecord opens it again.
        releaseCamera();
    }

    /**
     * 初始化相机参数
     */
    private void initCamera(boolean isFalsh) {
        try {
            // An already open camera is reused; Camera.open() returns null when the device has no
            // back-facing camera.
            if (camera == null) {
                camera = Camera.open();
            }
            if (camera == null) {
                showCameraPermission();
                return;
            }
            // Parameters are changed while locked; the unlock at the end lets MediaRecorder take
            // the camera through setCamera.
            camera.lock();
            Camera.Parameters p = camera.getParameters();
            // A fixed 1280x960 preview matches the recorder's video size and the 4:3 height
            // computed in doStartSize.
            p.setPreviewSize(1280, 960);
            p.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.cancelAutoFocus();
            camera.setParameters(p);
            List<Integer> sufList = p.getSupportedPreviewFrameRates();
            supportFrameRate = getRightFrameRate(sufList);
            //闪光灯设置
            FlashLogic(camera.getParameters(), flashType, isFalsh);
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
            camera.unlock();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the camera is released and nulled, so callers see camera == null and
            // the next call opens it anew.
            releaseCamera();
        }
    }

    /**
     * This applies a zoom step and then, when an idle recorder exists, configures and starts it
     * the same way startRecord does.
     */
    private void initCamera(boolean isFalsh, int left) {
        try {
            if (camera == null) {
                // This may still leave camera null when opening fails, which the next check
                // catches.
                initCamera(false);//若上次摄像头还没有启动，则启动摄像头
            }
            if (camera == null) {
                showCameraPermission();
                return;
            }
            camera.lock();
            Camera.Parameters p = camera.getParameters();
            ALog.i("Zoom:" + p.getZoom());
            ALog.i("MaxZoom:" + p.getMaxZoom());
            // Steps are clamped to the device range: zoom 10 plus 5 with max 30 gives 15, zoom 28
            // plus 5 gives 30, zoom 3 minus 5 gives 0.
            int size = left + p.getZoom();
            if (size <= 0) {
                size = 0;
            } else if (size >= p.getMaxZoom()) {
                size = p.getMaxZoom();
            }
            p.setZoom(size);
            camera.setParameters(p);
            camera.unlock();
            // Returns while recording or when no recorder object exists, so the setup below only
            // runs for a recorder left idle by startRecord.
            if (flagRecording || recorder == null) {
                return;
            }
            try {
                recorder.setCamera(camera);
                recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                //设置视频图像的录入源
                recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                //设置录入媒体的输出格式
                recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                //设置视频图像的帧率
                recorder.setVideoFrameRate(supportFrameRate);
                recorder.setVideoSize(1280, 960);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                //视视频编码方式
                recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                //设置视频编码比特率
                recorder.setVideoEncodingBitRate(videoQuality * 1280 * 960);
                //设置视频的旋转角度
                recorder.setOrientationHint(rotationRecord);
                //把一个surface对象放到mediaRecorder
                recorder.setPreviewDisplay(getHolder().getSurface());
                // This throws NullPointerException when basePath is unset; the catch below then
                // frees the recorder and shows the toast.
                createTempVideoFile();
                if (tempVideoFile != null) {
                    recorder.setOutputFile(tempVideoFile.getPath());
                    recorder.prepare();
                    recorder.start();
                    orientationEventListener.disable();//禁止方向回调监听
                    flagRecording = true;
                    onRecorderListener.onStartRecorder();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (recorder != null) {
                    // The field is nulled after release so startRecord builds a fresh
                    // MediaRecorder next time.
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                }
                showCameraPermission();
                if (tempVideoFile != null) {
                    FileUtils.deleteFile(tempVideoFile.getPath());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    /**
     * 释放相机
     */
    private void releaseCamera() {
        try {
            if (camera != null) {
                // initCamera leaves the camera unlocked for the recorder, so it is locked again
                // before release.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.lock();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0 means flash off and any other value means torch; it starts at 0, and FlashLogic stores it
     * back each time.
     */
    private int flashType;

    private int zoom;

    /**
     * Acts only when isfalsh is true: flashType 0 sets FLASH_MODE_OFF, any other value sets
     * FLASH_MODE_TORCH, and the change is applied at once.
     */
    private void FlashLogic(Camera.Parameters parameters, int flashType, boolean isfalsh) {
        this.flashType = flashType;
        if (flashType == 0) {
            //不使用闪光灯
            if (isfalsh) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
            }
        } else {
            if (isfalsh) {
                // 开启
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
            }
        }
    }

    /**
     * 切换闪光灯
     */
    public void toggleFlash() {
        // A null camera, or a null flash mode on devices without flash, throws here and is only
        // printed by the catch.
        try {
            camera.lock();
            Camera.Parameters params = camera.getParameters();
            String flashMode = params.getFlashMode();
            if (flashMode.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                //关
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            } else {
                //开
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            // The camera is unlocked again so a running recorder keeps access to it.
            camera.setParameters(params);
            camera.unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doStartSize() {
        int width = CameraUtil.getScreenWidth(getContext());
        int height = CameraUtil.getScreenHeight(getContext());
        // The view height is the screen width scaled by 960/1280 (4:3, the recorder screen is
        // landscape) to match the 1280x960 preview. Multiplying before dividing keeps integer
        // precision: a 1920 px screen width gives 1440.
        CameraUtil.setViewSize(VideoSurfaceView.this, width, width * 960 / 1280);
    }

    /**
     * 开始录制
     */
    public void startRecord(OnRecorderListener onRecorderListener) {
        // The listener is stored before the early return, so ticks and stop callbacks use the
        // newest one.
        this.onRecorderListener = onRecorderListener;
        if (flagRecording) {
            return;
        }
        // This reopens the camera if needed and restarts the preview, leaving the camera unlocked
        // for setCamera below.
        initCamera(false);
        if (recorder == null) {
            recorder = new MediaRecorder();
        }
        // Without the camera permission, or if the camera or recorder is missing, both fields are
        // cleared and only a toast is shown.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED || camera == null || recorder == null) {
            camera = null;
            recorder = null;
            showCameraPermission();
            return;
        }
        try {
            // MediaRecorder needs this order: camera and sources, then output format, then
            // encoders, size, rate and bitrate, then output file, prepare and start; another order
            // throws IllegalStateException.
            recorder.setCamera(camera);
            //设置音频的录入源
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            //设置视频图像的录入源
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            //设置录入媒体的输出格式
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            //设置视频图像的帧率
            recorder.setVideoFrameRate(supportFrameRate);
            recorder.setVideoSize(1280, 960);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            //视视频编码方式
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            //设置视频编码比特率
            recorder.setVideoEncodingBitRate(videoQuality * 1280 * 960);
            //设置视频的旋转角度
            recorder.setOrientationHint(rotationRecord);
            //把一个surface对象放到mediaRecorder
            recorder.setPreviewDisplay(getHolder().getSurface());
            createTempVideoFile();
            if (tempVideoFile != null) {
                recorder.setOutputFile(tempVideoFile.getPath());
                recorder.prepare();
                recorder.start();
                orientationEventListener.disable();//禁止方向回调监听
                flagRecording = true;
                // The listener hears of a start only when the temp file exists and start()
                // succeeded.
                onRecorderListener.onStartRecorder();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (recorder != null) {
                recorder.reset();
                recorder.release();
                recorder = null;
            }
            showCameraPermission();
            if (tempVideoFile != null) {
                FileUtils.deleteFile(tempVideoFile.getPath());
            }
        }
    }

    OnRecorderListener onRecorderListener;

    /**
     * 停止录制
     */
    public void stopRecord(OnRecorderListener onRecorderListener) {
        this.onRecorderListener = onRecorderListener;
        // When not recording this returns without calling onStopRecorder, though the new listener
        // is still kept.
        if (!flagRecording)
            return;
        // The flag is cleared first, so the timer stops counting even if the recorder calls below
        // throw.
        flagRecording = false;
        try {
            if (recorder != null) {
                // stop() throws a RuntimeException when no valid data was recorded, such as right
                // after start; the catch prints it and onStopRecorder still fires.
                recorder.stop();
                recorder.reset();
                recorder.release();
                orientationEventListener.enable();//方向回调监听
                recorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.onRecorderListener.onStopRecorder();
    }

    /**
     * Callbacks for the recording lifecycle; onStick receives the elapsed time once per second
     * while recording, both as numbers and as an "hh:mm:ss" string.
     */
    public interface OnRecorderListener {
        void onStartRecorder();

        void onStick(int hour, int minute, int second, String time);

        void onStopRecorder();
    }

    private File tempVideoFile;

    /**
     * 生成录像文件文件
     */
    private void createTempVideoFile() {
        // The NullPointerException is raised inside startRecord's try block, so it ends in the
        // failure path there.
        if (basePath == null) {
            throw new NullPointerException("请设置视频文件输出");
        }
        final File file = new File(basePath);
        FileUtils.createFolder(file.getAbsolutePath());
        try {
            // The name begins with the current milliseconds and ends in ".mp4", and createTempFile
            // adds unique characters in between.
            tempVideoFile = File.createTempFile(System.currentTimeMillis() + "", ".mp4", file.getAbsoluteFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得最接近30帧的帧率
     */
    private int getRightFrameRate(List<Integer> baselineFrameRates) {
        // With no supported rates reported, 30 is used as the frame rate.
        if (baselineFrameRates == null || RuleUtils.isEmptyList(baselineFrameRates)) {
            return 30;
        }
        // The first entry is the starting best and only a strictly smaller distance replaces it,
        // so ties keep the earlier one: [15, 24, 30] gives 30, [25, 35] gives 25.
        Integer currFrameRate = baselineFrameRates.get(0);
        int currRContrast = Math.abs(currFrameRate - 30);
        for (Integer frameRate : baselineFrameRates) {
            int tempContrast = Math.abs(frameRate - 30);
            if (tempContrast < currRContrast) {
                currRContrast = tempContrast;
                currFrameRate = frameRate;
            }
        }
        return currFrameRate;
    }

    private void showCameraPermission() {
        ToastUtil.showMessage(getContext(), "您没有开启相机权限或者录音权限");
    }


    /**
     * The new value is read the next time a recorder is configured, not by a recording already
     * running.
     */
    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    public void setZoomLarger() {
        try {
            // Zoom in by five steps; the second initCamera clamps the result to the device
            // maximum.
            initCamera(false, 5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setZoomSmaller() {
        try {
            initCamera(false, -5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Handler handler = new Handler();

    Runnable task = new Runnable() {

        @Override
        public void run() {
            // Reposting first keeps the one-second chain alive while not recording and if a later
            // line throws.
            handler.postDelayed(task, 1000);
            if (!flagRecording) {
                return;
            }
            // Rollover example: 00:00:59 becomes second 60, so minute goes to 1 and second to 0,
            // giving 00:01:00.
            second++;
            if (second >= 60) {
                minute++;
                second = second % 60;
            }
            if (minute >= 60) {
                hour++;
                minute = minute % 60;
            }
            String time = format(hour) + ":" + format(minute) + ":" + format(second);
            // At nine minutes a one-minute warning toast appears; at 00:10:01 the counters drop to
            // zero, but that tick still reports "00:10:01" and the recorder is not stopped here.
            if (time.equals("00:09:00")) {
                ToastUtil.showMessage(getContext(), "你还可以录1分钟！");
            } else if (time.equals("00:10:01")) {
                //录制超时
                hour = 0;
                minute = 0;
                second = 0;
            }
            // onRecorderListener is set here because flagRecording only becomes true after
            // startRecord has stored it.
            onRecorderListener.onStick(hour, minute, second, time);

        }
    };

    /**
     * Neither startRecord nor stopRecord clears these counters; callers use resetTime between
     * recordings.
     */
    int second = 0;
    int minute;
    int hour;

    public void resetTime() {
        second = 0;
        minute = 0;
        hour = 0;
    }

    /**
     * Pads one-digit values to two characters: 5 gives "05", 12 stays "12".
     */
    public String format(int second) {
        String time = second + "";
        if (time.length() == 1) {
            time = "0" + second;
        }
        return time;
    }

    /**
     * Only stored; the folder is created when the next recording starts.
     */
    public void setOutputPath(String outputPath) {
        this.basePath = outputPath;
    }

}
