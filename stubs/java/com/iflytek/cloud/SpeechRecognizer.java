// Stand-in for iFlytek speech recognition (a service not available here): it listens but recognizes nothing and sends nothing.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechRecognizer {
    /** iFlytek's code for "no speech heard". */
    public static final int ERROR_NO_MATCH = 10118;
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        initListener.onInit(0);
        return new SpeechRecognizer();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    /**
     * Only stores the listener. Unlike the library, no onBeginOfSpeech, volume or result callback
     * ever fires.
     */
    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        return 0;
    }

    /** Ends listening with no result. */
    public void stopListening() {
        RecognizerListener l = listener;
        listener = null;
        if (l != null) {
            l.onError(new SpeechError(ERROR_NO_MATCH, "no speech recognized"));
        }
    }
}
