package com.selleto.module.videoworksitelibrary.craft_step;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.module.videoworksitelibrary.R;

/**
 * Dialog that asks for the audit remark of one distributed material item.
 */
public class MaterialsAuditDialogHelper {

    private Dialog mDialog;
    private TextView tvTitle;
    private TextView tvDesc;
    private EditText etReason;
    private OnSubmitClick onSubmitClick;

    public MaterialsAuditDialogHelper(Activity context, MaterialsDetailsResponse.DatasBean.DistributionMaterialItemBean item) {
        mDialog = new Dialog(context, R.style.testDialog);
        View view = View.inflate(context, R.layout.vwl_dialog_reason, null);
        mDialog.setContentView(view);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        etReason = (EditText) view.findViewById(R.id.etReason);
        Button btnCommit = (Button) view.findViewById(R.id.btnCommit);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubmitClick != null) {
                    onSubmitClick.onConfirm(etReason.getText().toString().trim());
                }
            }
        });
    }

    public void setOnSubmitClick(OnSubmitClick onSubmitClick) {
        this.onSubmitClick = onSubmitClick;
    }

    public void show(String title, String desc) {
        if (mDialog.isShowing()) {
            return;
        }
        tvTitle.setText(title);
        tvDesc.setText(desc);
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * The audit dialog starts no screen of its own, so results pass through unused.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public interface OnSubmitClick {
        void onConfirm(String remake);
    }
}
