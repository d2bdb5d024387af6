/*
 * Shows a dialog with a phone number and two actions: cancel closes it, and call hands the number
 * to the registered listener and then closes it. The listener is read at click time, so it can be
 * set any time before the user taps.
 */
package com.selleto.customer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selleto.customer.R;

public class CustomerCallHelper {
    private Context mContext;
    private Dialog mDialog;
    private TextView call_tv;
    private String phoneNumber;
    /**
     * The number is shown as given and passed back unchanged to onConfirm.
     */
    public CustomerCallHelper(Context context, final String phoneNumber) {
        mContext=context;
        this.phoneNumber=phoneNumber;
        mDialog = new Dialog(mContext, R.style.testDialog);
        View view = View.inflate(context, R.layout.dialog_customertodayremind_call, null);
        TextView phone_num= (TextView) view.findViewById(R.id.phone_num);
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);
        phone_num.setText(phoneNumber);
        call_tv= (TextView) view.findViewById(R.id.call_tv);
      call_tv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // With no listener set, tapping call does nothing and the dialog stays open.
              if (onConfirmClickListener != null) {
                  onConfirmClickListener.onConfirm(phoneNumber);
                  dismiss();
              }
          }
      });
    }


    /**
     * Both show and dismiss check isShowing first, so calling either twice has no extra effect.
     */
    public void show() {
        if (mDialog.isShowing())
            return;
        mDialog.show();
    }

    public void dismiss() {
        if (mDialog.isShowing())
            mDialog.dismiss();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public interface OnConfirmClickListener {
        void onConfirm(String phoneNumber);
    }

    OnConfirmClickListener onConfirmClickListener;

    public void setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
    }
}
