/*
 * Shows a popup with a title, a text field prefilled with existing text, a confirm button and a
 * close button, used to enter or edit one quality standard description. The confirm button hands
 * the current text to a listener set after construction. The popup does not dismiss itself on
 * confirm, so the caller has to close it once its own work has succeeded.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.set;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.videoworksitelibrary.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * @desc 质量问题准则输入的弹出框
 */
public class QualityStandardInputPopup extends BasePopupWindow {

    /**
     * Stays null until setOnConfirmClickListener is called; confirm clicks before that are
     * ignored.
     */
    OnConfirmClickListener onConfirmClickListener;
    EditText etInput;

    public QualityStandardInputPopup(Activity context, String title, String desc) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        etInput = (EditText) findViewById(R.id.etInput);
        etInput.setText(desc);
        // When editing, this puts the cursor after the prefilled text; an empty desc leaves
        // nothing to move past.
        if (!StringUtils.isEmpty(desc)) {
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

    @Override
    protected View getClickToDismissView() {
        return findViewById(R.id.iv_close);
    }

    @Override
    public View getPopupView() {
        return View.inflate(mContext, R.layout.dialog_quality_standard_input, null);
    }

    /**
     * Returns the popup itself, typed as BasePopupWindow, so a caller can chain showPopupWindow()
     * right after setting the listener.
     */
    public BasePopupWindow setOnConfirmClickListener(OnConfirmClickListener confirmClickListener) {
        onConfirmClickListener = confirmClickListener;
        return this;
    }

    public static interface OnConfirmClickListener {
        void onConfirm(String inputStr);
    }

}
