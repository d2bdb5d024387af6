/*
 * Wraps a dialog with cancel and confirm buttons. Cancel only closes it; confirm runs the
 * listener, if one is set, and then closes it.
 */
package com.selleto.customer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.selleto.customer.R;

/**
 * Dialog for a remind marked done: confirm goes on to the customer's follow-up, cancel closes it.
 */
public class CustomerFinishHelper {
    private Dialog mDialog;

    public CustomerFinishHelper(Context context) {
        // testDialog is the dialog's style resource.
        mDialog = new Dialog(context, R.style.testDialog);
        View view = View.inflate(context, R.layout.dialog_customertodayremind_finish, null);
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm just closes the dialog.
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirm();
                }
                // Dismiss runs after the callback, so the callback runs while the dialog is still
                // showing.
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public interface OnConfirmClickListener {
        void onConfirm();
    }

    /**
     * Package-private and null until setOnConfirmClickListener is called.
     */
    OnConfirmClickListener onConfirmClickListener;

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }
}
