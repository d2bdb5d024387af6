/*
 * Shows a wrap-content confirmation popup and reports a confirm tap to a listener set through a
 * chaining setter. Optional content text replaces the layout's default message only when it is
 * non-empty. The close icon dismisses the popup, but confirm leaves it open so the caller can
 * close it once the delete succeeds.
 */
package com.daltavia.app.modules.found.permission.delay_reason.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selleto.lib.common.utils.StringUtils;
import com.daltavia.app.R;

import razerdp.basepopup.BasePopupWindow;

public class DeleteConfirmPopup extends BasePopupWindow {
    @Override
    protected View getClickToDismissView() {
        return findViewById(R.id.iv_close);
    }

    @Override
    public View getPopupView() {
        return View.inflate(mContext, R.layout.dialog_delete_confirm, null);
    }

    OnConfirmClickListener onConfirmClickListener;

    public DeleteConfirmPopup(Activity context) {
        // Null content keeps whatever message the layout defines.
        this(context, null);
    }

    public DeleteConfirmPopup(Activity context, String content) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!StringUtils.isEmpty(content)) {
            TextView tv_content = (TextView) findViewById(R.id.content);
            tv_content.setText(content);
        }
        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before a listener is set does nothing.
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirm();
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
        void onConfirm();
    }

    /**
     * Returns the popup so the caller can chain showPopupWindow.
     */
    public BasePopupWindow setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
        return this;
    }
}
