// Stand-in for iFlytek's recognition result (a service not available here; the stand-in recognizer yields none).
package com.iflytek.cloud;

public class RecognizerResult {

    public String getResultString() {
        return "";
    }
}
