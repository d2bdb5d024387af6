/*
 * Wraps a Dialog built from vwl_dialog_reason that collects a typed reason. Construct it, register
 * an OnSubmitClick through setOnSubmitClick before the commit button can be tapped, then call show
 * and dismiss. Tapping commit hands the trimmed EditText text to onConfirm. The click does not
 * close the dialog, so the caller decides when to call dismiss.
 */
package com.selleto.module.videoworksitelibrary.shootpage.projectsetting;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.module.videoworksitelibrary.R;

public class ReasonDialogHelper {

    private Dialog mDialog;

    private Activity context;

    private TextView tvDesc;

    private EditText etReason;

    private Button btnCommit;

    private OnSubmitClick onSubmitClick;


    /**
     * Receives the reason text with leading and trailing whitespace trimmed; it may be empty.
     */
    public interface OnSubmitClick {
        void onConfirm(String remark);
    }

    public ReasonDialogHelper(Activity context) {
        this.context = context;
        mDialog = new Dialog(context, R.style.testDialog);
        View view = View.inflate(context, R.layout.vwl_dialog_reason, null);
        mDialog.setContentView(view);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        etReason = (EditText) view.findViewById(R.id.etReason);
        btnCommit = (Button) view.findViewById(R.id.btnCommit);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remake = etReason.getText().toString().trim();
                onSubmitClick.onConfirm(remake);
            }
        });
    }


    public void setOnSubmitClick(OnSubmitClick onSubmitClick) {
        this.onSubmitClick = onSubmitClick;
    }


    /**
     * Calls made while the dialog is already open return early, so text the user is typing is not
     * overwritten; otherwise desc pre-fills the reason field.
     */
    public void show(String desc) {
        if (mDialog.isShowing())
            return;
        etReason.setText(desc);
        mDialog.show();
    }

    public void dismiss() {

        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


}
