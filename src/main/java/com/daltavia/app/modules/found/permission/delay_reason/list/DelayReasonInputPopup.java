/*
 * Shows a wrap-content popup with a title and a text box prefilled with an existing value. When
 * confirm is tapped, it hands the typed text to a listener that is attached after construction
 * through a chaining setter. Confirm does not close the popup, so the caller must dismiss it.
 */
package com.daltavia.app.modules.found.permission.delay_reason.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.lib.common.utils.StringUtils;
import com.daltavia.app.R;

import razerdp.basepopup.BasePopupWindow;

public class DelayReasonInputPopup extends BasePopupWindow {
    @Override
    protected View getClickToDismissView() {
        return findViewById(R.id.iv_close);
    }

    @Override
    public View getPopupView() {
        return View.inflate(mContext, R.layout.dialog_delay_reason_input, null);
    }

    OnConfirmClickListener onConfirmClickListener;
    EditText etInput;

    public DelayReasonInputPopup(Activity context, String title, String desc) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Resizes the popup window when the soft keyboard opens so the text box is not covered.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(title);

        etInput = (EditText) findViewById(R.id.etInput);
        etInput.setText(desc);

        // Moves the cursor after any prefilled text; for example, a five-character desc puts it at
        // index 5, and empty text needs no move.
        if (!StringUtils.isEmpty(desc)){
            etInput.setSelection(etInput.getText().length());
        }

        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirm(etInput.getText().toString());
                }
            }
        });
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    public interface OnConfirmClickListener {
        void onConfirm(String inputStr);
    }

    /**
     * Returns the popup so the caller can chain showPopupWindow.
     */
    public BasePopupWindow setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
        return this;
    }
}
