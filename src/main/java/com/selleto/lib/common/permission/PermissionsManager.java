/*
 * Checks and requests the app's camera, location, microphone, storage, phone and call-log
 * permissions for one Activity. Below API 23 there is no runtime prompt, so requestPermission
 * probes the camera and microphone by opening them and reports failures through
 * OnPermissionListener. From API 23 it hands the needPermissions array to AndPermission with a
 * rationale dialog. The Activity must pass its onRequestPermissionsResult on to this object so
 * AndPermission can deliver the outcome to the given PermissionListener. The listener is held by
 * the shared instance, so set it before calling requestPermission.
 */
package com.selleto.lib.common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

/**
 * Process-wide singleton that keeps the first Context it is given until that Activity finishes or
 * is destroyed. requestPermission casts that Context to Activity, so the caller must be an Activity.
 */
public class PermissionsManager {

    public String TAG = this.getClass().getName();

    /**
     * True while the rationale dialog is on screen; it blocks a second dialog until the user
     * presses one of its buttons.
     */
    private boolean isDialogShow = false;

    /**
     * Request code passed to AndPermission; getTitle also uses it to pick the dialog message.
     */
    public static final int PERMISSON_REQUESTCODE_CAMERA = 101;

    /**
     * Receives noCamera and noVoice only from the pre-23 probes; when it is null, checkCamera
     * returns without opening the camera.
     */
    private OnPermissionListener onPermissionListener;

    private final Context mContext;

    private PermissionsManager(Context context) {
        mContext = context;
    }

    public interface OnPermissionListener {
        void noVoice();

        void noCamera();
    }

    /**
     * All of these are asked for in one request from API 23 on; below 23 only camera and
     * microphone are probed and the rest are not checked.
     */
    protected String[] needPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.WRITE_CALL_LOG,
            Manifest.permission.READ_CALL_LOG
    };

    private static PermissionsManager instance;

    /**
     * The stored context is kept until its Activity finishes or is destroyed. Other later
     * arguments are ignored.
     */
    public synchronized static PermissionsManager getInstance(Context context) {
        // A non-Activity Context never counts as gone, so once one is stored it is kept for the
        // life of the process.
        if (instance == null || isGone(instance.mContext)) {
            instance = new PermissionsManager(context);
        }
        return instance;
    }

    private static boolean isGone(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        // isDestroyed exists only from API 17, so older versions rely on isFinishing alone.
        return activity.isFinishing()
                || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed());
    }

    public PermissionsManager setOnPermissionListener(PermissionsManager.OnPermissionListener onPermissionListener) {
        this.onPermissionListener = onPermissionListener;
        // Returns the shared instance so calls can be chained after getInstance.
        return instance;
    }

    public void requestPermission() {
        // Camera is probed first, then the microphone; each probe reports on its own, so both
        // callbacks can fire.
        if (Build.VERSION.SDK_INT < 23) {
            checkCamera();
            checkVoice();
        } else {
            //动态权限申请
            AndPermission.with((Activity) mContext)
                    .requestCode(PERMISSON_REQUESTCODE_CAMERA)
                    .permission(needPermissions)
                    .rationale(mRationaleListener)
                    .send();
        }
    }

    /**
     * AndPermission calls this when a permission was denied before; resume lets the request go on
     * and cancel stops it.
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            if (isDialogShow) {
                return;
            } else {
                isDialogShow = true;
            }
            // 这里使用一个Dialog询问用户是否继续授权。
            new AlertDialog.Builder(mContext)
                    .setTitle("友好提醒")
                    .setMessage(getTitle(requestCode))
                    .setCancelable(false)
                    .setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume();
                            isDialogShow = false;
                        }
                    })
                    .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.cancel();
                            isDialogShow = false;
                        }
                    }).show();
        }

        // Any request code other than PERMISSON_REQUESTCODE_CAMERA gives an empty message.
        private String getTitle(int requestCode) {
            String result = "";
            switch (requestCode) {
                case PERMISSON_REQUESTCODE_CAMERA:
                    result = "没有拍照或定位权限，不能为您拍摄工地，请把权限赐给我吧！";
                    break;
            }
            return result;
        }
    };

    /**
     * 检测录音功能
     */
    private void checkVoice() {

        // Opens a real 44100 Hz stereo 16-bit recording. A device that blocks the microphone
        // yields no data. Any exception is reported as no microphone access when a listener is
        // set.
        int audioSource = MediaRecorder.AudioSource.MIC;
        int sampleRateInHz = 44100;
        int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

        try {
            // If these parameters are not supported, getMinBufferSize returns a negative error
            // code, the array allocation throws and the catch reports noVoice.
            int bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
                    channelConfig, audioFormat);
            short[] buffer = new short[bufferSizeInBytes];
            AudioRecord audioRecord = new AudioRecord(audioSource, sampleRateInHz,
                    channelConfig, audioFormat, bufferSizeInBytes);
            audioRecord.startRecording();
            // read returns the number of shorts read or a negative error code; zero or less is
            // taken to mean the microphone gave nothing.
            int r = audioRecord.read(buffer, 0, buffer.length);
            if (r <= 0) {
                onPermissionListener.noVoice();
            }
            // Releases the microphone so later recording in the app can open it.
            audioRecord.stop();
            audioRecord.release();
        } catch (Exception e) {
            if (onPermissionListener != null) {
                onPermissionListener.noVoice();
            }
        }
    }

    /**
     * 检测相机功能
     */
    private void checkCamera() {
        if (onPermissionListener == null) {
            return;
        }
        Camera mCamera = null;
        try {
            // Camera.open with no argument opens the first back-facing camera and returns null if
            // there is none; a null then throws at getParameters and is reported as noCamera.
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            // Reading and writing the parameters uses the open camera, so a refusal at this step
            // also counts as noCamera.
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            Log.d(TAG, "checkCamera: " + e.toString());
            onPermissionListener.noCamera();
        }
        // The camera is released even after a failed probe; a failed release is reported too, so
        // noCamera can fire twice for one check.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "checkCamera: " + e.toString());
                onPermissionListener.noCamera();
            }
        }
    }

    /**
     * The Activity's result comes in here, and AndPermission reports granted or denied for this
     * request code to permissionListener.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults, PermissionListener permissionListener) {
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults, permissionListener);
    }

    /**
     * 打开本应用的系统设置页面
     */
    @SuppressWarnings("UnusedParameters")
    public void startAppSettings() {
        // Opens the system details page for this package, where denied permissions can be granted
        // by hand; it is started from the stored Context, which should be an Activity.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
        mContext.startActivity(intent);
    }
}
