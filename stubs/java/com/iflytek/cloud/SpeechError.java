// Stand-in for iFlytek's recognition error (a service not available here; see SpeechRecognizer).
package com.iflytek.cloud;

public class SpeechError extends Exception {

    /**
     * Keeps the code only in the message text; there is no getErrorCode, which the library's error
     * offers.
     */
    public SpeechError(int errorCode, String description) {
        super(errorCode + " " + description);
    }
}
