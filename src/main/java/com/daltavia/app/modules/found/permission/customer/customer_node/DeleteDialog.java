/*
 * Confirmation popup built on BasePopupWindow from the dialog_delete_confirm layout, showing the
 * title and message passed in. The confirm button only calls the registered listener and leaves
 * closing to the caller; the activity closes it in showSuccess once the delete succeeds. The close
 * icon dismisses it directly.
 */
package com.daltavia.app.modules.found.permission.customer.customer_node;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltavia.app.R;

import razerdp.basepopup.BasePopupWindow;

public class DeleteDialog extends BasePopupWindow {
    public DeleteDialog(Activity context, String title, String msg) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tvConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does nothing when no listener is set, and it never dismisses the popup
                // itself.
                if(onConfirmClickListener != null){
                    onConfirmClickListener.onConfirm();
                }
            }
        });
        TextView tv_title = ((TextView) findViewById(R.id.tvTitle));
        TextView tv_content = ((TextView) findViewById(R.id.content));
        tv_title.setText(title);
        tv_content.setText(msg);
        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected View getClickToDismissView() {

        // Returns the view that the popup base class uses as its click-to-dismiss area.
        return findViewById(R.id.iv_close);
    }

    @Override
    public View getPopupView() {
        return View.inflate(mContext, R.layout.dialog_delete_confirm, null);
    }

    public BasePopupWindow setOnConfirmClickListener(OnConfirmClickListener onConfirmClickListener) {
        // Replaces any earlier listener, so a reused popup acts only for the latest caller;
        // returns this for chaining.
        this.onConfirmClickListener = onConfirmClickListener;
        return this;
    }

    OnConfirmClickListener onConfirmClickListener;

    public interface OnConfirmClickListener {
        void onConfirm();
    }
}
