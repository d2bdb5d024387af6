/*
 * Turns a button into a press-and-hold recorder that writes to one MP3 file in the app cache and
 * reports the recording length, file path and a result string to a listener. A press enters the
 * recording state, which starts a recorder manager and posts a message to the main-thread handler.
 * That message starts a pooled thread that adds one to mTime every second. Sliding out of bounds
 * switches to a cancel state. A release either stops the recorder and waits for the manager's
 * finish callback, or marks the recording cancelled so that callback is swallowed. Shared flags
 * are volatile because the counter thread reads them off the UI thread.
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

public class AudioRecorderButtonRed extends Button {
    private static final int MSG_AUDIO_PREPARED = 0x100;
    private static final int MSG_VOICE_CHANGED = 0x101;
    private static final int MSG_DIALOG_DISMISS = 0x102;

    private File file;
    /**
     * Written on the main thread (handler, reset) and read by the counter thread in the pool, so
     * it is volatile.
     */
    private volatile boolean isRecording;// 是否开始录音
    /**
     * Set on every cancel path and consumed by the next finish callback, which clears it and skips
     * the listener.
     */
    private boolean isCancle;//是否点击了取消
    IflytekRecorderManager iflyRecorder;//科大讯飞录音语音管理器
    /**
     * Whole seconds, incremented only by the counter thread and read on the UI thread at release
     * and in the finish callback.
     */
    private volatile int mTime;// 录音时长
    /**
     * Bumped for each new recording. A counter loop keeps the value it started with, so a loop
     * left from an earlier press exits after its next wake instead of adding to the new count.
     */
    private volatile int mCounterGen;// 计时线程代数
    /**
     * Set when the recording state is first entered and cleared only by reset. While it is true, a
     * new press just shows a wait toast.
     */
    private boolean mReady;// 是否已触发录音
    private String mp3Word;//讯飞语音转文字的结果

    private OnRecordFinishListener listener;
    private String TAG = AudioRecorderButtonRed.class.getSimpleName();

    public AudioRecorderButtonRed(Context context) {
        this(context, null);
    }

    public AudioRecorderButtonRed(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRecorderManager();
    }

    private void initRecorderManager() {
        //创建文件
        file = new File(getContext().getCacheDir() + "/voice/temp.mp3");
    }

    public void setOnRecordFinishListener(OnRecordFinishListener listener) {
        this.listener = listener;
    }

    /**
     * 定义录音结束回调接口
     */
    public interface OnRecordFinishListener {
        /**
         * recordTime is the seconds counted in mTime, filePath is absolute, and the third value is
         * the string from the manager's finish callback.
         */
        void onRecordFinish(int recordTime, String filePath, String userEdittest);
    }

    /**
     * 录音状态
     */
    private int mCurState = STATE_NORMAL;
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    // 手指上下滑出此距离视为想要取消
    private static final int DISTANCE_Y_CANCEL = 50;
    // 长按录音时间》1s
    private static final int LEAST_REC_TIME = 1;

    /**
     * 录音准备消息的处理，开始计时
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_PREPARED:
                    isRecording = true;
                    mCounterGen++;
                    //开启子线程，计算录音时长
                    ThreadPoolUtils.execute(mGetVolume);
                    break;

            }
        }
    };

    /**
     * 录音期间每秒累加录音时长
     */
    private Runnable mGetVolume = new Runnable() {
        @Override
        public void run() {
            // Captures the generation once so a later recording ends this loop.
            final int gen = mCounterGen;
            while (isRecording && gen == mCounterGen) {
                try {
                    Thread.sleep(1000);
                    // Checks again after sleeping so a stop during the sleep does not add an extra
                    // second.
                    if (!isRecording || gen != mCounterGen) {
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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //准备就绪，请稍等就让用户多等会
                if (mReady) {
                    Toast.makeText(getContext(), "请稍后...", Toast.LENGTH_SHORT).show();
                } else {
                    //重置录音状态
                    reset();
                    //更改为录音中
                    changeState(STATE_RECORDING);
                }
                break;
            // Ignored until the handler has set isRecording, so moves right after the press cannot
            // switch to the cancel state.
            case MotionEvent.ACTION_MOVE:
                if (isRecording) {
                    //根据x,y的坐标，判断是否想要取消
                    if (wantToCancel(x, y)) {
                        changeState(STATE_WANT_TO_CANCEL);
                    } else {
                        changeState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.e(TAG, "MotionEvent.ACTION_UP:mReady==" + mReady + ",isRecording==" + isRecording + ",mCurState==" + mCurState);
                //还未开始录音
                if (!mReady) {
                    Log.e(TAG, "=======mReady======");
                    reset();
                    mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                    return super.onTouchEvent(event);
                }
                //录音未开始或录音时长不足1秒
                if (!isRecording || mTime < LEAST_REC_TIME) {
                    Log.e(TAG, "=======isRecording======");
                    isCancle = true;
                    stopRecorder();
                    if (STATE_RECORDING == mCurState) {
                        mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                    }
                    reset();
                }
                //录音结束
                else if (STATE_RECORDING == mCurState) {
                    Log.e(TAG, "=======STATE_RECORDING======");
                    stopRecorder();

                }
                //点击了取消
                else if (STATE_WANT_TO_CANCEL == mCurState) {
                    Log.e(TAG, "=======STATE_WANT_TO_CANCEL======");

                    isCancle = true;
                    stopRecorder();
                    reset();
                }

                break;
            // A gesture taken over by a parent view is treated like a user cancel.
            case MotionEvent.ACTION_CANCEL:
                isCancle = true;
                stopRecorder();
                reset();
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 恢复状态以及标志位
     */
    private void reset() {
        isRecording = false;
        mReady = false;
        mTime = 0;
        changeState(STATE_NORMAL);
    }

    /**
     * 检查是否想要取消
     */
    private boolean wantToCancel(int x, int y) {
        // Any x outside the width cancels, while y gets a 50 px margin. With a height of 100, y =
        // -60 cancels but y = 140 does not.
        if (x < 0 || x > getWidth()) {
            return true;
        }
        if (y < -DISTANCE_Y_CANCEL || y > getHeight() + DISTANCE_Y_CANCEL) {
            return true;
        }
        return false;
    }

    /**
     * 根据不同状态改变结果
     */
    private void changeState(int state) {
        // Repeated move events in the same state are skipped, so the background, the text and the
        // recorder start are not applied again.
        if (mCurState != state) {
            mCurState = state;
            switch (state) {
                case STATE_NORMAL:
                    setBackgroundResource(getNormalState());
                    setText(R.string.mp3_press_to_record);
                    break;
                case STATE_RECORDING:
                    // Guards against a second recorder start when the finger slides back from the
                    // cancel state into the recording state.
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

    // 红色样式的按钮背景
    protected int getNormalState() {
        return R.drawable.mp3_button_record_normal_red;
    }

    protected int getPressedState() {
        return R.drawable.mp3_button_record_pressed_red;
    }

    /**
     * 准备录音
     */
    public void startRecording(String filePath) {
        // Posted before the storage check, so counting begins even when the method returns early.
        mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(getContext(), "没有检测到SD卡！", Toast.LENGTH_SHORT).show();
            return;
        }
        final File file = new File(filePath);
        // A new manager is built for each recording and dropped again in the finish callback.
        iflyRecorder = new IflytekRecorderManager(getContext(), file);
        iflyRecorder.setOnTranslateFinishListener(new IflytekRecorderManager.OnTranslateFinishListener() {
            @Override
            public void onFinish(String s) {
                // A cancelled recording still ends in this callback. The flag makes it exit
                // without notifying the listener or resetting.
                if (isCancle) {
                    isCancle = false;
                    return;
                }
                if (listener != null) {
                    listener.onRecordFinish(mTime, file.getAbsolutePath(), s);
                }
                iflyRecorder = null;
                reset();
            }
        });


        iflyRecorder.setOnDialogDismissListener(new IflytekRecorderManager.OnDialogDismissListener() {
            @Override
            public void onDialogDismiss() {
                // Stops the recorder when the manager's dialog is dismissed.
                stopRecorder();
            }
        });
        iflyRecorder.startRecorder();

    }

    public void stopRecorder() {
        // Null when no recording has started or the last one has finished.
        if (iflyRecorder != null) {
            iflyRecorder.stopRecorder();
        }
    }

}
