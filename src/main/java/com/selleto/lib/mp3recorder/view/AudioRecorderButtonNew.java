/*
 * A press-and-hold button that records through IflytekRecorderManager and reports the elapsed
 * whole seconds, the file path and a result string from that manager. On its first entry, the
 * recording state calls startRecording. That method posts MSG_AUDIO_PREPARED, whose handler sets
 * isRecording and starts a one-second tick loop; it then checks external storage and creates and
 * starts a new manager. Release and cancel paths call stopRecorder. The manager's onFinish
 * callback then either consumes isCancle and returns, or reports to the listener, drops the
 * manager and resets. mTickGen lets reset() retire a running tick loop even when the next press
 * starts a new one at once.
 */
package com.selleto.lib.mp3recorder.view;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.selleto.iflytek_lib.IflytekRecorderManager;
import com.selleto.lib.common.utils.ThreadPoolUtils;
import com.selleto.lib.mp3recorder.R;

import java.io.File;

/**
 * 讯飞录音控件
 */
public class AudioRecorderButtonNew extends Button {

    private String TAG = AudioRecorderButtonNew.class.getSimpleName();


    private static final int DISTANCE_Y_CANCEL = 50;
    private static final int LEAST_REC_TIME = 1; // 最短录音时间 秒
    private static final int MAX_VOLUME_LEVEL = 7;
    private OnRecordFinishListener listener;
    private boolean isRecording; // 长按录音开关

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    private int mCurState = STATE_NORMAL;
    private boolean mReady; // 录音功能准备就绪

    /**
     * Counted in whole seconds by the tick loop, and passed to the listener as an int.
     */
    private int mTime; // 录音时长
    private volatile int mTickGen; // 计时线程代数，reset() 时递增
    private static final int MSG_AUDIO_PREPARED = 0x100;
    private static final int MSG_VOICE_CHANGED = 0x101;
    private static final int MSG_DIALOG_DISMISS = 0x102;

    private File file; //录音文件
    /**
     * Set when a recording is discarded: released in the cancel state or too soon, or the gesture
     * was cancelled. The next finish callback consumes it and skips the listener.
     */
    private boolean isCancle; //是否取消

    /**
     * Replaced on each start and set to null after a reported finish; stopRecorder uses it only
     * when it is non-null.
     */
    IflytekRecorderManager iflyRecorder; //讯飞录音管理类

    /**
     * Starting the tick loop from here means isRecording turns true on a later pass of this
     * thread's looper, not inside the touch event that began recording.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_PREPARED:
                    isRecording = true;
                    ThreadPoolUtils.execute(mGetVolume);
                    break;
                default:
                    break;
            }
        }
    };

    public AudioRecorderButtonNew(Context context) {
        this(context, null);
    }

    public AudioRecorderButtonNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecorderManager();
    }

    private void initRecorderManager() {
        // Only the path is fixed here; no recorder exists until the first press.
        file = new File(getContext().getCacheDir() + "/voice/temp.mp3");
    }

    public void setOnRecordFinishListener(OnRecordFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // reset() puts mCurState back to normal, so entering the recording state always
                // counts as a change and calls startRecording.
                reset();
                changeState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_UP:
                Log.e(TAG, "MotionEvent.ACTION_UP:mReady==" + mReady + ",isRecording==" + isRecording + ",mCurState==" + mCurState);
                // mReady is set when DOWN enters the recording state, so it is false here only if
                // no recording was started since the last reset.
                if (!mReady) { //按钮没来得及点击
                    Log.e(TAG, "=======mReady======");
                    reset();
                    mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                    return super.onTouchEvent(event);
                }
                // Ticks add whole seconds, so a release before the first tick (about 1 s) counts
                // as too short. isCancle is set before stopping, so the finish callback for this
                // recording skips the listener; reset happens here because that callback returns
                // before its own reset.
                if (!isRecording || mTime < LEAST_REC_TIME) {
                    //录音时长太短了
                    Log.e(TAG, "=======isRecording======");
                    isCancle = true;
                    stopRecorder();
                    if (STATE_RECORDING == mCurState) {
                        mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                    }
                    reset();
                } else { // 正常，录音长度刚好足够；状态在识别结果回调中复位
                    if (STATE_RECORDING == mCurState) {
                        Log.e(TAG, "=======STATE_RECORDING======");
                        // No cancel flag is set, so the finish callback reports the result and
                        // performs the reset.
                        stopRecorder();
                    } else if (STATE_WANT_TO_CANCEL == mCurState) {
                        Log.e(TAG, "=======STATE_WANT_TO_CANCEL======");
                        // A release in the cancel state discards the result the same way and
                        // resets at once, without waiting for the callback.
                        isCancle = true;
                        stopRecorder();
                        reset();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:

                if (isRecording) { // 已经开始录音
                    if (wantToCancel(x, y)) {
                        changeState(STATE_WANT_TO_CANCEL);
                    } else {
                        changeState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A system cancel discards the recording; stopRecorder does nothing if no manager
                // was created.
                isCancle = true;
                stopRecorder();
                reset();
                break;

        }
        return super.onTouchEvent(event);
    }

    /**
     * 回复状态
     */
    private void reset() {
        isRecording = false;
        mReady = false;
        mTime = 0;
        // A tick loop that captured the old value exits at its next check. Example: a loop holding
        // gen 4 sees 5 after this and stops, even if a new press has already set isRecording
        // again. Only this line writes the field.
        mTickGen++;
        changeState(STATE_NORMAL);
    }

    /**
     * 是否想要去进行取消操作（手指移出按钮范围）
     */
    private boolean wantToCancel(int x, int y) {
        if (x < 0 || x > getWidth()) {
            return true;
        }
        if (y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL) {
            return true;
        }
        return false;
    }

    /**
     * 改变状态
     *
     * @param state 状态
     */
    private void changeState(int state) {
        if (mCurState != state) {
            mCurState = state;
            switch (state) {
                case STATE_NORMAL:
                    setBackgroundResource(getNormalState());
                    setText(R.string.mp3_press_to_record);
                    break;
                case STATE_RECORDING:
                    // Only the first entry into the recording state after a reset starts a
                    // recording; returning from the cancel state keeps the current one.
                    if (!mReady) {
                        mReady = true;
                        startRecording(file.getPath());
                    }
                    setBackgroundResource(getPressedState());
                    setText(R.string.mp3_stop_to_record);
                    break;
                case STATE_WANT_TO_CANCEL:
                    setBackgroundResource(getPressedState());
                    setText(R.string.mp3_want_to_cancel);
                    break;
            }
        }
    }


    private Runnable mGetVolume = new Runnable() {
        @Override
        public void run() {
            // Captures the generation that was current when the loop started, so that this loop
            // can tell whether a reset has happened since.
            final int gen = mTickGen;
            while (isRecording && gen == mTickGen) {
                try {
                    Thread.sleep(1000);
                    // Checks again after the sleep, so a reset during that second cannot add a
                    // tick to the freshly zeroed mTime of the next recording.
                    if (!isRecording || gen != mTickGen) {
                        break;
                    }
                    mTime += 1;
                    mHandler.sendEmptyMessage(MSG_VOICE_CHANGED);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };


    /**
     * 开始录音
     */
    public void startRecording(String path) {

        // The prepared message is posted on every call, before the storage check.
        mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);

        // SD卡是否存在
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(getContext(), "没有检测到SD卡！", Toast.LENGTH_SHORT).show();
            return;
        }

        /**
         * 初始化录音管理类
         */
        final File file = new File(path);
        iflyRecorder = new IflytekRecorderManager(getContext(), file);
        iflyRecorder.setOnTranslateFinishListener(new IflytekRecorderManager.OnTranslateFinishListener() {
            @Override
            public void onFinish(String resultStr) {
                // One cancel skips exactly one finish callback, because the flag is cleared as it
                // is consumed.
                if (isCancle) { //发生过cancel
                    isCancle = false;
                    return;
                }
                if (listener != null) {
                    // mTime is in whole seconds: a release after three ticks reports 3.
                    listener.onRecordFinish(mTime, file.getAbsolutePath(), resultStr);
                }
                // Dropping the manager makes stopRecorder do nothing until the next
                // startRecording.
                iflyRecorder = null;
                reset();
                return;
            }
        });
        iflyRecorder.setOnDialogDismissListener(new IflytekRecorderManager.OnDialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                // Dismissing the manager's dialog stops recording the same way a release does;
                // whether the result then reaches the listener depends on isCancle.
                stopRecorder();
            }
        });
        /**
         * 开始讯飞录音
         */
        iflyRecorder.startRecorder();

    }

    /**
     * 停止录音
     */
    public void stopRecorder() {
        // Does nothing when no manager exists, for example before the first press or after a
        // reported finish.
        if (iflyRecorder != null) {
            iflyRecorder.stopRecorder();
        }
    }

    protected int getNormalState() {
        return R.drawable.mp3_button_record_normal;
    }

    protected int getPressedState() {
        return R.drawable.mp3_button_record_pressed;
    }

    public interface OnRecordFinishListener {
        /**
         * 录音完成接口
         *
         * @param second 录音时长
         * @param path   录音路径
         */
        void onRecordFinish(int second, String path, String recorderStr);
    }
}
