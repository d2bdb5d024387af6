/*
 * Shows a notification popup with a title and body text passed to the constructor, built on the
 * BasePopupWindow library class. getPopupView supplies the layout that the constructor's
 * findViewById calls resolve against. Three views close it: close and closeBut call dismiss
 * directly, and iv_close is handed to the library as its click-to-dismiss view. A confirm listener
 * can be stored with setOnConfirmClickListener, which returns the popup so calls can be chained.
 */
package com.selleto.module.videoworksitelibrary.craft_step;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selleto.module.videoworksitelibrary.R;

import razerdp.basepopup.BasePopupWindow;

public class MaterialsNotifyPopup extends BasePopupWindow {

    OnConfirmClickListener onConfirmClickListener;
    TextView content;

    public MaterialsNotifyPopup(Activity context, String title,String text) {
        super(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        // The second setSoftInputMode call replaces the first, so adjust-resize is the mode left
        // in effect.
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        TextView titleTv = (TextView) findViewById(R.id.title);
        titleTv.setText(title);

        content = (TextView) findViewById(R.id.content);
        content.setText(text);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              dismiss();
            }
        });

        findViewById(R.id.closeBut).setOnClickListener(new View.OnClickListener() {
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
        return View.inflate(mContext, R.layout.qua_notify, null);
    }

    public BasePopupWindow setOnConfirmClickListener(
            OnConfirmClickListener onConfirmClickListener) {
        this.onConfirmClickListener = onConfirmClickListener;
        return this;
    }


    public interface OnConfirmClickListener {
        void onConfirm(String remark);
    }

}
