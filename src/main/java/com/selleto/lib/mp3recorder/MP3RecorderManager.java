/*
 * Records an MP3 file through MP3Recorder while a RecordingDialog is shown, and tells a listener
 * about the one-minute mark and about the dialog being dismissed. startRecorder starts the
 * recorder and shows the dialog. It then hands a loop to ThreadPoolUtils.execute that adds 0.1 s
 * to mp3Duration every 100 ms and posts a volume message each time; MyHandler turns that message
 * into a dialog voice level. stopRecorder ends the loop by clearing isRecording and returns whole
 * seconds, or 0 under one second, in which case the dialog shows a too-short notice for 1.3 s. The
 * loop and the handler both read isRecording, mp3Duration and recorder.
 */
package com.selleto.lib.mp3recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selleto.lib.common.utils.ThreadPoolUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.mp3recorder.view.RecordingDialog;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * @Desc mp3 录音管理
 */
public class MP3RecorderManager {

    private static final String TAG = "MP3RecorderManager";

    private boolean           isRecording  = false;
    private Context           context;
    private OnMp3RecorderListener listener;
    private File              mp3File;
    private float             mp3Duration  = 0f; // 录音时长
    private static final int MSG_VOICE_CHANGE  = 0x111;  // 更新音量大小
    private static final int MSG_DIALOG_DIMISS = 0x112; // 录音时间过短，释放资源，取消dialog
    private MP3Recorder       recorder;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the manager, so
     * the manager must be built on a thread that has one, such as the main thread.
     */
    private MyHandler         mHandler     = new MyHandler(this);
    private RecordingDialog   recordingDialog;

    public MP3RecorderManager(Context context, File mp3File, OnMp3RecorderListener listener) {
        this.mp3File = mp3File;
        this.context = context;
        this.listener = listener;
        recordingDialog = new RecordingDialog(context);
        // Every dialog dismissal, including the delayed one after a too-short recording, is
        // forwarded to the listener through onDismiss.
        recordingDialog.setOnDismiss(onDismiss);
    }

    private RecordingDialog.OnDismiss onDismiss = new RecordingDialog.OnDismiss() {
        @Override
        public void onDismiss() {
            if (listener != null) {
                listener.onDialogDismiss();
            }
        }
    };

    /**
     * 开始录音
     */
    public void startRecorder() {
        // A second start while recording is ignored, so at most one recorder and one timing loop
        // run per manager.
        if (isRecording) {
            return;
        }
        // Drops a delayed dismiss left by an earlier too-short stop, so it cannot close the dialog
        // this recording is about to show.
        mHandler.removeMessages(MSG_DIALOG_DIMISS);
        mp3File.deleteOnExit();
        // A new recorder is built for each start, and both stop paths set it back to null.
        recorder = new MP3Recorder(mp3File);
        try {
            recorder.start();
            recordingDialog.showRecordingDialog();
            // isRecording is set only after start and show succeed; if start throws, the flag
            // stays false, no loop is launched and a toast is shown instead.
            isRecording = true;
            ThreadPoolUtils.execute(mGetVoiceLevelRunnable);
            mp3Duration = 0f;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showMessage(context, "sorry! 未知原因无法录音");
        }
    }

    /**
     * 停止录音
     * 
     * @return 录音时长(秒)，录音过短或未在录音时为0
     */
    public int stopRecorder() {
        if (!isRecording) {
            return 0;
        }

        // Example: a release after 9 ticks leaves about 0.9 s, so this branch shows the too-short
        // state, schedules the dismiss 1300 ms later and returns 0 instead of a duration.
        if (mp3Duration < 1.0f) { // 如果录音时间太短
            recordingDialog.tooShort();
            mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1300);
            mp3File.deleteOnExit();
            recorder.stop();
            // Clearing the flag ends the timing loop after its current 100 ms sleep.
            isRecording = false;
            recorder = null;
            return 0;
        }

        recorder.stop();
        recorder = null;
        ThreadPoolUtils.stop();
        recordingDialog.dismissDialog();
        isRecording = false;
        // Truncates toward zero: 12.7 s of accumulated ticks returns 12.
        return (int) mp3Duration;
    }

    /**
     * 删除录音文件
     */
    public void deleteFile() {
        mp3File.delete();
    }

    /**
     * 获取时时音量，范围1到7
     */
    public int getVoiceLevel(int level) {
        // Buckets the level in steps of 8 and clamps it to 1..7: 0–7 gives 1, 8–15 gives 2, 48 and
        // above give 7, and negatives give 1 because integer division rounds toward zero (-9 / 8 +
        // 1 is 0, clamped to 1). When not recording, the result is always 1.
        if (isRecording) {
            try {
                if ((level / 8) + 1 > 7) {
                    return 7;
                } else if ((level / 8) + 1 <= 0) {
                    return 1;
                } else {
                    return (level / 8) + 1;
                }
            } catch (Exception e) {
                return 1;
            }
        }
        return 1;
    }

    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRecording) {
                try {
                    Thread.sleep(100);
                    float previousDuration = mp3Duration;
                    mp3Duration += 0.1f;

                    // Each tick posts to MyHandler, so the dialog update runs on the handler's
                    // thread rather than in this loop.
                    mHandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                    // 累加的浮点时长不会精确等于60，只在跨过60秒时通知一次
                    if(previousDuration < 60 && mp3Duration >= 60 && listener!=null){
                        listener.onRecordingTimeOut();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Holds the manager only weakly, so queued messages do not keep it reachable; once it has been
     * collected, messages are ignored.
     */
    static class MyHandler extends Handler {
        // WeakReference to the outer class's instance.
        private WeakReference<MP3RecorderManager> mOuter;

        public MyHandler(MP3RecorderManager activity) {
            mOuter = new WeakReference<MP3RecorderManager>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MP3RecorderManager outer = mOuter.get();
            if (outer == null) {
                return;
            }
            switch (msg.what) {
                case MSG_DIALOG_DIMISS:
                    outer.recordingDialog.dismissDialog();
                    break;
                case MSG_VOICE_CHANGE:
                    // recorder is null after either stop, so ticks still queued at that point skip
                    // the update. Example: a volume of 400 becomes 20 here, then 20 / 8 + 1 = 3 in
                    // getVoiceLevel.
                    if (outer.recorder != null) {
                        outer.recordingDialog.updateVoiceLevel(outer.getVoiceLevel(outer.recorder.getVolume() / 20));
                    }
                    break;
            }
        }
    }

    /**
     * 录音时长过长意外监听
     */
    public interface OnMp3RecorderListener {
        /**
         * 录音时长到达最大值的时候
         */
        void onRecordingTimeOut();
        
        /**
         * Called on every dismissal the dialog reports, whether after a normal stop or after the
         * delayed too-short dismiss.
         */
        void onDialogDismiss();
    }
}
