/*
 * A small confirmation popup built on BasePopupWindow that shows a caller-supplied title and
 * message from the dialog_delete_confirm layout. The confirm button calls the registered
 * OnConfirmClickListener and the close icon dismisses the popup. Callers create the dialog,
 * register a listener, then show it.
 */
package com.selleto.communicate.group.chat_new.personnel.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selleto.communicate.R;

import razerdp.basepopup.BasePopupWindow;

public class DeleteDialog extends BasePopupWindow {

    public interface OnConfirmClickListener {
        void onConfirm();
    }

    OnConfirmClickListener onConfirmClickListener;

    public DeleteDialog(Activity context,String title,String content) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Because of the null check, a tap on confirm does nothing until a listener has been
        // registered.
        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onConfirmClickListener) {
                    onConfirmClickListener.onConfirm();
                }
            }
        });
        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        TextView contentView = (TextView) findViewById(R.id.content);
        titleView.setText(title);
        contentView.setText(content);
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

    /**
     * Returns the popup itself, so the listener can be set in the same chained expression that
     * shows it.
     */
    public BasePopupWindow setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
        return this;
    }
}
