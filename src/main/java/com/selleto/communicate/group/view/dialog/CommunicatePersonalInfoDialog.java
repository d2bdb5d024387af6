/*
 * A focusable popup that shows a name, a phone number and a WeChat id beside an anchor view given
 * at construction. setPersonalInfo fills the text views found in initView, and showPopupWindow
 * toggles the popup at the anchor's right edge.
 */
package com.selleto.communicate.group.view.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selleto.communicate.R;

public class CommunicatePersonalInfoDialog extends PopupWindow {
    private View     contentView;
    private View     parent;
    private TextView tv_name;
    private TextView tv_tel;
    private TextView tv_wechat;

    public CommunicatePersonalInfoDialog(Context context, View parent) {
        super(context);
        this.parent = parent;
        contentView = View.inflate(context, R.layout.popup_communicate_personal_info, null);
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        // This width depends on parent already being measured; showPopupWindow recomputes the
        // width from the current parent width before each show.
        setWidth(parent.getWidth() - 200);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        tv_name = (TextView) contentView.findViewById(R.id.tv_name);
        tv_tel = (TextView) contentView.findViewById(R.id.tv_tel);
        tv_wechat = (TextView) contentView.findViewById(R.id.tv_wechat);
    }

    /**
     * Toggles: a first call shows the popup at parent width minus 350 px, and a second call while
     * it is showing dismisses it.
     */
    public void showPopupWindow() {
        if (!isShowing()) {
            setWidth(parent.getWidth() - 350);
            setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            showAtLocation(parent, Gravity.RIGHT, 0, 0);
        } else {
            dismiss();
        }
    }

    public void setPersonalInfo(String name, String tel, String weChat) {
        tv_name.setText(name);
        tv_tel.setText(tel);
        tv_wechat.setText(weChat);
    }
}
