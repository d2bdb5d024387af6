/*
 * Drives the dialog shown while recording. showRecordingDialog builds a fresh dialog, looks up its
 * icon, voice bar and label, and opens in the recording state. recording, wangToCancel and
 * tooShort then swap the icon, the bar's visibility and the text through show. dismissDialog
 * closes the dialog, which reports to the OnDismiss callback.
 */
package com.selleto.lib.mp3recorder.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selleto.lib.mp3recorder.R;

/**
 * The dialog shown while recording: a microphone with the voice level, the cancel hint, or the
 * too-short warning. Each state call does nothing while the dialog is not showing.
 */
public class RecordingDialog {
    private final Context mContext;
    private Dialog mDialog;
    private ImageView ivIcon;
    private ProgressBar pbVoice;
    private TextView tvLabel;
    private OnDismiss onDismiss;

    public RecordingDialog(Context context) {
        mContext = context;
    }

    public void setOnDismiss(OnDismiss onDismiss) {
        this.onDismiss = onDismiss;
    }

    public void showRecordingDialog() {
        // Closes any earlier dialog first, so only one is ever held.
        dismissDialog();
        mDialog = new Dialog(mContext, R.style.mp3_recorder_dialog);
        View view = View.inflate(mContext, R.layout.mp3_dialog_recording, null);
        mDialog.setContentView(view);
        ivIcon = (ImageView) view.findViewById(R.id.mp3_iv_icon);
        pbVoice = (ProgressBar) view.findViewById(R.id.mp3_pb_voice);
        tvLabel = (TextView) view.findViewById(R.id.mp3_tv_label);
        // Fires on every dismissal, whether from dismissDialog or from the user closing the
        // dialog.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (onDismiss != null) onDismiss.onDismiss();
            }
        });
        mDialog.show();
        // Runs after show(), since the state calls ignore a dialog that is not yet showing.
        recording();
    }

    public void recording() {
        show(R.drawable.mp3_icon_recording, true, R.string.mp3_slide_to_cancel);
    }

    public void wangToCancel() {
        show(R.drawable.mp3_icon_cancel, false, R.string.mp3_want_to_cancel);
    }

    public void tooShort() {
        show(R.drawable.mp3_icon_too_short, false, R.string.mp3_too_short);
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        // Clearing the reference makes the state and level calls no-ops until the next
        // showRecordingDialog.
        mDialog = null;
    }

    /**
     * level runs from 1 to 7.
     */
    public void updateVoiceLevel(int level) {
        if (mDialog != null && mDialog.isShowing()) pbVoice.setProgress(level);
    }

    private void show(int icon, boolean voice, int label) {
        // The view fields still point at the last dialog's views after dismissal, so this check
        // keeps updates away from a closed dialog.
        if (mDialog == null || !mDialog.isShowing()) return;
        ivIcon.setImageResource(icon);
        pbVoice.setVisibility(voice ? View.VISIBLE : View.GONE);
        tvLabel.setText(label);
    }

    public interface OnDismiss {
        void onDismiss();
    }
}
