/*
 * Builds a reason-entry dialog once in the constructor and sends the trimmed text from the commit
 * button to a caller-supplied OnSubmitClick callback. The dialog and its views are reused across
 * show and dismiss calls.
 */
package com.selleto.module.worksitelistlibrary.today_remind;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.module.worksitelistlibrary.R;

public class ReasonDialogHelper {
    private OnSubmitClick onSubmitClick;
    private Activity context;

    private Dialog mDialog;
    private TextView tvDesc;
    private EditText etReason;
    private Button btnCommit;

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
                // The callback is read without a null check, so setOnSubmitClick must run before
                // the user can press commit. The dialog is not dismissed here, so closing it is up
                // to the callback's owner.
                onSubmitClick.onConfirm(remake);
            }
        });
    }

    public void setOnSubmitClick(OnSubmitClick onSubmitClick) {
        this.onSubmitClick = onSubmitClick;
    }

    public void show(String desc) {
        // A second show while the dialog is visible returns early, so text the user has typed is
        // not overwritten by desc.
        if (mDialog.isShowing()) {
            return;
        }
        etReason.setText(desc);
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public interface OnSubmitClick {
        void onConfirm(String reason);
    }
}
