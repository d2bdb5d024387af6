/*
 * Shows a wrap-content popup with a caller-supplied title and message. The constructor looks up
 * the inflated views and wires them: a confirm button forwards to an optional
 * OnConfirmClickListener, and a close icon dismisses the popup. Confirming does not dismiss the
 * popup, so a listener that wants it closed must call dismiss itself.
 */
package com.daltavia.app.modules.found.permission.customer.customer_node.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.app.R;

import razerdp.basepopup.BasePopupWindow;

public class DeleteDialog extends BasePopupWindow {


    public DeleteDialog(Activity context, String title, String content) {
        // The view lookups below come after super(...) because the popup content, built by
        // getPopupView, has to exist before findViewById can find tvConfirm, tvTitle, content or
        // ivClose.
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, tapping confirm does nothing.
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirm();
                }
            }
        });
        TextView TvTitle = (TextView) findViewById(R.id.tvTitle);
        TextView tvContent = (TextView) findViewById(R.id.content);
        TvTitle.setText(title);
        tvContent.setText(content);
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
        return View.inflate(mContext, R.layout.dialog_delete_confirm, null);
    }

    OnConfirmClickListener onConfirmClickListener;

    /**
     * Returns this so the setter can be chained, but the return type is BasePopupWindow, so later
     * calls in the chain see only base-class methods.
     */
    public BasePopupWindow setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
        return this;
    }

    public interface OnConfirmClickListener {
        void onConfirm();
    }

}
