/*
 * Wraps a Dialog that shows one phone number with cancel and call controls; the caller registers a
 * listener and then calls show. The call control passes the number to the listener and dismisses
 * the dialog, and does nothing when no listener is set.
 */
package com.daltavia.app.modules.crm.today_remind;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daltavia.app.R;

public class CustomerCallHelper {

    private Dialog mDialog;

    private Context mContext;

    private TextView call_tv;

    private String phoneNumber;

    OnConfirmClickListener onConfirmClickListener;

    public interface OnConfirmClickListener {
        void onConfirm(String phoneNumber);
    }

    /**
     * The content view is built and the number displayed here, so show only needs to open the
     * dialog.
     */
    public CustomerCallHelper(Context context, final String phoneNumber) {
        this.mContext = context;
        this.phoneNumber = phoneNumber;
        mDialog = new Dialog(mContext, R.style.testDialog);
        View diolog = View.inflate(context, R.layout.dialog_customertodayremind_call, null);

        TextView phone_num = diolog.findViewById(R.id.phone_num);
        diolog.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.setContentView(diolog);

        phone_num.setText(phoneNumber);

        call_tv = diolog.findViewById(R.id.call_tv);
        call_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens only after the listener runs, so without a listener the dialog
                // stays open.
                if (onConfirmClickListener != null) {
                    onConfirmClickListener.onConfirm(phoneNumber);
                    dismiss();
                }
            }
        });
    }


    /**
     * Checks isShowing so that repeated show calls do nothing; dismiss below guards the same way.
     */
    public void show() {
        if (mDialog.isShowing()) {
            return;
        }

        mDialog.show();
    }

    public void dismiss() {

        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {

        return mDialog.isShowing();
    }

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }
}
