/*
 * A press-and-hold button that records to a cached temp.mp3 through a single MP3Recorder and
 * reports the duration and path on release. ACTION_DOWN enters the recording state, which starts
 * the recorder. The recorder's onPrepared callback posts MSG_AUDIO_PREPARED; its handler shows the
 * dialog, sets isRecording and starts a loop that adds 0.1 s to mTime every 100 ms and posts a
 * volume message each time. Dragging past the button's edges switches to a cancel state. ACTION_UP
 * then stops and reports, cancels, or shows a too-short notice. reset() clears the flags, which
 * ends the loop and lets the next press start the recorder again.
 */
package com.selleto.lib.mp3recorder.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.selleto.lib.common.utils.ThreadPoolUtils;
import com.selleto.lib.mp3recorder.MP3Recorder;
import com.selleto.lib.mp3recorder.R;

import java.io.File;

public class AudioRecorderButton extends Button {

    private static final int DISTANCE_Y_CANCEL = 50;
    private static final float LEAST_REC_TIME = 1.0f; // 最短录音时间 秒
    private static final int MAX_VOLUME_LEVEL = 7;
    private OnRecordFinishListener listener;
    private RecordingDialog mDialog;
    private MP3Recorder recorder;
    private boolean isRecording; // 长按录音开关

    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;
    private int mCurState = STATE_NORMAL;
    private boolean mReady; // 录音功能准备就绪

    private float mTime; // 录音时长
    private static final int MSG_AUDIO_PREPARED = 0x100;
    private static final int MSG_VOICE_CHANGED = 0x101;
    private static final int MSG_DIALOG_DISMISS = 0x102;

    private File file; //录音文件
    
    /**
     * Runs on the thread that built the view, so dialog calls and isRecording changes made by
     * recorder callbacks happen there, not on the recorder's thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_PREPARED:
                    mDialog.showRecordingDialog();
                    isRecording = true;
                    ThreadPoolUtils.execute(mGetVolume);
                    break;

                case MSG_VOICE_CHANGED:
                    mDialog.updateVoiceLevel(recorder.getVoiceLevel());
                    break;

                case MSG_DIALOG_DISMISS:
                    mDialog.dismissDialog();
                    break;
                default:
                    break;

            }
        }
    };

    public AudioRecorderButton(Context context) {
        this(context, null);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDialog = new RecordingDialog(getContext());
        initRecorderManager();
    }


    private void initRecorderManager() {

        // Creates at most one recorder per button, and it is reused for every press.
        if (recorder != null) return;
        // Every recording of every instance uses this same path under the cache directory.
        file = new File(getContext().getCacheDir() + "/voice/temp.mp3");
        recorder = new MP3Recorder(file);

        recorder.setOnAudioStateListener(new MP3Recorder.AudioStateListener() {
            @Override
            public void onPrepared() {  // 录音准备就绪：发消息来显示Dialog
                mHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
            }
        });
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
                // reset() puts mCurState back to normal, so the following changeState always sees
                // a change and, with mReady now false, starts the recorder.
                reset();
                changeState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_UP:
                // mReady is set when DOWN enters the recording state, so it is false here only if
                // the recorder was not started since the last reset. The dialog is shown only so
                // it can display the too-short notice, which is closed 1.3 s later.
                if (!mReady) { //按钮没来得及点击
                    reset();
                    mDialog.showRecordingDialog();
                    mDialog.tooShort();
                    mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                    return super.onTouchEvent(event);
                }
                // isRecording stays false until onPrepared has been handled, so a release before
                // the recorder reported ready counts as too short. So does one under 1.0 s, which
                // is fewer than ten ticks.
                if (!isRecording || mTime < LEAST_REC_TIME) { //录音时长太短了
                    recorder.cancel();
                    // A too-short release while still in the recording state shows the notice; a
                    // release in the cancel state just closes the dialog.
                    if (STATE_RECORDING == mCurState) { // 长按时显示“录音时间太短”
                        mDialog.tooShort();
                        mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DISMISS, 1300);
                    } else { // 滑动时直接取消，所以直接Dismiss
                        mDialog.dismissDialog();
                    }
                } else { // 正常，录音长度刚好足够
                    // Only a release in the recording state keeps the file: it stops the recorder
                    // and passes mTime (for example 3.2) and the absolute path to the listener.
                    if (STATE_RECORDING == mCurState) {
                        mDialog.dismissDialog();
                        recorder.stop();
                        if (listener != null) {
                            listener.onRecordFinish(mTime, file.getAbsolutePath());
                        }
                    } else if (STATE_WANT_TO_CANCEL == mCurState) {
                        mDialog.dismissDialog();
                        recorder.cancel();
                    }
                }

                // Both branches end here; clearing isRecording stops the timing loop after its
                // current sleep.
                reset();
                break;
            case MotionEvent.ACTION_MOVE:

                // Moves made before the recorder is ready leave the state as it is, so the cancel
                // state can only be entered during an actual recording.
                if (isRecording) { // 已经开始录音
                    if (wantToCancel(x, y)) {
                        changeState(STATE_WANT_TO_CANCEL);
                    } else {
                        changeState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // The recorder is cancelled only if this press started it.
                if (mReady) {
                    recorder.cancel();
                }
                mDialog.dismissDialog();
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
        changeState(STATE_NORMAL);
    }

    /**
     * 是否想要去进行取消操作（手指移出按钮范围）
     */
    private boolean wantToCancel(int x, int y) {
        // Any horizontal exit counts as cancel, but vertically the finger gets a 50 px margin.
        // With a height of 120, y = -60 cancels while y = 160 (limit 170) does not.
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
        // Repeated moves within one state do nothing, so the background, text and dialog are
        // updated only on transitions, and recorder.start runs once per press.
        if (mCurState != state) {
            mCurState = state;
            switch (state) {
                case STATE_NORMAL:
                    setBackgroundResource(getNormalState());
                    setText(R.string.mp3_press_to_record);
                    break;
                case STATE_RECORDING:
                    if (!mReady) {
                        mReady = true;
                        recorder.start();
                    }
                    setBackgroundResource(getPressedState());
                    setText(R.string.mp3_stop_to_record);
                    // When moving back from the cancel state, the dialog returns to its recording
                    // view; before the recorder is ready, the dialog is left alone.
                    if (isRecording) {
                        mDialog.recording();
                    }
                    break;
                case STATE_WANT_TO_CANCEL:
                    setBackgroundResource(getPressedState());
                    setText(R.string.mp3_want_to_cancel);
                    mDialog.wangToCancel();
                    break;
            }
        }
    }

    /**
     * Protected so subclasses can supply their own drawables for the two states.
     */
    protected int getNormalState() {
        return R.drawable.mp3_button_record_normal;
    }

    protected int getPressedState() {
        return R.drawable.mp3_button_record_pressed;
    }


    private Runnable mGetVolume = new Runnable() {
        @Override
        public void run() {
            // mTime is written in this loop and read during ACTION_UP; the loop ends on the first
            // check after reset() clears isRecording.
            while (isRecording) {
                try {
                    Thread.sleep(100);
                    // Ten ticks add up to about 1.0 s, which is the LEAST_REC_TIME threshold
                    // checked on release.
                    mTime += 0.1f;
                    mHandler.sendEmptyMessage(MSG_VOICE_CHANGED);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public interface OnRecordFinishListener {
        /**
         * 录音完成接口
         *
         * @param second 录音时长
         * @param path   录音路径
         */
        void onRecordFinish(float second, String path);
    }
}
