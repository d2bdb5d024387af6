// Stand-in for iFlytek's recognizer set-up callback (a service not available here; see SpeechRecognizer).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
