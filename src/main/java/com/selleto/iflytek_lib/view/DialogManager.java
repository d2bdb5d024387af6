/*
 * Adds nothing to RecordingDialog except a second method that closes it.
 */
package com.selleto.iflytek_lib.view;

import android.content.Context;

import com.selleto.lib.mp3recorder.view.RecordingDialog;

/**
 * The recording dialog of mp3recorder, under the name and spelling the speech recorder uses.
 */
public class DialogManager extends RecordingDialog {

    public DialogManager(Context context) {
        super(context);
    }

    /**
     * Forwards to dismissDialog, so both names close the same dialog.
     */
    public void dimissDialog() {
        dismissDialog();
    }
}
