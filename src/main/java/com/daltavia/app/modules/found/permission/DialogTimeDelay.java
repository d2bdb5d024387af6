/*
 * A popup that asks for a reason text and hands it back to the hosting Activity, which must
 * implement DialogOperation. The one-argument constructor opens it in add mode. The three-argument
 * constructor prefills the text and keeps a list position for editing. getPopupView builds the
 * views and wires close and submit. Submit rejects empty input with a toast; otherwise it calls
 * additem or edititem and dismisses.
 */
package com.daltavia.app.modules.found.permission;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selleto.lib.common.utils.ToastUtil;
import com.daltavia.app.R;

import razerdp.basepopup.BasePopupWindow;

public class DialogTimeDelay extends BasePopupWindow {
    private ImageView iv_close;
    private TextView tv_submit, tv_title;
    private EditText et_reason;
    String text = "";
    /**
     * True only after the add constructor; decides whether submit calls additem or edititem.
     */
    boolean isadd = false;
    DialogOperation dialogOperation;
    int position;

    /**
     * 增加
     *
     * @param context
     */
    public DialogTimeDelay(Activity context) {
        super(context);
        // Casts the Activity, so one that doesn't implement DialogOperation throws
        // ClassCastException here.
        dialogOperation = (DialogOperation) context;
        initdata();
        isadd = true;
    }

    /**
     * 编辑
     *
     * @param context
     * @param text
     * @param position
     */
    public DialogTimeDelay(Activity context, String text, int position) {
        super(context);
        dialogOperation = (DialogOperation) context;
        this.text = text;
        this.position = position;
        initdata();
    }

    public interface DialogOperation {
        void additem(String text);

        void edititem(String text, int position);
    }

    private void initdata() {
        // Prefills only a non-empty text, so add mode, where text stays empty, shows a blank
        // field.
        if (text != null && !text.equals(""))
            et_reason.setText(text);
    }

    @Override
    protected View getClickToDismissView() {
        return null;
    }

    @Override
    public View getPopupView() {
        View v = View.inflate(mContext, R.layout.dialog_time_delay, null);
        iv_close = (ImageView) v.findViewById(R.id.iv_close);
        tv_submit = (TextView) v.findViewById(R.id.tv_submit);
        tv_title = (TextView) v.findViewById(R.id.tv_title);
        et_reason = (EditText) v.findViewById(R.id.et_reason);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogTimeDelay.this.dismiss();
            }
        });
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-empty text reaches the listener. A single space still counts as input,
                // because " " is not equal to "".
                if (et_reason.getText() != null && !et_reason.getText().toString().equals("")) {
                    text = et_reason.getText().toString();
                    if (isadd) {
                        dialogOperation.additem(text);
                        DialogTimeDelay.this.dismiss();

                    } else {
                        dialogOperation.edititem(text, position);
                        DialogTimeDelay.this.dismiss();
                    }

                } else {
                    ToastUtil.showMessage(mContext, "请输入原因");
                }
            }
        });


        return v;
    }

    /**
     * Uses tv_title, which is assigned in getPopupView, so the popup view must already be built.
     */
    public void setTitleText(String text) {
        tv_title.setText(text);
    }
}
