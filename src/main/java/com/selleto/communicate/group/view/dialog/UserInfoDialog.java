package com.selleto.communicate.group.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.lib.common.utils.StringUtils;

/**
 * A centered popup that shows a user's name, phone number and WeChat id, with a commit button
 * wired to an OnSubmitListener. While the popup is open, the host Activity's window is dimmed
 * through backgroundAlpha, and the overridden dismiss restores it. This means mContext must be an
 * Activity, and the dimming is undone on any path that goes through dismiss().
 */
public class UserInfoDialog extends PopupWindow {

    TextView tvUserName;
    TextView tvPhoneNum;
    TextView tvWechat;
    TextView tvCommit;

    private View                contentView;
    private Context             mContext;
    private OnSubmitListener    onSubmitListener;

    public UserInfoDialog(Context mContext, OnSubmitListener onSubmitListener) {
        super(mContext);
        this.mContext = mContext;
        this.onSubmitListener = onSubmitListener;
        this.contentView = View.inflate(mContext, R.layout.dialog_user_info, null);
        setContentView(contentView);
        initView();
    }

    private void initView() {
        setFocusable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        tvUserName = contentView.findViewById(R.id.tv_user_name);
        tvPhoneNum = contentView.findViewById(R.id.tv_phone_num);
        tvWechat = contentView.findViewById(R.id.tv_wechat);
        tvCommit = contentView.findViewById(R.id.tv_commit);
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSubmitListener != null) {
                    // Only notifies the listener; this handler does not close the popup, so
                    // closing is left to the caller.
                    onSubmitListener.onSubmit();
                }
            }
        });
    }

    public void setData(String userName, String phoneNum, String weChat) {
        // Any value that StringUtils.isEmpty reports as empty is shown as "--" so that no field
        // appears blank.
        userName = StringUtils.isEmpty(userName) ? "--" : userName;
        phoneNum = StringUtils.isEmpty(phoneNum) ? "--" : phoneNum;
        weChat = StringUtils.isEmpty(weChat) ? "--" : weChat;
        tvUserName.setText(userName);
        tvPhoneNum.setText(phoneNum);
        tvWechat.setText(weChat);
    }

    /**
     * 显示弹出框
     *
     * @param parent 需传入的布局,必传
     */
    public void showPopupWindow(View parent) {

        if (!this.isShowing()) {
            //需要动态设置宽高的在这里设置,例如下面這一行
            this.setWidth(parent.getWidth() - 200);
            //这里我设置成高度内容高度
            this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
            // After showing, the whole Activity window is set to alpha 0.5 to dim the content
            // behind the popup, which is its own window and so is not dimmed.
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
            //控制透明度
            this.backgroundAlpha(0.5f);

        } else {
            this.dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The alpha is set back to 1 after every dismiss, including the toggle in showPopupWindow,
        // so the screen does not stay dimmed.
        super.dismiss();
        //在dismiss中恢复透明度
        this.backgroundAlpha(1f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha 需要的屏幕蒙层透明度，0.0-1.0，从透明到不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        // Casting mContext to Activity throws if the dialog was built with any other kind of
        // Context.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        // Changes the transparency of the entire Activity window, from 0.0 (fully transparent) up
        // to 1.0 (opaque); it applies once the attributes are written back.
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public interface OnSubmitListener {
        void onSubmit();
    }
}
