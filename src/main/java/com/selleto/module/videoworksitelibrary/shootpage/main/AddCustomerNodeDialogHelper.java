/*
 * Builds an input dialog from the same layout as the single-field dialog, sets a fixed title and
 * name hint, and shows the extra score field. The commit button reads both fields at click time
 * and passes their trimmed text to the listener set by then. Only dismiss closes the dialog.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.module.videoworksitelibrary.R;

/**
 * Dialog that asks for a follow-up node's name and its points.
 */
public class AddCustomerNodeDialogHelper {

    private OnSubmitClick onSubmitClick;
    private Dialog mDialog;

    public AddCustomerNodeDialogHelper(Context context) {
        mDialog = new Dialog(context, R.style.testDialog);
        View view = View.inflate(context, R.layout.vwl_dialog_input_text, null);
        mDialog.setContentView(view);
        ((TextView) view.findViewById(R.id.title)).setText("添加节点");
        final EditText temp = view.findViewById(R.id.temp);
        temp.setHint("节点名称");
        // The score is passed on as raw text, so an empty or non-numeric entry reaches the
        // listener unchanged and the caller must parse it.
        final EditText score = view.findViewById(R.id.et_score);
        score.setVisibility(View.VISIBLE);
        view.findViewById(R.id.btnCommit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubmitClick != null) {
                    onSubmitClick.onConfirm(temp.getText().toString().trim(), score.getText().toString().trim());
                }
            }
        });
    }

    public void setOnSubmitClick(OnSubmitClick onSubmitClick) {
        this.onSubmitClick = onSubmitClick;
    }

    public void show() {
        if (mDialog.isShowing()) return;
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing()) mDialog.dismiss();
    }

    public interface OnSubmitClick {
        void onConfirm(String name, String score);
    }
}
