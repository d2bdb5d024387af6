/*
 * Wraps the iFlytek SpeechRecognizer for press-to-talk dictation. The constructor registers the
 * static app id with SpeechUtility, creates the recognizer and applies settings from
 * SharedPreferences, including saving the captured audio as WAV to the given file. startRecorder
 * shows the recording dialog, starts a background timer that adds 0.1 s every 100 ms while
 * isRecording is true, and begins listening. stopRecorder stops listening and returns the whole
 * seconds recorded, or 0 for a recording under one second. Recognizer callbacks join the partial
 * results into resultStr and pass it to OnTranslateFinishListener on the last result, or pass an
 * empty string on error.
 */
package com.selleto.iflytek_lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.selleto.iflytek_lib.util.JsonParser;
import com.selleto.iflytek_lib.view.DialogManager;
import com.selleto.lib.common.utils.CL;
import com.selleto.lib.common.utils.ThreadPoolUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IflytekRecorderManager {
    private static final String TAG = IflytekRecorderManager.class.getSimpleName();
    public static final String PREFER_NAME = "com.iflytek.setting";
    //应用ID
    public static String XUN_FEI_APPID;
    private boolean isRecording = false;
    /**
     * Seconds recorded in the current session, built from 0.1 steps by the timer thread;
     * getMp3Duration and stopRecorder truncate it.
     */
    private float mp3Duration = 0;
    /**
     * Handler() binds to the looper of the constructing thread, so the manager must be built on a
     * thread that has one, normally the main thread.
     */
    private MyHandler mHandler = new MyHandler(this);
    private File mp3File;
    private Context context;
    // Handler 消息
    private static final int MSG_VOICE_CHANGE = 0x111;
    private static final int MSG_DIALOG_DIMISS = 0x112;
    private DialogManager mDialogManager;

    public static void setXunFeiAppid(String xunFeiAppid) {
        XUN_FEI_APPID = xunFeiAppid;
    }

    /**
     * Truncates rather than rounds: 2.95 s returns 2.
     */
    public int getMp3Duration() {
        return (int) mp3Duration;
    }

    /**
     * 使用SpeechRecognizer对象，可根据回调消息自定义界面；
     */
    private SpeechRecognizer mIat;

    /**
     * 用HashMap存储听写结果
     */
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();

    // 引擎类型
    private String mEngineType = "cloud";
    /**
     * Toast消息提示框
     */
    private void showTip(final String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Order matters: mSharedPreferences must be assigned before setParam reads it, and setParam
     * also needs mIat, which in turn needs SpeechUtility created first.
     */
    public IflytekRecorderManager(Context context, File mp3File) {
        this.mp3File = mp3File;
        this.context = context;
        mDialogManager = new DialogManager(context);
        mDialogManager.setOnDismiss(onDismiss);
        SpeechUtility.createUtility(context, "appid=" + XUN_FEI_APPID);
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        mSharedPreferences = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        setParam();
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        // A non-zero code means the recognizer failed to initialise; it is only logged and shown
        // as a toast, and later calls still go to mIat.
        @Override
        public void onInit(int code) {
            Log.d(TAG, "SpeechRecognizer init() code = " + code);
            if (code != 0) {
                showTip("初始化失败，错误码：" + code);
            }
        }
    };
    /**
     * Holds the code returned by the most recent startListening call.
     */
    int ret = 0;// 函数调用返回值
    private SharedPreferences mSharedPreferences;
    /**
     * 录音计时，每100毫秒累加一次时长
     */
    private Runnable mGetVoiceLevelRunnable = new Runnable() {
        @Override
        public void run() {
            while (isRecording) {
                try {
                    Thread.sleep(100);
                    mp3Duration += 0.1f;
                    mHandler.sendEmptyMessage(MSG_VOICE_CHANGE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public interface OnDialogDismissListener {
        void onDialogDismiss();
    }

    private OnDialogDismissListener onDialogDismissListener;

    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        this.onDialogDismissListener = onDialogDismissListener;
    }

    /**
     * Forwards the dialog's dismissal to the caller's listener, if one is set.
     */
    private DialogManager.OnDismiss onDismiss = new DialogManager.OnDismiss() {
        @Override
        public void onDismiss() {
            if (onDialogDismissListener != null) {
                onDialogDismissListener.onDialogDismiss();
            }
        }
    };

    /**
     * A second call while recording is ignored, so only one timer loop and one listening session
     * run at a time.
     */
    public void startRecorder() {
        if (isRecording) return;
        // Cancels a pending delayed dismiss from an earlier too-short stop, so that it cannot
        // close the dialog just opened here.
        mHandler.removeMessages(MSG_DIALOG_DIMISS);
        mp3File.deleteOnExit();
        mDialogManager.showRecordingDialog();
        // Must be true before the timer runs, or its while loop would exit on the first check.
        isRecording = true;
        //录音计时
        ThreadPoolUtils.execute(mGetVoiceLevelRunnable);
        mp3Duration = 0;
        // Clears the previous session's text, so new results are not appended to old ones.
        mIatResults.clear();
        resultStr = "";
        ret = mIat.startListening(mRecognizerListener);
    }

    /**
     * Returns 0 when not recording. Under 1.0 s (for example 0.7) it shows the too-short hint,
     * dismisses it 1300 ms later and returns 0; otherwise 3.4 s returns 3. Clearing isRecording
     * ends the timer loop at its next check.
     */
    public int stopRecorder() {
        CL.e(TAG, "stopRecorder");
        if (!isRecording) return 0;
        if (mp3Duration < 1.0f) {
            mDialogManager.tooShort();
            mHandler.sendEmptyMessageDelayed(MSG_DIALOG_DIMISS, 1300);
            mp3File.deleteOnExit();
            mIat.stopListening();
            isRecording = false;
            return 0;
        }
        mIat.stopListening();
        ThreadPoolUtils.stop();
        mDialogManager.dimissDialog();
        isRecording = false;
        return (int) mp3Duration;
    }

    public void deleteFile() {
        mp3File.delete();
    }

    //听写监听器
    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            CL.e(TAG, "====onBeginOfSpeech====");
        }

        @Override
        public void onEndOfSpeech() {
            CL.e(TAG, "====onEndOfSpeech====");
            mDialogManager.dimissDialog();
            CL.e(TAG, "onEndOfSpeech");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            CL.e(TAG, "====onResult====" + results.getResultString());
            Log.d(TAG, results.getResultString());
            printResult(results);

            if (isLast) {
                if (onTranslateFinishListener != null) {
                    onTranslateFinishListener.onFinish(resultStr);
                }
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // Maps volume to a dialog level: 0 gives 1, 12 gives 3 and 30 gives 7.
            mDialogManager.updateVoiceLevel(volume / 5 + 1);
            Log.d(TAG, "当前正在说话，音量大小：" + volume);
            Log.d(TAG, "返回音频数据：" + data.length);

        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }

        @Override
        public void onError(SpeechError error) {
            CL.e(TAG, "====onError====");
            if (onTranslateFinishListener != null) {
                onTranslateFinishListener.onFinish("");
            }
        }
    };

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        String lag = mSharedPreferences.getString("iat_language_preference",
                "mandarin");
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
        } else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", lag);
        }

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", mSharedPreferences.getString("iat_vadbos_preference", "4000"));

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "10000000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", mSharedPreferences.getString("iat_punc_preference", "1"));

        // 设置音频保存格式
        mIat.setParameter("audio_format", "wav");
        // 设置音频保存路径
        mIat.setParameter("asr_audio_path", mp3File.getAbsolutePath());
        Log.d(TAG, "setParam: " + mp3File.getAbsolutePath());
    }

    private String resultStr = "";

    /**
     * If the JSON cannot be parsed, sn stays null and the text is stored under a null key, which
     * LinkedHashMap accepts. Chunks sn 1 "你好" and sn 2 "世界" give resultStr "你好世界".
     */
    private void printResult(RecognizerResult results) {
        //解析json并返回中文
        String text = JsonParser.parseIatResult(results.getResultString());
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //mIatResults 是一个存储每次解析的对象
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        resultStr = resultBuffer.toString();
    }

    public interface OnTranslateFinishListener {
        void onFinish(String result);
    }

    private OnTranslateFinishListener onTranslateFinishListener;

    public void setOnTranslateFinishListener(OnTranslateFinishListener onTranslateFinishListener) {
        this.onTranslateFinishListener = onTranslateFinishListener;
    }

    /**
     * Holds the manager weakly, so delayed messages do not keep it alive; messages that arrive
     * after it is collected are dropped.
     */
    static class MyHandler extends Handler {
        private WeakReference<IflytekRecorderManager> mOuter;

        public MyHandler(IflytekRecorderManager context) {

            mOuter = new WeakReference<>(context);

        }

        @Override
        public void handleMessage(Message msg) {
            IflytekRecorderManager outer = mOuter.get();
            if (null == outer) return;
            switch (msg.what) {
                case MSG_VOICE_CHANGE:
                    break;
                // Sent 1300 ms after a too-short stop, so the hint stays on screen before the
                // dialog closes.
                case MSG_DIALOG_DIMISS:
                    outer.mDialogManager.dimissDialog();
                    CL.e(TAG, "===MSG_DIALOG_DIMISS===");
                    break;
            }
        }
    }

}
